/*
 * Hosts the React Native root component named by getMainComponentName. It shows the splash screen
 * before the React activity is created and then removes the window background.
 */
package app.teltatec.android;

import android.os.Bundle;
import android.util.Log;

import com.facebook.react.ReactActivity;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends ReactActivity {

  private static final String TAG = "MainActivity";

  @Override
  protected String getMainComponentName() {
    return "TeltaTec";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    SplashScreen.show(this);
    // Passing null instead of savedInstanceState makes the activity start fresh and not restore
    // any saved view state.
    super.onCreate(null);
    getWindow().setBackgroundDrawable(null);
    Log.i(TAG, "set background a null value");
  }
}
