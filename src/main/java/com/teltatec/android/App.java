/*
 * Static holder for one application-wide Context; context() returns null until setContext has been
 * called, and each later call replaces the value.
 */
package com.teltatec.android;

import android.content.Context;

/**
 * Holds the context that file paths and assets are resolved against.
 */
public final class App {
    private static Context gContext;

    public static void setContext(Context context) {
        gContext = context;
    }

    public static Context context() {
        return gContext;
    }
}
