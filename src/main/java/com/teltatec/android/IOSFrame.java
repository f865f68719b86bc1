/*
 * Immutable record describing one camera frame for the processing side: three flags (grey,
 * adjusted, grading), an orientation and rect each for preview and video, a long address and a
 * sequence number. Every field is final and assigned once in the constructor, and the getters
 * return the fields unchanged, so a frame cannot be altered after it is built. The orientations
 * and rects are held as the references passed in, and toString prints every field for logging.
 */
package com.teltatec.android;

public final class IOSFrame {
    final boolean mIsGrey;
    final boolean mIsAdjusted;
    final boolean mIsGrading;
    final Orientation mPreviewOrientation;
    final Rect mPreviewRect;
    final Orientation mVideoOrientation;
    final Rect mVideoRect;
    final long mAddress;
    final int mSeq;

    /**
     * Arguments map to fields by position, and the three leading booleans share a type, so
     * swapping two of them still compiles.
     */
    public IOSFrame(boolean isGrey, boolean isAdjusted, boolean isGrading, Orientation previewOrientation, Rect previewRect,
                           Orientation videoOrientation, Rect videoRect, long address, int seq) {
        mIsGrey = isGrey;
        mIsAdjusted = isAdjusted;
        mIsGrading = isGrading;
        mPreviewOrientation = previewOrientation;
        mPreviewRect = previewRect;
        mVideoOrientation = videoOrientation;
        mVideoRect = videoRect;
        mAddress = address;
        mSeq = seq;
    }

    public boolean getIsGrey() {
        return mIsGrey;
    }

    public boolean getIsAdjusted() {
        return mIsAdjusted;
    }

    public boolean getIsGrading() {
        return mIsGrading;
    }

    public Orientation getPreviewOrientation() {
        return mPreviewOrientation;
    }

    public Rect getPreviewRect() {
        return mPreviewRect;
    }

    public Orientation getVideoOrientation() {
        return mVideoOrientation;
    }

    public Rect getVideoRect() {
        return mVideoRect;
    }

    public long getAddress() {
        return mAddress;
    }

    public int getSeq() {
        return mSeq;
    }

    @Override
    public String toString() {
        return "IOSFrame{" +
                "mIsGrey=" + mIsGrey +
                ",mIsAdjusted=" + mIsAdjusted +
                ",mIsGrading=" + mIsGrading +
                ",mPreviewOrientation=" + mPreviewOrientation +
                ",mPreviewRect=" + mPreviewRect +
                ",mVideoOrientation=" + mVideoOrientation +
                ",mVideoRect=" + mVideoRect +
                ",mAddress=" + mAddress +
                ",mSeq=" + mSeq +
                "}";
    }
}
