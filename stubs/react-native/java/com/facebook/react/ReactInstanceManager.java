// Stand-in for React Native's ReactInstanceManager: creates the context with every package's modules and
// view managers. There is no JavaScript engine: starting a component only records and logs its name.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private static final String TAG = "ReactNative";
    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final String mJSMainModuleName;
    private ReactApplicationContext mCurrentReactContext;

    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsMainModuleName) {
        mApplication = application;
        mPackages = packages;
        mJSMainModuleName = jsMainModuleName;
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public void onHostResume(Activity activity) {
        createReactContextIfNeeded().setCurrentActivity(activity);
    }

    ReactApplicationContext createReactContextIfNeeded() {
        // Builds the context synchronously on the first call; React Native creates it in the
        // background and tells listeners when it is ready.
        if (mCurrentReactContext == null) {
            ReactApplicationContext context = new ReactApplicationContext(mApplication);
            List<ViewManager> viewManagers = new ArrayList<>();
            for (ReactPackage reactPackage : mPackages) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    context.registerNativeModule(module);
                }
                viewManagers.addAll(reactPackage.createViewManagers(context));
            }
            context.registerNativeModule(new UIManagerModule(context, viewManagers));
            mCurrentReactContext = context;
        }
        return mCurrentReactContext;
    }

    void runApplication(String moduleName) {
        Log.i(TAG, "Running \"" + moduleName + "\" of " + mJSMainModuleName + " (no JavaScript engine here)");
    }
}
