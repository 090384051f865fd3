package com.gardenix.developer.srilankadrivingexam;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.gardenix.developer.srilankadrivingexam.adapters.SpinnerMenuAdapter;
import com.gardenix.developer.srilankadrivingexam.adapters.ViewPagerAdapter;
import com.gardenix.developer.srilankadrivingexam.database.DatabaseHandler;
import com.gardenix.developer.srilankadrivingexam.database.ResultObject;
import com.gardenix.developer.srilankadrivingexam.extra.QuestionObject;
import com.gardenix.developer.srilankadrivingexam.extra.SharedPreferencesManager;
import com.gardenix.developer.srilankadrivingexam.transforms.AccordionTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.BackgroundToForegroundTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.CubeInTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.CubeOutTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.DefaultTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.DepthPageTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.FlipHorizontalTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.FlipVerticalTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.ForegroundToBackgroundTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.PageTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.RotateDownTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.RotateUpTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.ScaleInOutTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.StackTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.TabletTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.ZoomInTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.ZoomOutPageTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.ZoomOutTranformer;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class loads all questions from string resources and allows users to
 * select answers for each question and get results for those questions.
 * <p>
 * The questions are loaded into a ViewPager and can be viewed by swiping left or right.
 * A menu is provided to navigate questions.
 */

public class QuestionsActivity extends BaseActivity {

    static final String CHECKED_CATEGORY1 = "CHECKED_CATEGORY1";
    static final String CHECKED_CATEGORY2 = "CHECKED_CATEGORY2";
    static final String CHECKED_CATEGORY3 = "CHECKED_CATEGORY3";
    static final String QUESTION_NUMBER = "QUESTION_NUMBER";

    SharedPreferencesManager preferencesManager = SharedPreferencesManager.getInstance();
    TextView textViewTimer;
    CheckBox checkBoxMarkForReview;
    Spinner spinner;

    UIManager uiManager;
    DialogBuilder dialogBuilder;
    QuestionsManager questionsManager;
    TimeManager timeManager;

    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;

    boolean allAnsChecked = false;
    int rightAnswers;
    Timer timer = new Timer();

