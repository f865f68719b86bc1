/*
 * Immutable holder for an answer key read from a paper: its answers, an integer key id and a saved
 * image path, which KeyPaperReadEvent copies into a bridge map.
 */
package com.teltatec.android;

import java.util.ArrayList;

public final class KeyPaper {
    final ArrayList<String> mAnswers;
    final int mKeyId;
    final String mImagePath;

    /**
     * The answers list is stored by reference, not copied.
     */
    public KeyPaper(ArrayList<String> answers, int keyId, String imagePath) {
        mAnswers = answers;
        mKeyId = keyId;
        mImagePath = imagePath;
    }

    public ArrayList<String> getAnswers() {
        return mAnswers;
    }

    public int getKeyId() {
        return mKeyId;
    }

    public String getImagePath() {
        return mImagePath;
    }

    @Override
    public String toString() {
        return "KeyPaper{" +
                "mAnswers=" + mAnswers +
                ",mKeyId=" + mKeyId +
                ",mImagePath=" + mImagePath +
                "}";
    }
}
