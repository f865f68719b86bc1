/*
 * Exposes KeyListView to JavaScript as the native view JalsaLiaView: React builds each instance
 * through createViewInstance, then forwards the keys and multiSelection props to it, copying the
 * keys array into a Kotlin list first.
 */
package com.jalsalia

import android.view.View
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class JalsaLiaViewManager : SimpleViewManager<KeyListView>() {
  override fun getName() = "JalsaLiaView"

  override fun createViewInstance(reactContext: ThemedReactContext): KeyListView {
    return KeyListView(reactContext)
  }

  @ReactProp(name = "keys")
  fun setKeys(view: KeyListView, keys: ReadableArray?) {
    val items = mutableListOf<String>()
    // A null array (the prop removed) clears the list.
    for (i in 0 until (keys?.size() ?: 0)) {
      val item = keys?.getString(i)
      // Entries read as null are dropped, so the loaded list can be shorter than the array; for
      // example, ["a", null, "b"] loads two keys.
      if (item != null) {
        items.add(item)
      }
    }
    view.loadKeys(items)
  }

  @ReactProp(name = "multiSelection")
  fun setMultiSelection(view: KeyListView, multiSelection: Boolean) {
    view.setMultiSelection(multiSelection)
  }

  // The color prop is accepted but not applied to the view.
  @ReactProp(name = "color")
  fun setColor(view: View, color: String?) {
  }
}
