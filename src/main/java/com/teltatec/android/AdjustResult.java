/*
 * Immutable pair of a sharpness value and an image path, read by AdjustReadEvent to build the
 * onAdjustRead payload.
 */
package com.teltatec.android;

final public class AdjustResult {
    final int mSharpness;
    final String mImagePath;

    /**
     * Neither argument is checked, so a null path is kept as it is.
     */
    public AdjustResult(int sharpness, String imagePath) {
        mSharpness = sharpness;
        mImagePath = imagePath;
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
