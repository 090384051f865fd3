/*
 * Holds one exam question loaded from resources: its text, image resource id, answer choices and
 * one or more correct answer indexes. It also keeps the user's state: the chosen answer, whether
 * it has been checked, and whether it is marked for review.
 */
package com.gardenix.developer.srilankadrivingexam.extra;

import android.content.res.Resources;

public class QuestionObject {

    private String questionString;
    private String[] answersArray;
    private int questionImageResId;
    /**
     * Several entries mean more than one choice is accepted as correct.
     */
    private int[] answer;
    private int userAnswer;
    private boolean answerChecked, markedForReview;

    public QuestionObject(Resources resources, int questionStringResId, int questionImageResId, int answersArrayResId, int correctAnswerResId) {
        this.questionString = resources.getString(questionStringResId);
        this.questionImageResId = questionImageResId;
        this.answersArray = resources.getStringArray(answersArrayResId);
        this.answer = resources.getIntArray(correctAnswerResId);
        // -1 means no answer has been chosen yet. checkAnswer then returns false unless the
        // correct-answer array contains -1.
        this.userAnswer = -1;
        this.answerChecked = false;
        this.markedForReview = false;
    }

    /**
     * Returns true when the user's answer equals any correct entry. For example, with answer {1,
     * 3}, a userAnswer of 3 gives true and 2 gives false.
     */
    public boolean checkAnswer() {
        for (int i : answer) {
            if (i == userAnswer)
                return true;
        }
        return false;
    }

    public int[] getAnswer() {
        return answer;
    }

    public String getQuestionString() {
        return questionString;
    }

    public int getQuestionImageResId() {
        return questionImageResId;
    }

    public String[] getAnswersArray() {
        return answersArray;
    }

    public int getUserAnswer() {
        return userAnswer;
    }

    public boolean isAnswerChecked() {
        return answerChecked;
    }

    public boolean isMarkedForReview() {
        return markedForReview;
    }

    public void setUserAnswer(int userAnswer) {
        this.userAnswer = userAnswer;
    }

    public void setAnswerChecked(boolean answerChecked) {
        this.answerChecked = answerChecked;
    }

    public void setMarkedForReview(boolean markedForReview) {
        this.markedForReview = markedForReview;
    }
}
