package app.teltatec.android;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

/**
 * Flipper loader for the React Native application; this variant is a no-op.
 */
public final class Flipper {
    /**
     * Does nothing, so callers may invoke it with any context or manager.
     */
    public static void init(Context ctx, ReactInstanceManager reactInstanceManager) {}
}
