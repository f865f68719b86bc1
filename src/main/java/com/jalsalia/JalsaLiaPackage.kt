/*
 * Registers the library with React Native: the bridge calls createNativeModules and
 * createViewManagers, and each returns a one-element list holding a newly built module or view
 * manager.
 */
package com.jalsalia

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class JalsaLiaPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    return listOf(JalsaLiaModule(reactContext))
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return listOf(JalsaLiaViewManager())
  }
}
