// Stand-in for React Native's ReadableArray: an array as JavaScript sent it (numbers as Double).
package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * Has no getArray or isNull, unlike React Native.
 */
public interface ReadableArray {
    int size();

    boolean getBoolean(int index);

    double getDouble(int index);

    int getInt(int index);

    String getString(int index);

    ReadableMap getMap(int index);

    ReadableType getType(int index);

    ArrayList<Object> toArrayList();
}
