/*
 * Holds one row's position and its text of selected letters; the id the adapter uses is just the
 * index widened to long.
 */
package com.jalsalia;

public class Key {

    private int mIndex;
    private String mKeyText;

    public Key(int index, String keyText) {
        mIndex = index;
        mKeyText = keyText;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public String getKeyText() {
        return mKeyText;
    }

    public void setKeyText(String keyText) {
        mKeyText = keyText;
    }

    public long getId() {
        return mIndex;
    }
}
