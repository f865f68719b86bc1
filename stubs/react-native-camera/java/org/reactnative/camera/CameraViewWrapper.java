// Stand-in for the (modified) camera library's CameraViewWrapper: the camera view React Native shows. It
// tells JavaScript when the camera is ready or failed to mount, passes frames on only while scanning, and
// gives the preview's size scaled to fill the view (aspect kept) with the offsets that centre it.
package org.reactnative.camera;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.google.android.cameraview.CameraView;

public class CameraViewWrapper extends CameraView {
    private final ThemedReactContext mThemedReactContext;
    private boolean mScanning;

    public CameraViewWrapper(ThemedReactContext themedReactContext) {
        super(themedReactContext);
        mThemedReactContext = themedReactContext;
        addCallback(new Callback() {
            @Override
            public void onCameraOpened(CameraView cameraView) {
                emit(CameraViewManager.Events.EVENT_CAMERA_READY, Arguments.createMap());
            }

            @Override
            public void onMountError(CameraView cameraView) {
                WritableMap event = Arguments.createMap();
                event.putString("message", "Camera permission not granted");
                emit(CameraViewManager.Events.EVENT_ON_MOUNT_ERROR, event);
            }
        });
    }

    private void emit(CameraViewManager.Events event, WritableMap body) {
        mThemedReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), event.toString(), body);
    }

    public void setScanning(boolean scanning) {
        mScanning = scanning;
    }

    @Override
    protected void dispatchFramePreview(byte[] data, int width, int height, int rotation) {
        if (mScanning) {
            super.dispatchFramePreview(data, width, height, rotation);
        }
    }

    // The sensor is turned 90 degrees, so a frame's width runs along the view's height.
    private float scale() {
        return Math.max(getWidth() / (float) previewWidth(), getHeight() / (float) previewHeight());
    }

    private int previewWidth() {
        return getLastFrame() == null ? getWidth() : getFrameHeight();
    }

    private int previewHeight() {
        return getLastFrame() == null ? getHeight() : getFrameWidth();
    }

    public int getCorrectWidth() {
        return Math.round(previewWidth() * scale());
    }

    public int getCorrectHeight() {
        return Math.round(previewHeight() * scale());
    }

    public int getPaddingX() {
        return (getCorrectWidth() - getWidth()) / 2;
    }

    public int getPaddingY() {
        return (getCorrectHeight() - getHeight()) / 2;
    }
}
