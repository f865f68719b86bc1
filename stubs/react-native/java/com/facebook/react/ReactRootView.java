// Stand-in for React Native's ReactRootView: the root that JavaScript renders a component into.
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.UIManagerModule;

public class ReactRootView extends FrameLayout {
    private String mJSModuleName;
    private int mRootViewTag;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName) {
        mJSModuleName = moduleName;
        // Creates the context and adds the root at once; React Native waits until its context is
        // built in the background.
        mRootViewTag = reactInstanceManager.createReactContextIfNeeded()
                .getNativeModule(UIManagerModule.class).addRootView(this);
        reactInstanceManager.runApplication(moduleName);
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }

    public int getRootViewTag() {
        return mRootViewTag;
    }
}