    @Override //This is used to load menu contents
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_questions, menu);
        uiManager.initSpinner(menu);
        return true;
    }

    @Override //This is used to handle menu items
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menuButton_checkAnswer: //Check answer for current question
                boolean isRight = false;
                // A question can have several accepted answers. The user's choice is right if it
                // matches any one of them.
                for (int answer : questionsManager.questionObjects[viewPager.getCurrentItem()].getAnswer()) {
                    if (answer == questionsManager.questionObjects[viewPager.getCurrentItem()].getUserAnswer())
                        isRight = true;
                }

                // A user answer of -1 means unanswered. Instead of judging, this shows the
                // accepted answers joined with ", ", for example "2, 4".
                if (questionsManager.questionObjects[viewPager.getCurrentItem()].getUserAnswer() == -1) { //If the question not answered

                    //This code used to print answers(s) to current question.
                    StringBuilder builder = new StringBuilder();
                    int[] answers = questionsManager.questionObjects[viewPager.getCurrentItem()].getAnswer();

                    for (int i = 0; i < answers.length; i++) {
                        builder.append(answers[i]);
                        if (i < answers.length - 1)
                            builder.append(", ");
                    }

                    //Display the answer to user
                    uiManager.showToast(
                            (answers.length > 1 ?
                                    getResources().getString(R.string.correct_answers_are) + " " :
                                    getResources().getString(R.string.correct_answer_is) + " ") +
                                    builder + " " + getResources().getString(R.string.wee)
                    );

                } else if (isRight) //If the answer to the question is correct.
                    uiManager.showToast(getResources().getString(R.string.answer_is_correct));

                else  //If the answer to the question is wrong.
                    uiManager.showToast(getResources().getString(R.string.answer_is_wrong));

                //This will set the question as answered
                questionsManager.questionObjects[viewPager.getCurrentItem()].setAnswerChecked(true);
                // The answered flag changes how pages look, so the current page and its neighbours
                // are rebuilt.
                viewPagerAdapter.updateView(uiManager.getViewPositions(viewPager.getCurrentItem()));
                break;

            case R.id.menuButton_next: // if the "Next" is pressed
                // Stays on the last question instead of moving past the end.
                if (viewPager.getCurrentItem() < questionsManager.questionObjects.length - 1)
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;

            case R.id.menuButton_doneAll: // if the "Done All" is pressed
                // After the first check, results are shown again without confirmation. Nothing is
                // re-saved, because allAnsChecked is already set.
                if (allAnsChecked) // If already checked, show the results again without confirmation
                    questionsManager.checkAllAnswers();
                else //if the answers haven't checked, then ask for confirmation
                    dialogBuilder.showYesNoDialog(R.string.are_you_sure_to_check_answers, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            questionsManager.checkAllAnswers();
                            viewPagerAdapter.updateView(uiManager.getViewPositions(viewPager.getCurrentItem()));
                        }
                    });
                break;

            case R.id.menuButton_exit: // If the "Exit" is pressed
                dialogBuilder.showYesNoDialog(R.string.are_you_sure_to_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        QuestionsActivity.this.finish();
                    }
                });
                break;
        }
        return true;
    }

    @Override // To prevent accidentally pressing back button (Ask for confirmation)
    public void onBackPressed() {
        // Back always asks for confirmation before finishing, so a stray press does not end the
        // exam.
        dialogBuilder.showYesNoDialog(R.string.are_you_sure_to_exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                QuestionsActivity.this.finish();
            }
        });
    }

    @Override //OnCreate method - This is the first place of where it starts the execution.
    protected void onCreate(Bundle savedInstanceState) {

        //Initializing all classes
        uiManager = new UIManager();
        dialogBuilder = new DialogBuilder();
        questionsManager = new QuestionsManager();
        timeManager = new TimeManager();

        //Setting activity transition effect
        overridePendingTransition(R.anim.slide_in_left, android.R.anim.slide_out_right);

        //Configuring ads for this activity
        setAdsEnabled(false,true);

        //After all start this activity
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);

        //If there are questions, initialize all components/UI elements.
        if (questionsManager.questionObjects != null)
            uiManager.initComponents();
    }

    @Override
    protected void onPause() {
        // Stops the per-second ticks while the screen is away, so paused time is not counted
        // against the exam.
        timer.cancel();
        timer.purge();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (questionsManager.questionObjects == null)
            finish();
        else {
            // A cancelled java.util.Timer cannot schedule again, so each resume needs a fresh one.
            // elapsedTime lives in TimeManager and is kept, so the countdown continues from where
            // it paused instead of restarting.
            timer = new Timer();
            timeManager.startTimerTask();
        }

        super.onResume();
    }

    // This class used to load and manage UI elements.
    private class UIManager {

        ViewPager.PageTransformer pageTransformer;
        private Context context = QuestionsActivity.this;

        //Initializing all UI elements.
        private void initComponents() {
            initToolbar(); //Initialize the Toolbar
            initViewPager(); //Initialize the ViewPager
            textViewTimer = findViewById(R.id.textView_timer);

            //Initialize the "Mark for Review" checkbox
            checkBoxMarkForReview = findViewById(R.id.checkBox_markForReview);
            checkBoxMarkForReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is stored on the question object, so it follows the question, not
                    // the checkbox.
                    questionsManager.questionObjects[viewPager.getCurrentItem()].setMarkedForReview(checkBoxMarkForReview.isChecked());
                }
            });
        }

        //Initializing the Toolbar
        private void initToolbar() {
            Toolbar toolbar = findViewById(R.id.tool_bar); // Attaching the layout to the toolbar object
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp); // Set toolbar image
            toolbar.setTitle(""); //Disable title in the toolbar object

            setSupportActionBar(toolbar); //Setting the actionbar to toolbar object
            getSupportActionBar().setDisplayShowTitleEnabled(false); //This is used to disable title in the toolbar

            //This is used to handle the Navigation up/home is pressed in the app UI, Up directs you to the previous question
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toolbar navigation goes back one question, and does nothing on the first
                    // one. It never leaves the activity.
                    if (viewPager.getCurrentItem() > 0)
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            });

            //Bring the toolbar to front
            toolbar.bringToFront();
        }

        //Initialize viewPager object.
        private void initViewPager() {
            viewPager = findViewById(R.id.viewPager_question); //Attaching viewPager with the view
            viewPagerAdapter = new ViewPagerAdapter(context, viewPager, questionsManager.questionObjects); //Initializing the viewPagerAdapter object
            viewPager.setAdapter(viewPagerAdapter); //set the adapter for viewPager object
            // The PAGE_TRANSITION preference is expected to hold an Integer index into the switch
            // in getPageTransformer.
            pageTransformer = getPageTransformer((Integer) preferencesManager.getPreferences(SharedPreferencesManager.PAGE_TRANSITION)); // Getting the page transition manager
            viewPager.setPageTransformer(true, pageTransformer); //Set the correct pageTransformer to viewPager object

            //Add a listener to handle when page changes using swipe or using the buttons
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {//When page changes
                    // The spinner exists only after the options menu has been created, so page
                    // changes before that skip it. The spinner and the pager each move the other
                    // to the same index.
                    if (spinner != null) { // If there is a spinner in the layout
                        try { //Try to set the spinner to correct position
                            spinner.setSelection(i);
                        } catch (Exception e) {
                        }
                    }
                    // Keeps the checkbox in step with the flag stored on the newly shown question.
                    checkBoxMarkForReview.setChecked(questionsManager.questionObjects[i].isMarkedForReview()); //Setting the question to "Mark for Review" or not
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }

        //Initializing the spinner in popup menu.
        private void initSpinner(Menu menu) {
            MenuItem item = menu.findItem(R.id.menuButton_spinner); //get the spinner from the menu

            final View view = item.getActionView();
            spinner = view.findViewById(R.id.spinner_menuSpinner); //Attach spinner to the view
            spinner.setAdapter(new SpinnerMenuAdapter(context, questionsManager.questionObjects)); //Set adapter for the spinner


            //This will handle click event on spinner
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    viewPager.setCurrentItem(i, true);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }

        //This method returns the views to setup in the viewPager
        private int[] getViewPositions(int position) {

            // Indexes from 1 to getCount()-1 give {position, position-1, position+1}. Index 0
            // gives the first three pages. Any other index falls to the last return, which counts
            // backwards.
            if (position > 0 && position < viewPagerAdapter.getCount()) // If between first and end (before last)
                return new int[]{position, position - 1, position + 1}; //Get current position, previous position, next position

            else if (position == 0) //If at first
                return new int[]{0, 1, 2}; //Get first three questions (includes current position which is the first)

            return new int[]{position, position - 1, position - 2}; //Get current position, previous position and previous-previous position (If at the end )

        }

        //Used to quickly display a toast
        private void showToast(String message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        //This returns the correct page-transitions according to user's selected preference
        private ViewPager.PageTransformer getPageTransformer(int position) {
            // The index order must match the stored preference values. Any unknown index falls
            // back to DefaultTransformer.
            switch (position) {
                case 0:
                    return new AccordionTransformer();
                case 1:
                    return new BackgroundToForegroundTransformer();
                case 2:
                    return new CubeInTransformer();
                case 3:
                    return new CubeOutTransformer();
                case 4:
                    return new DefaultTransformer();
                case 5:
                    return new DepthPageTransformer();
                case 6:
                    return new FlipHorizontalTransformer();
                case 7:
                    return new FlipVerticalTransformer();
                case 8:
                    return new ForegroundToBackgroundTransformer();
                case 9:
                    return new RotateDownTransformer();
                case 10:
                    return new RotateUpTransformer();
                case 11:
                    return new ScaleInOutTransformer();
                case 12:
                    return new StackTransformer();
                case 13:
                    return new TabletTransformer();
                case 14:
                    return new ZoomInTransformer();
                case 15:
                    return new ZoomOutPageTransformer();
                case 16:
                    return new ZoomOutTranformer();
                case 17:
                    return new PageTransformer();
                default:
                    return new DefaultTransformer();
            }
        }
    }

    private class QuestionsManager { //Used to do all question manipulations

        private QuestionObject[] questionObjects; //Stores all questions in this array
        private DatabaseHandler databaseHandler = new DatabaseHandler(QuestionsActivity.this); //DB handler (used to store results)

        private QuestionsManager() {

            Bundle bundle = getIntent().getExtras(); //Get the extras from the activity
            // If there are no extras, questionObjects stays null. onCreate then skips building the
            // UI and onResume finishes the activity.
            if (bundle != null) { //If there are extras

                int numberOfQuestions = bundle.getInt(QUESTION_NUMBER); // Get the number of questions
                // Bundle.getInt returns 0 when the key is absent, so a missing question count also
                // selects category mode.
                if (numberOfQuestions != 0) { // If it is a real exam
                    generateQuestionBank(numberOfQuestions); //Generate the questions (random questions)
                } else {
                    //if not a real exam
                    boolean[] checkedCategories = new boolean[]{bundle.getBoolean(CHECKED_CATEGORY1), bundle.getBoolean(CHECKED_CATEGORY2), bundle.getBoolean(CHECKED_CATEGORY3)};
                    questionObjects = getQuestionsByCategory(checkedCategories); //Get only selected category questions
                }
            }
        }

        //This generates given number of questions from the question bank, QuestionObject stores one question at one time.
        private void generateQuestionBank(int numberOfQuestions) {// The number of questions should generate
            // toArray fills this pre-sized array when the list fits, and allocates a new one
            // otherwise.
            questionObjects = new QuestionObject[numberOfQuestions];
            questionObjects = getQuestions(numberOfQuestions). //Get only the given number of questions.
                    toArray(questionObjects);
        }

        //To get random numbers (between min and max, number of random numbers equals to the count)(helps to select random questions not repeat them)
        private ArrayList<Integer> getRandomNumbers(int min, int max, int count) {

            Random random = new Random();
            int range = (max - min) + 1;
            ArrayList<Integer> uniqueQuestions = new ArrayList<>();
            // Numbers already served in earlier random exams are kept in preferences as a
            // comma-joined list, so new exams draw from the unused part of the 172-question pool
            // before any question repeats.
            ArrayList<Integer> storedQuestions = stringToArray(String.valueOf(preferencesManager.getPreferences(SharedPreferencesManager.STORED_QUESTION_LIST)));

            //If not enough unused questions remain, take all the unused ones and start a new round
            if ((storedQuestions.size() + count) >= 172) {

             for (int x = 1; x < 173; x++) {
                 if(!storedQuestions.contains(x)) {
                     uniqueQuestions.add(x);
                 }
             }

            storedQuestions.clear();
            storedQuestions.addAll(uniqueQuestions);
       
            }

            //Select the remaining questions randomly, skipping already used ones (max is 172)
            int remainingCount = count - uniqueQuestions.size();
            for (int i = 0; i < remainingCount; i++) {
                int question = random.nextInt(range) + min;

                //If the question is already in uniqueQuestions or in storedQuestions, move to the next one
                while (uniqueQuestions.contains(question) || storedQuestions.contains(question)) {
                    if (question >= max) {
                        question = min;
                    } else {
                        question++;
                    }
                }

                uniqueQuestions.add(question);
                storedQuestions.add(question);
            }

            //Saves the list of used question numbers.
            preferencesManager.savePreferences(SharedPreferencesManager.STORED_QUESTION_LIST, arrayToString(storedQuestions));
            // Sorting means a random exam always shows its questions in ascending question-number
            // order, not in draw order.
            Collections.sort(uniqueQuestions);

            return uniqueQuestions;
        }

        //This fetches all the questions that need.
        private ArrayList<QuestionObject> getQuestions(int numberOfQuestions) {
            ArrayList<Integer> questionNumbers;

            // A full 172-question exam takes every number in order and does not touch the stored
            // used-question list.
            if (numberOfQuestions == 172)
                questionNumbers = getAllQuestions();
            else
                questionNumbers = getRandomNumbers(1, 172, numberOfQuestions);

            ArrayList<QuestionObject> questionObjects = new ArrayList<>();

            // Reads exactly numberOfQuestions entries from the number list. Each question's
            // resources are found by name: q<n>, img<n>, a<n> and ans<n>. getIdentifier yields 0
            // for any name that does not exist.
            for (int i = 0; i < numberOfQuestions; i++) {
                int questionNumber = questionNumbers.get(i);

                //Get resource ids for the question
                int question = getResources().getIdentifier("q" + questionNumber, "string", getPackageName());
                int image = getResources().getIdentifier("img" + questionNumber, "drawable", getPackageName());
                int answers = getResources().getIdentifier("a" + questionNumber, "array", getPackageName());
                int actualAnswers = getResources().getIdentifier("ans" + questionNumber, "array", getPackageName());

                //Assign the values in to the QuestionObject
                questionObjects.add(new QuestionObject(getResources(), question, image, answers, actualAnswers));
            }

            return questionObjects;
        }

        //This method returns all the questions by their question numbers (q1,q2,q3...)
        private ArrayList<Integer> getAllQuestions() {

            //this is used to store question numbers
            ArrayList<Integer> questions = new ArrayList<>();

            //add all the question numbers
            for (int i = 1; i < 173; i++) questions.add(i);

            return questions; // 1 - 172
        }

        //This method returns all the questions for given categories
        private QuestionObject[] getQuestionsByCategory(boolean[] checkedCategories) {

            ArrayList<QuestionObject> questionObjects = new ArrayList<>();
            // The order here must match CHECKED_CATEGORY1..3, because checkedCategories[i] selects
            // categories[i].
            int[] categories = new int[]{R.array.categoryRoadSigns, R.array.categoryLawsAndEthics, R.array.categoryTechnicalKnowledge};

            //For all selected categories, get the question numbers of the categories and save all question objects of those questions
            for (int i = 0; i < checkedCategories.length; i++) {
                if (checkedCategories[i]) { //if the category is selected
                    int[] questions = getResources().getIntArray(categories[i]); // Get as a integer array here

                    //For each question, get the questions attributes as integers
                    for (int questionNumber : questions) {
                        int question = getResources().getIdentifier("q" + questionNumber, "string", getPackageName());
                        int image = getResources().getIdentifier("img" + questionNumber, "drawable", getPackageName());
                        int answers = getResources().getIdentifier("a" + questionNumber, "array", getPackageName());
                        int actualAnswers = getResources().getIdentifier("ans" + questionNumber, "array", getPackageName());

                        //Adds the question as an question-object to the list
                        questionObjects.add(
                                new QuestionObject(getApplicationContext().getResources(), question, image, answers, actualAnswers)
                        );
                    }
                }
            }

            // If no category is selected, this returns an empty array, not null, so the activity
            // still starts.
            return questionObjects.toArray(new QuestionObject[0]); //Returns the question array
        }

        //This method helps to save the results of the exam
        private void saveResults() {
            // Locale.US keeps the saved date and time in ASCII digits and a fixed form, whatever
            // the device locale is.
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy/MM/dd", Locale.US); //Getting date format (yyyy/MM/dd)
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss", Locale.US); //Getting time format (HH:mm:ss)
            String currentDate = sdfDate.format(Calendar.getInstance().getTime()); //Getting current date
            String currentTime = sdfTime.format(Calendar.getInstance().getTime()); //Getting current time

            //Generate the Result Object and store in the database
            ResultObject resultObject = new ResultObject(currentDate, currentTime, rightAnswers, questionObjects.length);
            databaseHandler.saveResult(resultObject);
        }

        //This will help to check all the questions and show the results.
        private void checkAllAnswers() {
            // The count restarts on each call, so showing the results again does not double it.
            rightAnswers = 0;
            for (QuestionObject questionObject : questionObjects) {
                if (questionObject.checkAnswer())
                    rightAnswers++;
                questionObject.setAnswerChecked(true);
            }
            dialogBuilder.showResultsDialog(rightAnswers, questionObjects.length);

            // The result is written to the database only the first time answers are checked. Later
            // calls only redisplay the dialog.
            if (!allAnsChecked) {
                allAnsChecked = true;
                saveResults();
            }
        }

        //This will convert a string to a Array of numbers
        private ArrayList<Integer> stringToArray(String str) {
            // Stored lists look like "3,17,42," with a trailing comma. StringTokenizer skips the
            // empty last token.
            ArrayList<Integer> intArr = new ArrayList<>();

            if (str != null) {
                StringTokenizer stringTokenizer = new StringTokenizer(str, ",");

                while (stringTokenizer.hasMoreElements())
                    intArr.add(Integer.valueOf(stringTokenizer.nextToken()));
            }

            return intArr;
        }

        // This method will help to convert an Array to String
        private String arrayToString(ArrayList<Integer> intArr) {
            StringBuilder builder = new StringBuilder();
            // Every number, including the last, is followed by a comma. This matches what
            // stringToArray reads back.
            for (int i : intArr)
                builder.append(i).append(",");
            return builder.toString();
        }
    }

    private class DialogBuilder { //Used to popup dialogBoxes

        Context context = QuestionsActivity.this;

        //Shows the results of the questions
        private void showResultsDialog(int rightAnswers, int numberOfQuestions) {

            // For example, 30 right out of 40 gives 75.0. That meets the 75 threshold below and
            // shows in the right-answer colour. 2 out of 3 shows as 66.67 with "#.##".
            double percentage = (((double) rightAnswers * 100) / numberOfQuestions); //Prepare the percentage here
            DecimalFormat decimalFormat = new DecimalFormat("#.##");

            //Setup the dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.StyleDialogSinhala);
            View view = getLayoutInflater().inflate(R.layout.layout_results, null);

            //Component (Text views and others) in layout
            TextView textViewTitle = view.findViewById(R.id.textView_title);
            TextView textViewCorrectAns = view.findViewById(R.id.textView_correctAns);
            TextView textViewPercentage = view.findViewById(R.id.textView_percentage);
            Button buttonOk = view.findViewById(R.id.button_ok);

            //Setting texts and colors to layout properly
            textViewTitle.setText(getResources().getString(R.string.results));
            textViewCorrectAns.setText(String.format(Locale.getDefault(), "%s %d", getResources().getString(R.string.number_of_correct_answers), rightAnswers));
            textViewPercentage.setText(String.format(Locale.getDefault(), "%s %s%%", getResources().getString(R.string.percentage), decimalFormat.format(percentage)));
            buttonOk.setText(getResources().getString(R.string.ok));
            textViewPercentage.setTextColor(percentage >= 75 ? getResources().getColor(R.color.colorRightAnswer) : Color.RED);

            builder.setView(view);

            final AlertDialog alertDialog = builder.create();
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss(); //Close the dialog
                }
            });

            //Enable scaling animation for the dialog
            if (alertDialog.getWindow() != null) alertDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            alertDialog.show();
        }

        //This shows a dialog with message and yes, no to select
        private void showYesNoDialog(int message, DialogInterface.OnClickListener positiveListener) {

            // Only "yes" runs the caller's listener. "No" just dismisses the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.StyleDialogSinhala);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.yes), positiveListener);
            builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            final AlertDialog alertDialog = builder.create();

            if (alertDialog.getWindow() != null)
                alertDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);

            alertDialog.show();
        }
    }

    // This is used for Timer
    private class TimeManager {

        // 90 seconds per question
        long totalPeriod = (questionsManager.questionObjects == null ? 0 : questionsManager.questionObjects.length) * 90;
        /**
         * Seconds counted since the exam started. It is not reset on pause or resume.
         */
        long elapsedTime = 0;
        DecimalFormat decimalFormat = new DecimalFormat("00");

        // Create a task which runs every one second
        void startTimerTask() {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // This reads the timer field on every tick, so it always passes whichever
                    // Timer is current after a resume.
                    setTimerText(timer);
                }
            }, 0, 1000 /*milliseconds*/);
        }

        // To set the UI with remaining time
        void setTimerText(Timer currentTimer) {

            // This runs on the Timer thread, so every view change below is posted with
            // runOnUiThread. Once answers are checked, the first tick that sees the flag stops the
            // timer.
            if (allAnsChecked) {
                currentTimer.cancel();
                currentTimer.purge();
            } else {

                long remaining = totalPeriod - elapsedTime;

                // The equality check fires once, on the single tick where exactly 15 seconds
                // remain, so the blink animation is started only once.
                if (remaining == 15) { // When 15 sec left
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textViewTimer.setTextColor(Color.RED);  //make text color to Red
                            textViewTimer.startAnimation(getTimerTextAnimation()); //Start the blinking animation
                        }
                    });
                }

                if (remaining <= 0) { // When the time completed
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textViewTimer.clearAnimation(); //Stop animation
                        }
                    });
                }

                // Format the remaining time
                long hours = remaining / 3600;
                remaining -= hours * 3600;
                long min = remaining / 60;
                remaining -= min * 60;
                long seconds = remaining;

                final String text = decimalFormat.format(hours) + ":" + decimalFormat.format(min) + ":" + decimalFormat.format(seconds);

                //Update the UI.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textViewTimer.setText(text);
                    }
                });

                // When time runs out, answers are checked on the UI thread, which sets
                // allAnsChecked and saves the result once. The timer is cancelled first so no
                // further tick repeats this.
                if (elapsedTime >= totalPeriod) { //If the time up, then close the exam automatically.
                    currentTimer.cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            questionsManager.checkAllAnswers();
                            viewPagerAdapter.updateView(uiManager.getViewPositions(viewPager.getCurrentItem()));
                        }
                    });
                }
                // The increment comes after display, so the first tick, scheduled with no delay,
                // shows the full period.
                elapsedTime++;
            }
        }

        // Used to create blinking animation when 15s left
        private Animation getTimerTextAnimation() {
            // Fades to 30% over 500 ms, then reverses, giving a one-second blink cycle until
            // clearAnimation is called.
            Animation anim = new AlphaAnimation(1.0f, 0.3f);
            anim.setDuration(500); //You can manage the blinking time with this parameter
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            return anim;
        }
    }

}
