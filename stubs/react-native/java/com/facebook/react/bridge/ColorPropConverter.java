// Stand-in for React Native's ColorPropConverter: a colour as a number, or a map naming Android colours
// ({"semantic": ["holo_blue_dark", ...]}), the first one that resolves.
package com.facebook.react.bridge;

import android.content.Context;

public class ColorPropConverter {
    public static Integer getColor(Object value, Context context) {
        if (value instanceof Double) {
            return ((Double) value).intValue();
        }
        ReadableArray names = ((ReadableMap) value).getArray("semantic");
        for (int i = 0; names != null && i < names.size(); i++) {
            int id = context.getResources().getIdentifier(names.getString(i), "color", "android");
            if (id != 0) {
                return context.getColor(id);
            }
        }
        // React Native throws when no semantic name resolves, instead of returning null.
        return null;
    }
}
