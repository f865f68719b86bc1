// Stand-in for the camera library's CameraViewManager: the "RNCamera" view and the events it sends.
package org.reactnative.camera;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

import java.util.Map;

public class CameraViewManager extends ViewGroupManager<CameraViewWrapper> {
    /**
     * Only two events here; the library's enum also has others, such as bar code reads and picture
     * taken.
     */
    public enum Events {
        EVENT_CAMERA_READY("onCameraReady"),
        EVENT_ON_MOUNT_ERROR("onMountError");

        private final String mName;

        Events(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

    @Override
    public String getName() {
        return "RNCamera";
    }

    @Override
    protected CameraViewWrapper createViewInstance(ThemedReactContext themedReactContext) {
        return new CameraViewWrapper(themedReactContext);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        for (Events event : Events.values()) {
            builder.put(event.toString(), MapBuilder.of("registrationName", event.toString()));
        }
        return builder.build();
    }
}
