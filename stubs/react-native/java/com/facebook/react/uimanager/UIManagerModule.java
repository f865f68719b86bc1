// Stand-in for React Native's UIManagerModule: does what JavaScript's rendering asks (create and update
// views by their manager's name), runs UI blocks and dispatches events.
package com.facebook.react.uimanager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UIManagerModule extends ReactContextBaseJavaModule {
    private final Map<String, ViewManager> mViewManagers = new LinkedHashMap<>();
    private final SparseArray<View> mTagsToViews = new SparseArray<>();
    private final NativeViewHierarchyManager mNativeViewHierarchyManager = new NativeViewHierarchyManager(mTagsToViews);
    private final EventDispatcher mEventDispatcher;
    private int mNextRootViewTag = 1;

    public UIManagerModule(ReactApplicationContext reactContext, List<ViewManager> viewManagers) {
        super(reactContext);
        for (ViewManager viewManager : viewManagers) {
            mViewManagers.put(viewManager.getName(), viewManager);
        }
        mEventDispatcher = new EventDispatcher(reactContext);
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    /** Each view manager's name, as JavaScript knows it, with the events it exports. */
    public Map<String, Object> getConstants() {
        // Each manager's entry holds only its direct event types, where React Native's entries
        // also carry commands, native props and more.
        Map<String, Object> constants = new LinkedHashMap<>();
        mViewManagers.forEach((name, viewManager) -> constants.put(name, viewManager.getExportedCustomDirectEventTypeConstants()));
        return constants;
    }

    public int addRootView(ReactRootView rootView) {
        int tag = mNextRootViewTag;
        mNextRootViewTag += 10;
        rootView.setId(tag);
        mTagsToViews.put(tag, rootView);
        return tag;
    }

    public void createView(int tag, String className, int rootViewTag, ReadableMap props) {
        ViewGroup rootView = (ViewGroup) mNativeViewHierarchyManager.resolveView(rootViewTag);
        ThemedReactContext themedContext = new ThemedReactContext(getReactApplicationContext(), rootView.getContext());
        // Runs at once on the calling thread, where React Native queues view operations for the UI
        // thread.
        View view = viewManager(className).createView(tag, themedContext, props);
        mTagsToViews.put(tag, view);
        // Attaches each view straight to its root, filling it, where React Native's createView
        // only creates and setChildren or manageChildren place views.
        rootView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void updateView(int tag, String className, ReadableMap props) {
        viewManager(className).updateProperties(mNativeViewHierarchyManager.resolveView(tag), props);
    }

    public void addUIBlock(UIBlock block) {
        getReactApplicationContext().runOnUiQueueThread(() -> block.execute(mNativeViewHierarchyManager));
    }

    public EventDispatcher getEventDispatcher() {
        return mEventDispatcher;
    }

    private ViewManager viewManager(String className) {
        ViewManager viewManager = mViewManagers.get(className);
        if (viewManager == null) {
            throw new IllegalArgumentException("No view manager defined for class " + className);
        }
        return viewManager;
    }
}
