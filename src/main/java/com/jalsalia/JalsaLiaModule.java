/*
 * Exposes the key list to JavaScript as a React Native bridge module registered under the name
 * CircleListModule. latestKeys reads the shared KeyData directly and resolves with its texts.
 * reset, updateMultiSelection and reload instead queue a UI block, so the KeyListView found by its
 * view tag is changed on the UI thread. Each of these three resolves its promise with true, or
 * rejects it with its own error code if the lookup, the cast or the call throws.
 */
package com.jalsalia;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;

import java.util.List;

public class JalsaLiaModule extends ReactContextBaseJavaModule {

  public JalsaLiaModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void latestKeys(Promise promise) {
    // Texts are copied in list order, so element i in JavaScript is the text of row i.
    WritableArray keyArray = Arguments.createArray();
    List<String> keys = KeyData.getInstance().getKeys();
    for (int i = 0; i < keys.size(); i++) {
      keyArray.pushString(keys.get(i));
    }
    promise.resolve(keyArray);
  }

  @Override
  public String getName() {
    return "CircleListModule";
  }

  @ReactMethod
  public void reset(int viewTag, final Promise promise) {
    UIManagerModule uiManager = getReactApplicationContext().getNativeModule(UIManagerModule.class);
    uiManager.addUIBlock(new UIBlock() {

      @Override
      public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
        try {
          KeyListView view = (KeyListView) nativeViewHierarchyManager.resolveView(viewTag);
          view.reset();
          promise.resolve(true);
        } catch (Exception e) {
          promise.reject("E_RESET_FAILED", e.getMessage());
        }
      }
    });
  }

  @ReactMethod
  public void updateMultiSelection(boolean multiSelection, int viewTag, final Promise promise) {
    UIManagerModule uiManager = getReactApplicationContext().getNativeModule(UIManagerModule.class);
    uiManager.addUIBlock(new UIBlock() {

      @Override
      public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
        try {
          KeyListView view = (KeyListView) nativeViewHierarchyManager.resolveView(viewTag);
          view.setMultiSelection(multiSelection);
          promise.resolve(true);
        } catch (Exception e) {
          promise.reject("E_MULTI_FAILED", e.getMessage());
        }
      }
    });
  }

  @ReactMethod
  public void reload(final ReadableArray keyList, final int viewTag, final Promise promise) {
    UIManagerModule uiManager = getReactApplicationContext().getNativeModule(UIManagerModule.class);
    uiManager.addUIBlock(nativeViewHierarchyManager -> {
      try {
        KeyListView view = (KeyListView) nativeViewHierarchyManager.resolveView(viewTag);
        // The cast assumes every element of the JavaScript array is a string; reloadKeys replaces
        // the whole key list and numbers keys from zero in this order.
        view.reloadKeys((List<String>) (List<?>) keyList.toArrayList());
        promise.resolve(true);
      } catch (Exception e) {
        promise.reject("E_RELOAD_FAILED", e.getMessage());
      }
    });
  }
}
