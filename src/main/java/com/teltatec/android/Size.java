/*
 * Immutable float width and height; ScanningViewfinderView builds one from its pixel size when it
 * asks the controller for finder rects.
 */
package com.teltatec.android;

public final class Size {
    final float mWidth;
    final float mHeight;

    public Size(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    @Override
    public String toString() {
        return "Size{" +
                "mWidth=" + mWidth +
                ",mHeight=" + mHeight +
                "}";
    }
}
