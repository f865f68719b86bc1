/*
 * Immutable result of reading one answer paper: the student's answers, student id, key code, three
 * saved image paths (name, answer and grading images), and the score with correct, blank and total
 * counts. Fields are final and set once in the constructor, and the getters return them unchanged.
 * PaperReadEvent reads every getter to fill its bridge map, reducing the three paths to file names
 * and formatting the score.
 */
package com.teltatec.android;

import java.util.ArrayList;

public final class Paper {
    final ArrayList<String> mAnswers;
    final int mStudentId;
    final int mKeyCode;
    final String mNameImagePath;
    final String mAnswerImagePath;
    final String mGradingImagePath;
    final float mScore;
    final int mCorrect;
    final int mBlank;
    final int mTotal;

    /**
     * Ten positional arguments with three adjacent Strings and three adjacent ints, so a swapped
     * pair still compiles; the answers list is stored by reference.
     */
    public Paper(ArrayList<String> answers, int studentId, int keyCode, String nameImagePath, String answerImagePath, String gradingImagePath,
                        float score, int correct, int blank, int total) {
        mAnswers = answers;
        mStudentId = studentId;
        mKeyCode = keyCode;
        mNameImagePath = nameImagePath;
        mAnswerImagePath = answerImagePath;
        mGradingImagePath = gradingImagePath;
        mScore = score;
        mCorrect = correct;
        mBlank = blank;
        mTotal = total;
    }

    public ArrayList<String> getAnswers() {
        return mAnswers;
    }

    public int getStudentId() {
        return mStudentId;
    }

    public int getKeyCode() {
        return mKeyCode;
    }

    public String getNameImagePath() {
        return mNameImagePath;
    }

    public String getAnswerImagePath() {
        return mAnswerImagePath;
    }

    public String getGradingImagePath() {
        return mGradingImagePath;
    }

    public float getScore() {
        return mScore;
    }

    public int getCorrect() {
        return mCorrect;
    }

    public int getBlank() {
        return mBlank;
    }

    public int getTotal() {
        return mTotal;
    }

    @Override
    public String toString() {
        return "Paper{" +
                "mAnswers=" + mAnswers +
                ",mStudentId=" + mStudentId +
                ",mKeyCode=" + mKeyCode +
                ",mNameImagePath=" + mNameImagePath +
                ",mAnswerImagePath=" + mAnswerImagePath +
                ",mGradingImagePath=" + mGradingImagePath +
                ",mScore=" + mScore +
                ",mCorrect=" + mCorrect +
                ",mBlank=" + mBlank +
                ",mTotal=" + mTotal +
                "}";
    }
}
