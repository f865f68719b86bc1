/*
 * Android entry point that keeps one React Native host for the application's lifetime. On creation
 * it loads crash-reporting settings first, then hands the host's instance manager to Flipper.
 */
package app.teltatec.android;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;

public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost mReactNativeHost = new TeltaTecHost(this) {};

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    CrashlyticsService.load(this);
    Flipper.init(this, getReactNativeHost().getReactInstanceManager());
  }
}
