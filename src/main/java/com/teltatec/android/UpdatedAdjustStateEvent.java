/*
 * React Native event reporting an adjust outcome to the camera view's JavaScript listener. obtain
 * reuses a pooled instance or allocates one, init stores the view tag and Result, and dispatch
 * sends the serialized map under EVENT_ON_UPDATED_ADJUST_STATE.
 */
package com.teltatec.android;

import androidx.core.util.Pools;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class UpdatedAdjustStateEvent extends Event<UpdatedAdjustStateEvent> {
    /**
     * Keeps up to three idle events; acquire returns null when none is available.
     */
    private static final Pools.SynchronizedPool<UpdatedAdjustStateEvent> EVENTS_POOL =
            new Pools.SynchronizedPool<>(3);

    private Result mAdjustState;

    private UpdatedAdjustStateEvent() {
    }

    public static UpdatedAdjustStateEvent obtain(
            int viewTag,
            Result adjustState) {
        UpdatedAdjustStateEvent event = EVENTS_POOL.acquire();
        if (event == null) {
            event = new UpdatedAdjustStateEvent();
        }
        event.init(viewTag, adjustState);
        return event;
    }

    private void init(
            int viewTag,
            Result adjustState) {
        super.init(viewTag);
        mAdjustState = adjustState;
    }

    @Override
    public String getEventName() {
        return AGCameraViewManager.Events.EVENT_ON_UPDATED_ADJUST_STATE.toString();
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    /**
     * Only ADJUST_STOP and ADJUST_SUCCESS set a status string. Any other Result, such as FAIL,
     * yields a map holding just target, and a null Result gives a null map.
     */
    private WritableMap serializeEventData() {
        if(mAdjustState == null){
            return null;
        }
        WritableMap eventData = Arguments.createMap();
        eventData.putInt("target", getViewTag());

        if(mAdjustState == Result.ADJUST_STOP){
            eventData.putString("status", "ADJUST_STOP");
        }else if(mAdjustState == Result.ADJUST_SUCCESS){
            eventData.putString("status", "ADJUST_SUCCESS");
        }
        return eventData;
    }
}
