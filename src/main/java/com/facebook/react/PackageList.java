/*
 * Supplies the React packages the app registers. Each getPackages call builds a fresh mutable list
 * of the same three packages in fixed order, and the constructor ignores the host it receives.
 */
package com.facebook.react;

import com.jalsalia.JalsaLiaPackage;
import com.teltatec.android.TeltatecPackage;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The autolinked packages, as React Native's autolinking lists them for this app.
 */
public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {
  }

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new TeltatecPackage(),
      new JalsaLiaPackage(),
      new SplashScreenReactPackage()
    ));
  }
}
