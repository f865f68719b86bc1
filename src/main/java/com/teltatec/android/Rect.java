/*
 * Immutable integer rectangle stored as origin plus width and height rather than as edges, so
 * converters add the size to reach the far edge: (1, 2, 3, 4) spans x 1..4 and y 2..6. The
 * constructor accepts any values, including negative sizes.
 */
package com.teltatec.android;

/**
 * The engine's rectangle: origin and size in whole pixels.
 */
public final class Rect {
    final int mX;
    final int mY;
    final int mWidth;
    final int mHeight;

    public Rect(int x, int y, int width, int height) {
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public String toString() {
        return "Rect{" +
                "mX=" + mX +
                ",mY=" + mY +
                ",mWidth=" + mWidth +
                ",mHeight=" + mHeight +
                "}";
    }
}
