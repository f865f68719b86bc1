// Stand-in for React Native's WritableArray.
package com.facebook.react.bridge;

/**
 * Lacks pushNull, pushBoolean, pushInt and pushArray.
 */
public interface WritableArray extends ReadableArray {
    void pushDouble(double value);

    void pushString(String value);

    void pushMap(ReadableMap map);
}
