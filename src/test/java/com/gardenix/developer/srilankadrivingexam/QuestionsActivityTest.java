/*
 * Robolectric tests drive QuestionsActivity through exam and practice intents and check which
 * questions it draws, page navigation, the countdown, answer checking, the results dialog, exit
 * confirmation and image zoom. Each test starts the activity through start(), which records its
 * controller so stopTimers can pause every started activity after the test. The main looper is
 * idled after setup and after dialog presses, because that work is posted rather than run at once.
 * Private manager fields are read by reflection, and a question is identified only by matching its
 * text against the string resources q1 to q172.
 */
package com.gardenix.developer.srilankadrivingexam;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.gardenix.developer.srilankadrivingexam.database.DatabaseHandler;
import com.gardenix.developer.srilankadrivingexam.extra.QuestionObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class QuestionsActivityTest {

    /**
     * Filled by start(); stopTimers pauses each of these after every test, including tests that
     * start several activities.
     */
    private final List<ActivityController<QuestionsActivity>> controllers = new ArrayList<>();

    @After
    public void stopTimers() {
        for (ActivityController<QuestionsActivity> controller : controllers)
            controller.pause();
    }

    /**
     * Exam intents carry only QUESTION_NUMBER, while the practice test builds its intent with
     * category flags instead.
     */
    static Intent exam(int numberOfQuestions) {
        return new Intent(RuntimeEnvironment.getApplication(), QuestionsActivity.class)
                .putExtra(QuestionsActivity.QUESTION_NUMBER, numberOfQuestions);
    }

    /**
     * setup() takes the activity through create, start and resume; the idle then runs what it
     * posted to the main looper, so pages and managers are ready when the activity is returned.
     */
    private QuestionsActivity start(Intent intent) {
        ActivityController<QuestionsActivity> controller = Robolectric.buildActivity(QuestionsActivity.class, intent).setup();
        controllers.add(controller);
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    // The inner managers are private classes: their fields are reached by reflection
    private static Field field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at fields declared by the runtime class itself, not
        // inherited ones; setAccessible lifts the private access check.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * The manager's questionObjects array holds the questions in exam order, and tests read and
     * change these objects directly.
     */
    private static QuestionObject[] questions(QuestionsActivity activity) throws Exception {
        Object manager = activity.questionsManager;
        return (QuestionObject[]) field(manager, "questionObjects").get(manager);
    }

    // The question numbers (n of q<n>) that the exam shows, in its order
    private static List<Integer> numbers(QuestionsActivity activity) throws Exception {
        // Every question's text is compared with all 172 q<n> strings, so a question matching none
        // adds nothing and one matching several adds each; the size asserts in the tests therefore
        // also check the matching.
        Resources resources = activity.getResources();
        List<Integer> numbers = new ArrayList<>();
        for (QuestionObject question : questions(activity))
            for (int n = 1; n <= 172; n++)
                if (resources.getString(resources.getIdentifier("q" + n, "string", activity.getPackageName())).equals(question.getQuestionString()))
                    numbers.add(n);
        return numbers;
    }

    /**
     * A page is found by the tag "myView" plus its position, and findViewWithTag gives null for a
     * page the pager has not built. The answer is 1-based: 1 picks radioButton_answer1 and 4 picks
     * radioButton_answer4.
     */
    private static RadioButton radioButton(QuestionsActivity activity, int position, int answer) {
        View page = activity.viewPager.findViewWithTag("myView" + position);
        int[] ids = {R.id.radioButton_answer1, R.id.radioButton_answer2, R.id.radioButton_answer3, R.id.radioButton_answer4};
        return page.findViewById(ids[answer - 1]);
    }

    /**
     * Sets options 1, 2, 3 and so on as the user answer until checkAnswer says false, then resets
     * the answer to -1 so the question looks unanswered again. With accepted answers {1}, option 1
     * passes and 2 is returned; the loop has no bound, so some option must be wrong.
     */
    private static int wrongAnswer(QuestionObject question) {
        for (int option = 1; ; option++) {
            question.setUserAnswer(option);
            if (!question.checkAnswer()) {
                question.setUserAnswer(-1);
                return option;
            }
        }
    }

    /**
     * ShadowDialog tracks the most recently shown dialog; the cast expects an androidx
     * AlertDialog.
     */
    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // AlertDialog buttons hand their click to a Handler
    static void press(int button) {
        latestDialog().getButton(button).performClick();
        // Idling runs the posted click, so the dialog's listener has acted before the test looks
        // at the result.
        shadowOf(getMainLooper()).idle();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void waitForTick(QuestionsActivity activity, String timerText) throws InterruptedException {
        // Polls at most 60 times, 50 ms apart (about three seconds of real time), and idles the
        // looper each time so the timer's posted updates run; it stops early on a match, and the
        // assert fails if none came.
        for (int i = 0; i < 60 && !timerText.equals(activity.textViewTimer.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(timerText, activity.textViewTimer.getText().toString());
    }

    @Test
    public void randomExamsDrawDistinctSortedQuestionsAndRepeatNoneWhileUnusedRemain() throws Exception {
        List<Integer> first = numbers(start(exam(40)));
        // A list equal to its own TreeSet copy has distinct numbers in ascending order.
        assertEquals(new ArrayList<>(new TreeSet<>(first)), first);
        assertEquals(40, first.size());

        List<Integer> second = numbers(start(exam(40)));
        assertEquals(new ArrayList<>(new TreeSet<>(second)), second);
        assertEquals(40, second.size());
        // The second exam must share no question with the first.
        for (int n : second)
            assertFalse(first.contains(n));

        // 80 used, 92 unused: a 100-question exam takes all 92 and 8 used ones
        List<Integer> third = numbers(start(exam(100)));
        // All 100 numbers must be distinct, and every number used by neither earlier exam must
        // appear in the third.
        assertEquals(100, new TreeSet<>(third).size());
        for (int n = 1; n <= 172; n++)
            if (!first.contains(n) && !second.contains(n))
                assertTrue(third.contains(n));
    }

    @Test
    public void fullExamShowsAllQuestionsInOrder() throws Exception {
        // Asking for 172 questions must give exactly 1 to 172 in order.
        List<Integer> numbers = numbers(start(exam(172)));
        assertEquals(172, numbers.size());
        for (int i = 0; i < 172; i++)
            assertEquals(i + 1, (int) numbers.get(i));
    }

    @Test
    public void practiceGivesTheCheckedCategoriesQuestions() throws Exception {
        // No QUESTION_NUMBER is set here, only flags 1 and 3. The expected list is the
        // categoryRoadSigns numbers followed by the categoryTechnicalKnowledge numbers in array
        // order, so the ordering by category is checked as well.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionsActivity.class)
                .putExtra(QuestionsActivity.CHECKED_CATEGORY1, true)
                .putExtra(QuestionsActivity.CHECKED_CATEGORY3, true);
        QuestionsActivity activity = start(intent);
        List<Integer> expected = new ArrayList<>();
        for (int n : activity.getResources().getIntArray(R.array.categoryRoadSigns)) expected.add(n);
        for (int n : activity.getResources().getIntArray(R.array.categoryTechnicalKnowledge)) expected.add(n);
        assertEquals(expected, numbers(activity));
    }

    @Test
    public void movesBetweenQuestionsAndMarksForReview() throws Exception {
        QuestionsActivity activity = start(exam(3));
        shadowOf(activity).clickMenuItem(R.id.menuButton_next);
        assertEquals(1, activity.viewPager.getCurrentItem());

        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        // Clicks each ImageButton child of the toolbar, and the only effect expected is a step
        // back from question 1 to 0.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());

        // The checkbox sets the flag on the current question's object, here question 0.
        activity.checkBoxMarkForReview.performClick();
        assertTrue(questions(activity)[0].isMarkedForReview());

        // Choosing spinner item 2 moves the pager only once the looper idles, and the checkbox
        // then shows question 2's unmarked state.
        activity.spinner.setSelection(2);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertFalse(activity.checkBoxMarkForReview.isChecked());

        // Builds the dropdown row for question 0, which was marked above, straight from the
        // adapter and reads its backgroundView colour.
        View row = activity.spinner.getAdapter().getDropDownView(0, null, (ViewGroup) activity.spinner.getParent());
        assertEquals(Color.WHITE, ((ColorDrawable) row.findViewById(R.id.backgroundView).getBackground()).getColor());
    }

    @Test
    public void countdownBlinksRedAtFifteenSecondsAndChecksAllWhenTimeIsUp() throws Exception {
        QuestionsActivity activity = start(exam(2));
        Object timeManager = activity.timeManager;
        // elapsedTime is written directly. The expected displays imply 180 seconds in all for this
        // exam: elapsed 100 shows 00:01:20, 165 shows 00:00:15 and 180 shows 00:00:00.
        field(timeManager, "elapsedTime").setLong(timeManager, 100);
        waitForTick(activity, "00:01:20");

        field(timeManager, "elapsedTime").setLong(timeManager, 165);
        waitForTick(activity, "00:00:15");
        // 0xffff0000 is opaque red in ARGB; at 15 seconds left the text must be red and have an
        // animation attached.
        assertEquals(0xffff0000, activity.textViewTimer.getCurrentTextColor());
        assertNotNull(activity.textViewTimer.getAnimation());

        field(timeManager, "elapsedTime").setLong(timeManager, 180);
        waitForTick(activity, "00:00:00");
        // When time runs out, the activity must have checked all answers and saved exactly one
        // record.
        assertTrue(activity.allAnsChecked);
        assertEquals(1, new DatabaseHandler(activity).getAllData().size());
    }

    @Test
    public void checkAnswerSaysRightWrongOrTheAcceptedAnswers() throws Exception {
        // The full exam is used, and the loop finds the first question with at least two accepted
        // answers.
        QuestionsActivity activity = start(exam(172));
        QuestionObject[] questions = questions(activity);
        int position = 0;
        while (questions[position].getAnswer().length < 2)
            position++;
        activity.viewPager.setCurrentItem(position, false);
        shadowOf(getMainLooper()).idle();

        // Checking an unanswered question shows the accepted answers: for answers {1, 3} the toast
        // is correct_answers_are, then " 1, 3 ", then wee.
        shadowOf(activity).clickMenuItem(R.id.menuButton_checkAnswer);
        int[] answers = questions[position].getAnswer();
        assertEquals(string(R.string.correct_answers_are) + " " + answers[0] + ", " + answers[1] + " " + string(R.string.wee),
                ShadowToast.getTextOfLatestToast());

        activity.viewPager.setCurrentItem(position + 1, false);
        shadowOf(getMainLooper()).idle();
        // The first accepted answer on the next question must give the correct-answer toast.
        radioButton(activity, position + 1, questions[position + 1].getAnswer()[0]).performClick();
        shadowOf(activity).clickMenuItem(R.id.menuButton_checkAnswer);
        assertEquals(string(R.string.answer_is_correct), ShadowToast.getTextOfLatestToast());

        // The wrong option on position+2 is clicked while the pager is still at position+1, whose
        // neighbour page is already built; the pager then moves there so the check applies to that
        // question.
        radioButton(activity, position + 2, wrongAnswer(questions[position + 2])).performClick();
        activity.viewPager.setCurrentItem(position + 2, false);
        shadowOf(activity).clickMenuItem(R.id.menuButton_checkAnswer);
        assertEquals(string(R.string.answer_is_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneAllAsksThenShowsResultsSavedOnceAndColoursCorrectAnswers() throws Exception {
        // Four questions: question 0 is answered wrongly and 1 to 3 correctly, so 3 are correct
        // and 3/4 gives 75%.
        QuestionsActivity activity = start(exam(4));
        QuestionObject[] questions = questions(activity);
        radioButton(activity, 0, wrongAnswer(questions[0])).performClick();
        // Moving to position 2 builds the pages on either side, so pages 1 to 3 can be found; page
        // 0 was answered while it was current.
        activity.viewPager.setCurrentItem(2, false);
        shadowOf(getMainLooper()).idle();
        for (int position = 1; position < 4; position++)
            radioButton(activity, position, questions[position].getAnswer()[0]).performClick();

        shadowOf(activity).clickMenuItem(R.id.menuButton_doneAll);
        assertEquals(string(R.string.are_you_sure_to_check_answers), ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        // The first doneAll only asks for confirmation, and the positive button then shows the
        // results dialog.
        press(DialogInterface.BUTTON_POSITIVE);

        TextView percentage = latestDialog().findViewById(R.id.textView_percentage);
        assertTrue(((TextView) latestDialog().findViewById(R.id.textView_correctAns)).getText().toString().endsWith(" 3"));
        assertTrue(percentage.getText().toString().endsWith(" 75%"));
        // The percentage and question 1's correct option must take colorRightAnswer, while
        // question 0's correct option, answered wrongly, must be red.
        int colorRight = activity.getResources().getColor(R.color.colorRightAnswer);
        assertEquals(colorRight, percentage.getCurrentTextColor());
        assertEquals(colorRight, radioButton(activity, 1, questions[1].getAnswer()[0]).getCurrentTextColor());
        // Back to position 0 so that page 0 is built again before its button is read.
        activity.viewPager.setCurrentItem(0, false);
        shadowOf(getMainLooper()).idle();
        assertEquals(Color.RED, radioButton(activity, 0, questions[0].getAnswer()[0]).getCurrentTextColor());

        // After dismissal, a second doneAll must show the results again without asking, and the
        // database must still hold one record.
        latestDialog().dismiss();
        shadowOf(activity).clickMenuItem(R.id.menuButton_doneAll);
        assertNotNull(latestDialog().findViewById(R.id.textView_percentage));
        assertEquals(1, new DatabaseHandler(activity).getAllData().size());
    }

    @Test
    public void exitAndBackAskBeforeFinishing() {
        QuestionsActivity activity = start(exam(2));
        // Back only opens a dialog, and its negative button leaves the activity running.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        press(DialogInterface.BUTTON_NEGATIVE);

        shadowOf(activity).clickMenuItem(R.id.menuButton_exit);
        assertEquals(string(R.string.are_you_sure_to_exit), ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
        // Only the positive button of the exit dialog finishes the activity.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAQuestionImageZoomsIt() {
        // The full exam is used so that page 0 holds question 1; the zoom intent's RES_ID is
        // expected to be drawable img1.
        QuestionsActivity activity = start(exam(172));
        ImageView image = activity.viewPager.findViewWithTag("myView0").findViewById(R.id.imageView_questionImage);
        image.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageZoomActivity.class.getName(), intent.getComponent().getClassName());
        int resId = intent.getIntExtra("RES_ID", 0);
        assertEquals(activity.getResources().getIdentifier("img1", "drawable", activity.getPackageName()), resId);

        // The zoom activity is built from the captured intent, and its first content child must
        // show that same resource.
        ImageZoomActivity zoom = Robolectric.buildActivity(ImageZoomActivity.class, intent).setup().get();
        ImageView zoomed = (ImageView) ((ViewGroup) zoom.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(resId, shadowOf(zoomed.getDrawable()).getCreatedFromResId());
    }
}
