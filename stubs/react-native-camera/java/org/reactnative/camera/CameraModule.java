// Stand-in for the camera library's CameraModule ("RNCameraModule"): each call acts on the camera view with
// that tag through a UI block and answers from the stand-in camera; it can't record video.
package org.reactnative.camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.google.android.cameraview.CameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.Consumer;

public class CameraModule extends ReactContextBaseJavaModule {
    private static final String RATIO = "4:3";

    public CameraModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNCameraModule";
    }

    private void withView(final int viewTag, final Promise promise, final Consumer<CameraView> action) {
        getReactApplicationContext().getNativeModule(UIManagerModule.class).addUIBlock(manager -> {
            try {
                action.accept((CameraView) manager.resolveView(viewTag));
            } catch (Exception e) {
                if (promise != null) {
                    promise.reject("E_CAMERA_UNAVAILABLE", e.getMessage());
                }
            }
        });
    }

    @ReactMethod
    public void pausePreview(final int viewTag) {
        withView(viewTag, null, CameraView::pausePreview);
    }

    @ReactMethod
    public void resumePreview(final int viewTag) {
        withView(viewTag, null, CameraView::resumePreview);
    }

    /** Saves the last preview frame's grey image as a PNG in the cache folder. */
    @ReactMethod
    public void takePicture(final ReadableMap options, final int viewTag, final Promise promise) {
        // The options map is never read; the library takes a real photo and honours options such
        // as quality and base64.
        withView(viewTag, promise, view -> {
            byte[] frame = view.getLastFrame();
            if (frame == null) {
                promise.reject("E_TAKE_PICTURE_FAILED", "No preview frame yet");
                return;
            }
            int width = view.getFrameWidth();
            int height = view.getFrameHeight();
            int[] pixels = new int[width * height];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = 0xff000000 | (frame[i] & 0xff) * 0x010101;
            }
            File file = new File(getReactApplicationContext().getCacheDir(), "picture-" + System.nanoTime() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                promise.reject("E_TAKE_PICTURE_FAILED", e.getMessage());
                return;
            }
            WritableMap response = Arguments.createMap();
            response.putString("uri", "file://" + file.getAbsolutePath());
            response.putInt("width", width);
            response.putInt("height", height);
            promise.resolve(response);
        });
    }

    @ReactMethod
    public void record(final ReadableMap options, final int viewTag, final Promise promise) {
        // Always rejects; the library records video to a file and resolves with its uri.
        withView(viewTag, promise, view -> promise.reject("E_RECORDING_FAILED", "This camera can't record video"));
    }

    @ReactMethod
    public void stopRecording(final int viewTag) {
        // Nothing records, so there is nothing to stop.
        withView(viewTag, null, view -> {});
    }

    @ReactMethod
    public void getSupportedRatios(final int viewTag, final Promise promise) {
        // Always the one ratio; the library lists the ratios the device's camera supports.
        withView(viewTag, promise, view -> promise.resolve(strings(RATIO)));
    }

    @ReactMethod
    public void getCameraIds(final int viewTag, final Promise promise) {
        // Always a single camera with id "0"; the library lists every camera on the device.
        withView(viewTag, promise, view -> {
            WritableMap camera = Arguments.createMap();
            camera.putString("id", "0");
            camera.putInt("type", view.getFacing());
            WritableArray ids = Arguments.createArray();
            ids.pushMap(camera);
            promise.resolve(ids);
        });
    }

    @ReactMethod
    public void getAvailablePictureSizes(final String ratio, final int viewTag, final Promise promise) {
        // Only 640x480 for "4:3" and an empty list for any other ratio; the library asks the
        // camera for its sizes.
        withView(viewTag, promise, view -> promise.resolve(
                RATIO.equals(ratio) ? strings(CameraView.PICTURE_WIDTH + "x" + CameraView.PICTURE_HEIGHT) : strings()));
    }

    @ReactMethod
    public void checkIfRecordAudioPermissionsAreDefined(final Promise promise) {
        try {
            ReactApplicationContext context = getReactApplicationContext();
            String[] permissions = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            promise.resolve(permissions != null && Arrays.asList(permissions).contains(Manifest.permission.RECORD_AUDIO));
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getSupportedPreviewFpsRange(final int viewTag, final Promise promise) {
        withView(viewTag, promise, view -> {
            WritableMap range = Arguments.createMap();
            // A fixed 30 to 30 range; the library reports the camera's own preview frame rate
            // ranges.
            range.putInt("MINIMUM_FPS", 30);
            range.putInt("MAXIMUM_FPS", 30);
            WritableArray ranges = Arguments.createArray();
            ranges.pushMap(range);
            promise.resolve(ranges);
        });
    }

    private static WritableArray strings(String... values) {
        WritableArray array = Arguments.createArray();
        for (String value : values) {
            array.pushString(value);
        }
        return array;
    }
}
