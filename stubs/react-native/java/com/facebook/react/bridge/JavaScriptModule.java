// Stand-in for React Native's JavaScriptModule: an interface implemented on the JavaScript side.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
