// Stand-in for the JavaScript side of React Native's events: logs each event it receives and keeps them
// in order, so that a run can read what JavaScript would get.
package com.facebook.react.uimanager.events;

import android.util.Log;

import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.List;

public class RecordingEventEmitter implements RCTEventEmitter {
    public record Received(int targetTag, String eventName, WritableMap event) {
    }

    public final List<Received> received = new ArrayList<>();

    @Override
    public void receiveEvent(int targetTag, String eventName, WritableMap event) {
        Log.i("ReactNativeJS", "event " + eventName + " for view " + targetTag + ": " + event);
        received.add(new Received(targetTag, eventName, event));
    }
}
