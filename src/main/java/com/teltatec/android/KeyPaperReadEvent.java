/*
 * React Native event that carries a KeyPaper from native code to the camera view's JavaScript
 * listener. obtain reuses a pooled instance or makes a new one, init stores the view tag and
 * paper, and dispatch serializes the paper into a map sent under the name EVENT_ON_KEY_PAPER_READ
 * from AGCameraViewManager.Events.
 */
package com.teltatec.android;

import androidx.core.util.Pools;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class KeyPaperReadEvent extends Event<KeyPaperReadEvent> {
    /**
     * Pool of up to three spare events shared across threads; acquire returns null when it is
     * empty, which is why obtain falls back to the constructor.
     */
    private static final Pools.SynchronizedPool<KeyPaperReadEvent> EVENTS_POOL =
            new Pools.SynchronizedPool<>(3);

    private KeyPaper mPaper;

    private KeyPaperReadEvent() {

    }

    public static KeyPaperReadEvent obtain(
            int viewTag,
            KeyPaper paper) {
        KeyPaperReadEvent event = EVENTS_POOL.acquire();
        if (event == null) {
            event = new KeyPaperReadEvent();
        }
        event.init(viewTag, paper);
        return event;
    }

    private void init(
            int viewTag,
            KeyPaper paper) {
        super.init(viewTag);
        mPaper = paper;
    }

    @Override
    protected void init(int viewTag) {
        super.init(viewTag);
    }

    @Override
    public short getCoalescingKey() {
        return super.getCoalescingKey();
    }

    @Override
    public String getEventName() {
        
        return AGCameraViewManager.Events.EVENT_ON_KEY_PAPER_READ.toString();
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    /**
     * Builds {target, keyId, imagePath, answers} with the answers in list order; a null paper
     * yields a null map, which dispatch passes on as it is.
     */
    private WritableMap serializeEventData() {
        if (mPaper == null) {
            return null;
        }

        WritableMap eventData = Arguments.createMap();
        eventData.putInt("target", getViewTag());
        eventData.putInt("keyId", mPaper.getKeyId());
        eventData.putString("imagePath", mPaper.getImagePath());
        WritableArray answerArray = Arguments.createArray();
        for (String answer: mPaper.getAnswers()) {
            answerArray.pushString(answer);
        }
        eventData.putArray("answers", answerArray);
        return eventData;
    }
}
