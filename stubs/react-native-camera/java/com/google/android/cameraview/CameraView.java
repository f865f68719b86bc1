// Stand-in for the camera library's CameraView (a camera is a device): it opens when attached to a window or
// on start(), once the app holds the CAMERA permission, and passes on the preview frames that whoever plays
// the device hands to previewFrame(). It has one back camera whose sensor is turned 90 degrees.
package com.google.android.cameraview;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;
    public static final int PICTURE_WIDTH = 640;
    public static final int PICTURE_HEIGHT = 480;

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onMountError(CameraView cameraView) {
        }

        public void onFramePreview(CameraView cameraView, byte[] data, int width, int height, int rotation) {
        }
    }

    private final List<Callback> mCallbacks = new ArrayList<>();
    private boolean mOpened;
    private boolean mPreviewRunning;
    private byte[] mLastFrame;
    private int mFrameWidth;
    private int mFrameHeight;

    public CameraView(Context context) {
        super(context);
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void start() {
        if (mOpened) {
            return;
        }
        if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            for (Callback callback : mCallbacks) callback.onMountError(this);
            return;
        }
        mOpened = true;
        mPreviewRunning = true;
        for (Callback callback : mCallbacks) callback.onCameraOpened(this);
    }

    public void stop() {
        if (!mOpened) {
            return;
        }
        mOpened = false;
        for (Callback callback : mCallbacks) callback.onCameraClosed(this);
    }

    public boolean isCameraOpened() {
        return mOpened;
    }

    public int getFacing() {
        // Always FACING_BACK; the library's view reports whichever camera it was set to use.
        return FACING_BACK;
    }

    public int getCameraOrientation() {
        // A fixed 90; the library's view reports the open camera's sensor orientation.
        return 90;
    }

    public void pausePreview() {
        mPreviewRunning = false;
    }

    public void resumePreview() {
        mPreviewRunning = mOpened;
    }

    /** Hands in one preview frame (NV21) as the device delivers it; it counts only while the preview runs. */
    public void previewFrame(byte[] data, int width, int height, int rotation) {
        if (!mOpened || !mPreviewRunning) {
            return;
        }
        mLastFrame = data;
        mFrameWidth = width;
        mFrameHeight = height;
        dispatchFramePreview(data, width, height, rotation);
    }

    protected void dispatchFramePreview(byte[] data, int width, int height, int rotation) {
        for (Callback callback : mCallbacks) callback.onFramePreview(this, data, width, height, rotation);
    }

    public byte[] getLastFrame() {
        return mLastFrame;
    }

    public int getFrameWidth() {
        return mFrameWidth;
    }

    public int getFrameHeight() {
        return mFrameHeight;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Opens the camera as soon as the view is attached; the library's view waits for an
        // explicit start() instead.
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
