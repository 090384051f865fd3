/*
 * Backs a question-navigation spinner with an array of QuestionObject. The closed spinner shows
 * the current position as "n/total". Each drop-down row shows the question number, a right or
 * wrong strip once that question's answer has been checked, and a white highlight when the
 * question is marked for review. The array is read on every call, so rows reflect the objects'
 * state whenever the spinner redraws them.
 */
package com.gardenix.developer.srilankadrivingexam.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gardenix.developer.srilankadrivingexam.R;
import com.gardenix.developer.srilankadrivingexam.extra.QuestionObject;

import java.util.Locale;

public class SpinnerMenuAdapter extends ArrayAdapter {

    private QuestionObject[] questionObjects;
    private LayoutInflater inflater;
    /**
     * Loaded once in the constructor and reused as the flag background for every drop-down row.
     */
    private final Drawable rightDrawable, wrongDrawable;

    public SpinnerMenuAdapter(Context context, QuestionObject[] questionObjects) {
        // No items are passed to the superclass; getCount below takes the size from the array
        // instead.
        super(context, R.layout.spinner_item);
        this.questionObjects = questionObjects;
        inflater = LayoutInflater.from(context);
        rightDrawable = context.getResources().getDrawable(R.drawable.right_strip);
        wrongDrawable = context.getResources().getDrawable(R.drawable.wrong_strip);
    }

    @Override
    public int getCount() {
        return questionObjects.length;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.spinner_item, parent, false);
        }

        TextView textView_spinnerItem = v.findViewById(R.id.textView_spinnerItem);

        // Numbering is 1-based: position 2 in a 40-question array shows "3/40".
        textView_spinnerItem.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, questionObjects.length));

        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            v = inflater.inflate(R.layout.spinner_item, parent, false);
        }

        TextView textView_spinnerItem = v.findViewById(R.id.textView_spinnerItem);
        final View viewFlag = v.findViewById(R.id.viewFlag);
        final View backgroundView = v.findViewById(R.id.backgroundView);

        //Hide flag view if that question was not checked
        if (!questionObjects[position].isAnswerChecked()) {
            viewFlag.setVisibility(View.INVISIBLE);
        } else {
            viewFlag.setVisibility(View.VISIBLE);
            if (questionObjects[position].checkAnswer()) {
                viewFlag.setBackground(rightDrawable);
            } else {
                viewFlag.setBackground(wrongDrawable);
            }
        }

        //Highlight if that question was marked for review
        if (questionObjects[position].isMarkedForReview()) {
            backgroundView.setBackgroundColor(Color.WHITE);
            textView_spinnerItem.setTextColor(Color.BLACK);
        } else {
            backgroundView.setBackgroundColor(Color.TRANSPARENT);
            textView_spinnerItem.setTextColor(Color.WHITE);
        }

        textView_spinnerItem.setText(String.valueOf(position + 1));

        return v;
    }
}
