/*
 * Carries an AdjustResult from the camera view to JavaScript as the onAdjustRead event. Instances
 * come from a synchronized pool of three through obtain, which reuses or creates one and sets the
 * view tag and result. dispatch then serializes the result into a map and sends it to the view's
 * JS component.
 */
package com.teltatec.android;

import androidx.core.util.Pools;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class AdjustReadEvent extends Event<AdjustReadEvent> {

    private static final Pools.SynchronizedPool<AdjustReadEvent> EVENTS_POOL =
            new Pools.SynchronizedPool<>(3);

    private AdjustResult mAdjustResult;

    private AdjustReadEvent() {}

    public static AdjustReadEvent obtain(int viewTag, AdjustResult adjustResult) {
        // acquire returns null when the pool is empty, so a new event is made.
        AdjustReadEvent event = EVENTS_POOL.acquire();
        if (event == null) {
            event = new AdjustReadEvent();
        }
        event.init(viewTag, adjustResult);
        return event;
    }

    private void init(int viewTag, AdjustResult adjustResult) {
        super.init(viewTag);
        mAdjustResult = adjustResult;
    }

    @Override
    public String getEventName() {
        return AGCameraViewManager.Events.EVENT_ON_ADJUST_READ.toString();
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    private WritableMap serializeEventData() {
        // With no result, the event is sent with a null payload.
        if (mAdjustResult == null) {
            return null;
        }

        WritableMap event = Arguments.createMap();

        event.putInt("target", getViewTag());
        event.putInt("sharpness", mAdjustResult.getSharpness());
        // The image path goes out under the key namePath, which is the key JS listeners read.
        event.putString("namePath", mAdjustResult.getImagePath());

        return event;
    }
}
