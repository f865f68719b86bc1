// Stand-in for React Native's NativeViewHierarchyManager: finds a view by its React tag.
package com.facebook.react.uimanager;

import android.util.SparseArray;
import android.view.View;

public class NativeViewHierarchyManager {
    private final SparseArray<View> mTagsToViews;

    NativeViewHierarchyManager(SparseArray<View> tagsToViews) {
        mTagsToViews = tagsToViews;
    }

    public View resolveView(int tag) {
        View view = mTagsToViews.get(tag);
        if (view == null) {
            // React Native throws IllegalViewOperationException here, not
            // IllegalArgumentException.
            throw new IllegalArgumentException("Trying to resolve view with tag " + tag + " which doesn't exist");
        }
        return view;
    }
}
