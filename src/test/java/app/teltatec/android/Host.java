/*
 * Test harness that starts MainActivity under Robolectric and then plays the JavaScript side. It
 * creates views through the UIManager, builds the argument maps and arrays JavaScript would send,
 * and reads back the events recorded by the event emitter. launch must come first, since the
 * constructor reads the React context, the emitter and the root tag from the fully set-up
 * activity. After any call that posts work to the main looper, idle() must run before results are
 * read.
 */
package app.teltatec.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.uimanager.events.RecordingEventEmitter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The app launched as Android does, and what JavaScript does with it: render views, call modules, read events. */
public final class Host {
    public final MainActivity activity;
    public final ReactContext context;
    public final UIManagerModule uiManager;
    private final RecordingEventEmitter mJavaScript;
    private final int mRootTag;

    /**
     * Each lookup assumes setup has finished. The current React context must exist, and its
     * RCTEventEmitter must be a RecordingEventEmitter or the cast throws. The first child of the
     * content view must be the ReactRootView whose tag becomes the parent of rendered views.
     */
    private Host(MainActivity activity) {
        this.activity = activity;
        context = ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        uiManager = context.getNativeModule(UIManagerModule.class);
        mJavaScript = (RecordingEventEmitter) context.getJSModule(RCTEventEmitter.class);
        mRootTag = ((ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getRootViewTag();
    }

    /** Launches MainActivity with the camera permission granted; scan tasks run where they are started. */
    public static Host launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Replacing the AsyncTask executor with Runnable::run makes background scan tasks run on
        // the calling thread, so a frame's work finishes within the call that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Host host = new Host(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Drains whatever the activity start posted to the paused main looper before tests inspect
        // state.
        idle();
        return host;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T render(int tag, String className, WritableMap props) {
        uiManager.createView(tag, className, mRootTag, props);
        idle();
        return (T) activity.findViewById(tag);
    }

    /** Payloads of the events of that name that JavaScript received, in order. */
    public List<WritableMap> events(String eventName) {
        // Scans every recorded event regardless of target tag, keeping arrival order; a name never
        // sent gives an empty list.
        List<WritableMap> payloads = new ArrayList<>();
        for (RecordingEventEmitter.Received received : mJavaScript.received) {
            if (received.eventName().equals(eventName)) payloads.add(received.event());
        }
        return payloads;
    }

    public static WritableArray array(Object... values) {
        WritableArray array = new WritableNativeArray();
        for (Object value : values) {
            // Anything not a String must be a Number or the cast throws; numbers are stored as
            // doubles, so 3 reads back as 3.0.
            if (value instanceof String) array.pushString((String) value);
            else array.pushDouble(((Number) value).doubleValue());
        }
        return array;
    }

    /** Keys and values in turn; values are strings, booleans, numbers or arrays, as JavaScript sends them. */
    public static WritableMap map(Object... keysAndValues) {
        WritableMap map = new WritableNativeMap();
        // Pairs are read two at a time, so an odd count throws on the missing value. Boolean is
        // checked before Number. A null value fails every instanceof test and is stored through
        // putArray as a null array, which is how a test sends keys: null.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof String) map.putString(key, (String) value);
            else if (value instanceof Boolean) map.putBoolean(key, (Boolean) value);
            else if (value instanceof Number) map.putDouble(key, ((Number) value).doubleValue());
            else map.putArray(key, (ReadableArray) value);
        }
        return map;
    }

    /** A promise that keeps how it settled; read it after idle(). */
    public static final class Answer implements Promise {
        /**
         * Only the field matching how the promise settled is set: value stays null after a reject,
         * and code stays null after resolve.
         */
        public Object value;
        public String code;
        public boolean settled;

        @Override
        public void resolve(Object value) {
            this.value = value;
            settled = true;
        }

        @Override
        public void reject(String code, String message) {
            this.code = code;
            settled = true;
        }

        @Override
        public void reject(Throwable throwable) {
            // Keeps only the simple class name, so tests compare against names such as
            // IllegalArgumentException.
            code = throwable.getClass().getSimpleName();
            settled = true;
        }
    }
}
