/*
 * All fields are final and set once by the constructor, so a frame's sizes, flags and orientation
 * cannot change after it is built. The image byte array is the one exception, since it is kept by
 * reference.
 */
package com.teltatec.android;

/**
 * One preview frame plus the sizes, padding and orientation passed with it to
 * TeltaTec.processAndroidFrame.
 */
final public class AndroidFrame {
    final boolean mIsAdjusted;
    final boolean mIsGrading;
    /**
     * Stored by reference, not copied, so later writes to the caller's buffer show up in this
     * frame.
     */
    final byte[] mImageData;
    /**
     * Three width and height pairs are kept side by side (preview, correct, view); none is derived
     * from another here, so the caller supplies each.
     */
    final int mPreviewWidth;
    final int mPreviewHeight;
    final int mCorrectWidth;
    final int mCorrectHeight;
    final int mViewWidth;
    final int mViewHeight;
    /**
     * Only left and top padding are carried; there is no right or bottom padding.
     */
    final int mViewPaddingLeft;
    final int mViewPaddingTop;
    /**
     * Uses TeltaTec's Orientation type directly; AGOrientation.raw() produces values of this type
     * from degrees.
     */
    final Orientation mCameraOrientation;
    /**
     * The sequence number is passed through unchanged; nothing here checks ordering or uniqueness.
     */
    final int mSeq;

    /**
     * Argument order matches the field order above; with many adjacent int parameters, swapping
     * two still compiles.
     */
    public AndroidFrame(boolean isAdjusted, boolean isGrading, byte[] imageData, int previewWidth, int previewHeight, int correctWidth, int correctHeight, int viewWidth, int viewHeight, int viewPaddingLeft, int viewPaddingTop, Orientation cameraOrientation, int seq) {
        this.mIsAdjusted = isAdjusted;
        this.mIsGrading = isGrading;
        this.mImageData = imageData;
        this.mPreviewWidth = previewWidth;
        this.mPreviewHeight = previewHeight;
        this.mCorrectWidth = correctWidth;
        this.mCorrectHeight = correctHeight;
        this.mViewWidth = viewWidth;
        this.mViewHeight = viewHeight;
        this.mViewPaddingLeft = viewPaddingLeft;
        this.mViewPaddingTop = viewPaddingTop;
        this.mCameraOrientation = cameraOrientation;
        this.mSeq = seq;
    }

    public boolean getIsAdjusted() {
        return mIsAdjusted;
    }

    public boolean getIsGrading() {
        return mIsGrading;
    }

    public byte[] getImageData() {
        return mImageData;
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    public int getCorrectWidth() {
        return mCorrectWidth;
    }

    public int getCorrectHeight() {
        return mCorrectHeight;
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    public int getViewPaddingLeft() {
        return mViewPaddingLeft;
    }

    public int getViewPaddingTop() {
        return mViewPaddingTop;
    }

    public Orientation getCameraOrientation() {
        return mCameraOrientation;
    }

    public int getSeq() {
        return mSeq;
    }

    @Override
    public String toString() {
        // Concatenating the byte array prints its type and identity hash, not its contents.
        return "AndroidFrame{" +
                "mIsAdjusted=" + mIsAdjusted +
                "," + "mIsGrading=" + mIsGrading +
                "," + "mImageData=" + mImageData +
                "," + "mPreviewWidth=" + mPreviewWidth +
                "," + "mPreviewHeight=" + mPreviewHeight +
                "," + "mCorrectWidth=" + mCorrectWidth +
                "," + "mCorrectHeight=" + mCorrectHeight +
                "," + "mViewWidth=" + mViewWidth +
                "," + "mViewHeight=" + mViewHeight +
                "," + "mViewPaddingLeft=" + mViewPaddingLeft +
                "," + "mViewPaddingTop=" + mViewPaddingTop +
                "," + "mCameraOrientation=" + mCameraOrientation +
                "," + "mSeq=" + mSeq +
                "}";
    }
}
