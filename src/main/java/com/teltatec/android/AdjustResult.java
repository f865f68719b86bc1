package com.teltatec.android;

/**
 * Immutable pair from an adjust pass: a sharpness value and an image path.
 */
final public class AdjustResult {
    final int mSharpness;
    final String mImagePath;

    public AdjustResult(int mSharpness, String mImagePath) {
        this.mSharpness = mSharpness;
        this.mImagePath = mImagePath;
    }

    public int getSharpness() {
        return mSharpness;
    }

    public String getImagePath() {
        return mImagePath;
    }

    @Override
    public String toString() {
        return "AdjustResult{" +
                "mSharpness=" + mSharpness +
                "," + "mImagePath=" + mImagePath +
                "}";
    }
}
