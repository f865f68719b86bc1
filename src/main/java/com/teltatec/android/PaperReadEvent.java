/*
 * React Native event carrying a Paper to the camera view's JavaScript listener. obtain takes a
 * pooled instance or builds one, init records the view tag and paper, and dispatch sends the
 * serialized map under the EVENT_ON_PAPER_READ name from AGCameraViewManager.Events. Image paths
 * leave as bare file names, and the score leaves as a fixed two-decimal string.
 */
package com.teltatec.android;

import androidx.core.util.Pools;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Locale;

public class PaperReadEvent extends Event<PaperReadEvent> {
    /**
     * Holds at most three idle instances; when the pool is empty, obtain allocates a new event.
     */
    private static final Pools.SynchronizedPool<PaperReadEvent> EVENTS_POOL =
            new Pools.SynchronizedPool<>(3);

    private Paper mPaper;

    private PaperReadEvent() {

    }

    public static PaperReadEvent obtain(
            int viewTag,
            Paper paper) {
        PaperReadEvent event = EVENTS_POOL.acquire();
        if (event == null) {
            event = new PaperReadEvent();
        }
        event.init(viewTag, paper);
        return event;
    }

    private void init(
            int viewTag,
            Paper paper) {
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
        
        return AGCameraViewManager.Events.EVENT_ON_PAPER_READ.toString();
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    /**
     * Keeps the text after the last slash, so "/data/files/ABC.png" gives "ABC.png" and a path
     * with no slash comes back whole. The path must not be null, because split is called on it
     * directly.
     */
    private String getFileName(String path) {
        String[] pathArray = path.split("/");
        return pathArray[pathArray.length - 1];
    }

    /**
     * Produces target, keyCode, studentId, namePath, paperPath, gradingPath, score, correct,
     * blank, total and responses, where responses copies the answers in order; a null paper gives
     * a null map.
     */
    private WritableMap serializeEventData() {
        if (mPaper == null) {
            return null;
        }

        WritableMap eventData = Arguments.createMap();
        eventData.putInt("target", getViewTag());
        eventData.putInt("keyCode", mPaper.getKeyCode());
        eventData.putInt("studentId", mPaper.getStudentId());
        eventData.putString("namePath", getFileName(mPaper.getNameImagePath()));
        eventData.putString("paperPath", getFileName(mPaper.getAnswerImagePath()));
        eventData.putString("gradingPath", getFileName(mPaper.getGradingImagePath()));
        // The score is sent as a string with two decimals and a decimal point in every locale, so
        // 87.456 gives "87.46".
        eventData.putString("score", String.format(Locale.US, "%.2f", mPaper.getScore()));
        eventData.putInt("correct", mPaper.getCorrect());
        eventData.putInt("blank", mPaper.getBlank());
        eventData.putInt("total", mPaper.getTotal());
        WritableArray responseArray = Arguments.createArray();
        for (String answer: mPaper.getAnswers()) {
            responseArray.pushString(answer);
        }
        eventData.putArray("responses", responseArray);
        return eventData;
    }
}
