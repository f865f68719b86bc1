// Stand-in for React Native's ReactContext: reaches the native modules, the JavaScript side and the two
// queues. Both queues post to the main looper; nothing blocks.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.uimanager.events.RecordingEventEmitter;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ReactContext mShared;
    private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();
    private final RecordingEventEmitter mEventEmitter = new RecordingEventEmitter();
    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
        mShared = this;
    }

    protected ReactContext(Context base, ReactContext shared) {
        super(base);
        mShared = shared;
    }

    public void registerNativeModule(NativeModule module) {
        mShared.mNativeModules.put(module.getName(), module);
    }

    public Collection<NativeModule> getNativeModules() {
        return mShared.mNativeModules.values();
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule module : getNativeModules()) {
            if (moduleInterface.isInstance(module)) {
                return moduleInterface.cast(module);
            }
        }
        return null;
    }

    public NativeModule getNativeModule(String moduleName) {
        return mShared.mNativeModules.get(moduleName);
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // Every JavaScript module is the one recording emitter, so asking for an interface it is
        // not an instance of throws ClassCastException; React Native returns a proxy that calls
        // into JavaScript.
        return jsInterface.cast(mShared.mEventEmitter);
    }

    public void runOnUiQueueThread(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    public void runOnNativeModulesQueueThread(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    public void setCurrentActivity(Activity activity) {
        mShared.mCurrentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return mShared.mCurrentActivity;
    }
}
