// Stand-in for React Native's ReactActivity: shows a ReactRootView running getMainComponentName().
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

/**
 * Extends the plain Activity; React Native's ReactActivity extends AppCompatActivity and works
 * through a ReactActivityDelegate.
 */
public abstract class ReactActivity extends Activity {
    protected abstract String getMainComponentName();

    protected ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReactRootView rootView = new ReactRootView(this);
        rootView.startReactApplication(getReactInstanceManager(), getMainComponentName());
        setContentView(rootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReactInstanceManager().onHostResume(this);
    }
}
