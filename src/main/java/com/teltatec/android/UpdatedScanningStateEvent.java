/*
 * React Native event reporting a scanning outcome to the camera view's JavaScript listener. obtain
 * reuses a pooled instance or allocates one, init stores the view tag and Result, and dispatch
 * sends the serialized map under EVENT_ON_UPDATED_SCANNING_STATE.
 */
package com.teltatec.android;

import androidx.core.util.Pools;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class UpdatedScanningStateEvent extends Event<UpdatedScanningStateEvent> {
    /**
     * Keeps up to three idle events; when the pool is empty, obtain builds a new one.
     */
    private static final Pools.SynchronizedPool<UpdatedScanningStateEvent> EVENTS_POOL =
            new Pools.SynchronizedPool<>(3);

    private Result mScanningState;

    private UpdatedScanningStateEvent() {
    }

    public static UpdatedScanningStateEvent obtain(
            int viewTag,
            Result scanningState) {
        UpdatedScanningStateEvent event = EVENTS_POOL.acquire();
        if (event == null) {
            event = new UpdatedScanningStateEvent();
        }
        event.init(viewTag, scanningState);
        return event;
    }

    private void init(
            int viewTag,
            Result scanningState) {
        super.init(viewTag);
        mScanningState = scanningState;
    }

    @Override
    public String getEventName() {
        return AGCameraViewManager.Events.EVENT_ON_UPDATED_SCANNING_STATE.toString();
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    /**
     * success is true only for Result.SUCCESS; every other value adds an error entry holding the
     * constant's name, so ERR_TOO_SOON sends {target, success: false, error: "ERR_TOO_SOON"}. A
     * null Result gives a null map.
     */
    private WritableMap serializeEventData() {
        if(mScanningState == null){
            return null;
        }
        WritableMap eventData = Arguments.createMap();
        eventData.putInt("target", getViewTag());

        boolean success = false;
        if(mScanningState == Result.SUCCESS){
            success = true;
        }
        eventData.putBoolean("success", success);
        if(!success){
            eventData.putString("error", mScanningState.toString());
        }

        return eventData;
    }
}
