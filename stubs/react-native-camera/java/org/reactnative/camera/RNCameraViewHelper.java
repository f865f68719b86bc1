// Stand-in for the camera library's RNCameraViewHelper: the rotation arithmetic of back and front cameras.
package org.reactnative.camera;

import com.google.android.cameraview.CameraView;

public class RNCameraViewHelper {
    /** The rotation that turns a frame upright, given the device rotation and the sensor's orientation. */
    public static int getCorrectCameraRotation(int rotation, int facing, int cameraOrientation) {
        if (facing == CameraView.FACING_FRONT) {
            // A front camera's image is mirrored, so the device rotation adds to the sensor's.
            return (360 - (cameraOrientation + rotation) % 360) % 360;
        }
        return (cameraOrientation - rotation + 360) % 360;
    }
}
