/*
 * Builds one ViewPager page per QuestionObject, showing the question text, an optional image and
 * four answer radio buttons. instantiateItem inflates a page, adds it to the container and tags it
 * with "myView" plus its position. The binding in loadData is posted to the main looper, so it
 * runs after that. The same tag lets updateView find live pages and bind them again after the
 * question objects change. Answer clicks write straight into the shared QuestionObject array, and
 * question images after the first are decoded off the main thread by BitmapWorkerTask.
 */
package com.gardenix.developer.srilankadrivingexam.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardenix.developer.srilankadrivingexam.ImageZoomActivity;
import com.gardenix.developer.srilankadrivingexam.R;
import com.gardenix.developer.srilankadrivingexam.extra.QuestionObject;

import java.lang.ref.WeakReference;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private ViewPager viewPager;
    private QuestionObject[] questionObjects;
    private LayoutInflater inflater;
    private Handler mainHandler;
    private int colorRight, colorWrong;
    /**
     * Shared across all pages: only the first bind that finds an image sets it directly with
     * setImageResource, and every later image goes through loadBitmap.
     */
    private boolean isFirstLoad = true;

    public ViewPagerAdapter(Context context, ViewPager viewPager, QuestionObject[] questionObjects) {
        this.context = context;
        this.viewPager = viewPager;
        this.questionObjects = questionObjects;
        this.inflater = LayoutInflater.from(context);
        // getColor with a theme needs API 23; older versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorRight = context.getResources().getColor(R.color.colorRightAnswer, context.getTheme());
        } else {
            colorRight = context.getResources().getColor(R.color.colorRightAnswer);
        }
        colorWrong = Color.RED;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.layout_question_pager, container, false);
        loadData(view, position);
        container.addView(view);
        // The tag is the lookup key for updateView, and it is set before the posted binding runs.
        view.setTag("myView" + position);
        return view;
    }

    @Override
    public int getCount() {
        return questionObjects.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    //The method which load and set data to UI elements
    private void loadData(final View view, final int position) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                TextView question = view.findViewById(R.id.textView_question);
                final ImageView imageView_questionImage = view.findViewById(R.id.imageView_questionImage);
                RadioButton[] radioButtons = new RadioButton[]{
                        view.findViewById(R.id.radioButton_answer1),
                        view.findViewById(R.id.radioButton_answer2),
                        view.findViewById(R.id.radioButton_answer3),
                        view.findViewById(R.id.radioButton_answer4)
                };
                ScrollView scrollView = view.findViewById(R.id.scrollView_questions);

                //Set question
                question.setText(questionObjects[position].getQuestionString());

                //Set question image to the image view
                final int imageResource = questionObjects[position].getQuestionImageResId();
                // A resource id of 0 means no image, and the view is hidden. On a later bind, the
                // bitmap is decoded only when the view holds no drawable yet, so calling
                // updateView on a page that already shows its image does not decode it again.
                if (imageResource == 0) {
                    imageView_questionImage.setVisibility(View.GONE);
                } else if (isFirstLoad) {
                    imageView_questionImage.setImageResource(imageResource);
                    isFirstLoad = false;
                } else {
                    if (imageView_questionImage.getDrawable() == null) {
                        loadBitmap(imageResource, imageView_questionImage);
                    }
                }

                //Set answers array
                String[] answersArray = questionObjects[position].getAnswersArray();
                // The answers array must hold at least four strings, one per radio button.
                radioButtons[0].setText(answersArray[0]);
                radioButtons[1].setText(answersArray[1]);
                radioButtons[2].setText(answersArray[2]);
                radioButtons[3].setText(answersArray[3]);

                //Set scroll bar parameters
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Scroll bars wait 1000 ms before fading and then fade over 100 ms; these
                    // setters need API 16.
                    scrollView.setScrollBarDefaultDelayBeforeFade(1000);
                    scrollView.setScrollBarFadeDuration(100);
                }

                //Check whether the question was checked
                if (questionObjects[position].isAnswerChecked()) {
                    //Disable all radio buttons if that question was already checked
                    for (RadioButton radioButton : radioButtons) {
                        radioButton.setEnabled(false);
                    }

                    //Get correct answers
                    int[] correctAnswers = questionObjects[position].getAnswer();

                    //Represent color according to the results . If the question was correct, highlight relevant answer/answers in the right answer color and if it was wrong highlight them in red
                    if (questionObjects[position].checkAnswer()) {
                        for (int correctAnswer : correctAnswers) {
                            radioButtons[correctAnswer - 1].setTextColor(colorRight);
                        }

                    } else {
                        for (int correctAnswer : correctAnswers) {
                            radioButtons[correctAnswer - 1].setTextColor(colorWrong);
                        }
                    }
                }

                //Set the saved answer if user has previously picked an answer
                if (questionObjects[position].getUserAnswer() > 0) {
                    radioButtons[questionObjects[position].getUserAnswer() - 1].setChecked(true);
                }

                // Each click stores the button's 1-based number, so tapping the first button saves
                // 1; listeners are also set on disabled buttons, which do not receive clicks.
                for (int i = 0; i < radioButtons.length; i++) {
                    final int finalI = i;
                    radioButtons[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //Save the user answer
                            questionObjects[position].setUserAnswer(finalI + 1);
                        }
                    });
                }

                //Set click listener for question image
                imageView_questionImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A hidden image takes no taps, so this only opens for pages whose
                        // resource id is not 0.
                        showImageZoomDialog(imageResource);
                    }
                });
            }
        };

        mainHandler.post(runnable);
    }

    //Load question image bitmap asynchronously
    private void loadBitmap(int imageResourceId, ImageView imageView) {
        // Each call starts a new task holding the resources and a weak reference to the target
        // view.
        new BitmapWorkerTask(context.getResources(), imageView).execute(imageResourceId);
    }

    public void updateView(int... positions) {
        // Positions whose page is not currently attached have no tagged view and are skipped; they
        // are bound fresh when instantiateItem creates them.
        for (int position : positions) {
            View view = viewPager.findViewWithTag("myView" + position);
            if (view != null) {
                loadData(view, position);
            }
        }
    }

    private static class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * The weak reference lets the page view be collected if it is destroyed before decoding
         * finishes; onPostExecute then finds null and drops the bitmap.
         */
        private WeakReference<ImageView> imageViewReference;
        Resources resources;
        private int resourceId = 0;

        BitmapWorkerTask(Resources resources, ImageView imageView) {
            this.resources = resources;
            imageViewReference = new WeakReference<>(imageView);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            resourceId = params[0];
            Bitmap bitmap = null;

            // An OutOfMemoryError ends the decode with no bitmap, so the page shows no image and
            // the serial task queue moves on to later images.
            try {
                bitmap = BitmapFactory.decodeResource(resources, resourceId);
            } catch (OutOfMemoryError e) {
                System.gc();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap, from the OutOfMemoryError path, leaves the view unchanged.
            if (bitmap != null) {
                final ImageView imageView = imageViewReference.get();
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                    imageView.startAnimation(getAnim());
                }
            }
        }

        private Animation getAnim() {
            // Fades the decoded image in from fully transparent to opaque over 300 ms.
            Animation animation = new AlphaAnimation(0, 1);
            animation.setDuration(300);
            return animation;
        }
    }

    //Open image zoom activity with question image resource id
    private void showImageZoomDialog(int imageResId) {
        // The zoom screen receives the drawable resource id under the "RES_ID" extra.
        Intent intent = new Intent(context, ImageZoomActivity.class);
        intent.putExtra("RES_ID", imageResId);
        context.startActivity(intent);
    }
}
