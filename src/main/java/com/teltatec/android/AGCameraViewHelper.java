/*
 * Sends scanner results from a native camera view to JavaScript as React Native events. Each of
 * the five static methods takes the view and one result object, then moves to the native-modules
 * queue thread. There it builds a pooled event tagged with the view's id and hands it to the
 * UIManagerModule event dispatcher, which delivers it under the name the event class reports.
 */
package com.teltatec.android;

import android.view.ViewGroup;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;

public class AGCameraViewHelper {
    public static void emitPaperReadEvent(final ViewGroup view, final Paper paper) {
        // The view's context must be a ReactContext; a view made from any other context makes this
        // cast throw ClassCastException before anything is queued.
        final ReactContext reactContext = (ReactContext) view.getContext();
        // The work is posted rather than run inline, so the calling thread does not wait;
        // view.getId() is read later, when the lambda runs on the queue thread.
        reactContext.runOnNativeModulesQueueThread(
                () -> {
                    PaperReadEvent event = PaperReadEvent.obtain(view.getId(), paper);
                    reactContext.getNativeModule(UIManagerModule.class)
                            .getEventDispatcher().dispatchEvent(event);
                });
    }

    public static void emitKeyPaperReadEvent(final ViewGroup view, final KeyPaper key) {
        final ReactContext reactContext = (ReactContext) view.getContext();
        reactContext.runOnNativeModulesQueueThread(
                () -> {
                    KeyPaperReadEvent event = KeyPaperReadEvent.obtain(view.getId(), key);
                    reactContext.getNativeModule(UIManagerModule.class)
                            .getEventDispatcher().dispatchEvent(event);
                });
    }

    public static void emitUpdatedScanningStateEvent(final ViewGroup view, final Result result) {
        final ReactContext reactContext = (ReactContext) view.getContext();
        reactContext.runOnNativeModulesQueueThread(
                () -> {
                    // Scanning-state and adjust-state updates both carry a Result; only the event
                    // class differs, and with it the JS event name.
                    UpdatedScanningStateEvent event = UpdatedScanningStateEvent.obtain(view.getId(), result);
                    reactContext.getNativeModule(UIManagerModule.class)
                            .getEventDispatcher().dispatchEvent(event);
                });
    }

    public static void emitUpdateAdjustStateEvent(final ViewGroup view, final Result result) {
        final ReactContext reactContext = (ReactContext) view.getContext();
        reactContext.runOnNativeModulesQueueThread(
                () -> {
                    UpdatedAdjustStateEvent event = UpdatedAdjustStateEvent.obtain(view.getId(), result);
                    reactContext.getNativeModule(UIManagerModule.class)
                            .getEventDispatcher().dispatchEvent(event);
                });
    }

    public static void emitAdjustReadEvent(final ViewGroup view, final AdjustResult adjustResult) {
        final ReactContext reactContext = (ReactContext) view.getContext();
        reactContext.runOnNativeModulesQueueThread(
                () -> {
                    AdjustReadEvent event = AdjustReadEvent.obtain(view.getId(), adjustResult);
                    reactContext.getNativeModule(UIManagerModule.class)
                            .getEventDispatcher().dispatchEvent(event);
                });
    }
}
