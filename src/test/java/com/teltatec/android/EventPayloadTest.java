/*
 * Dispatches each camera event type straight into a standalone RecordingEventEmitter, without a
 * running app, and checks the payload JavaScript would receive. sent() takes the most recent
 * delivery and checks its target tag and event name before returning the map. toHashMap shows
 * numbers as doubles and includes the target tag as a field.
 */
package com.teltatec.android;

import static java.util.Map.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RecordingEventEmitter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** What the camera view's events hand to JavaScript. */
@RunWith(RobolectricTestRunner.class)
public class EventPayloadTest {
    private final RecordingEventEmitter emitter = new RecordingEventEmitter();

    private WritableMap sent(int tag, String name) {
        // Only the last received entry is checked, so each assertion must follow the dispatch it
        // describes.
        RecordingEventEmitter.Received last = emitter.received.get(emitter.received.size() - 1);
        assertEquals(tag, last.targetTag());
        assertEquals(name, last.eventName());
        return last.event();
    }

    @Test
    public void paperReadSendsFileNamesRoundedScoreAndResponses() {
        // A German locale still gives a dotted score: 87.456 rounds to "87.46".
        Locale.setDefault(Locale.GERMANY);
        // Of the positional arguments, 42 and 3 come back as studentId and keyCode, and the last
        // three as correct 2, blank 1, total 3.
        Paper paper = new Paper(new ArrayList<>(List.of("A", "", "C")), 42, 3, "/data/files/n1.png",
                "/data/files/p1.png", "/data/files/g1.png", 87.456f, 2, 1, 3);
        PaperReadEvent.obtain(7, paper).dispatch(emitter);

        // Paper image paths are reduced to their file names, unlike the key and adjust paths
        // below, which are sent whole.
        assertEquals(Map.ofEntries(entry("target", 7.0), entry("keyCode", 3.0), entry("studentId", 42.0),
                entry("namePath", "n1.png"), entry("paperPath", "p1.png"), entry("gradingPath", "g1.png"),
                entry("score", "87.46"), entry("correct", 2.0), entry("blank", 1.0), entry("total", 3.0),
                entry("responses", List.of("A", "", "C"))), sent(7, "onPaperRead").toHashMap());

        // With no paper the event carries a null payload.
        PaperReadEvent.obtain(8, null).dispatch(emitter);
        assertNull(sent(8, "onPaperRead"));
    }

    @Test
    public void keyPaperAndAdjustReadSendTheirPathsWhole() {
        KeyPaperReadEvent.obtain(4, new KeyPaper(new ArrayList<>(List.of("B", "D")), 9, "/data/k.png")).dispatch(emitter);
        assertEquals(Map.of("target", 4.0, "keyId", 9.0, "imagePath", "/data/k.png", "answers", List.of("B", "D")),
                sent(4, "onKeyPaperRead").toHashMap());

        AdjustReadEvent.obtain(5, new AdjustResult(61, "/data/a.png")).dispatch(emitter);
        assertEquals(Map.of("target", 5.0, "sharpness", 61.0, "namePath", "/data/a.png"),
                sent(5, "onAdjustRead").toHashMap());
    }

    @Test
    public void scanningStateIsSuccessOnlyForSuccessAndOtherwiseNamesTheError() {
        // success is true only for Result.SUCCESS, and then no error key is sent.
        UpdatedScanningStateEvent.obtain(2, Result.SUCCESS).dispatch(emitter);
        WritableMap ok = sent(2, "onUpdatedScanningState");
        assertTrue(ok.getBoolean("success"));
        assertFalse(ok.hasKey("error"));

        // Any other result sets success to false and puts the enum name in error, e.g. GRADING.
        UpdatedScanningStateEvent.obtain(2, Result.GRADING).dispatch(emitter);
        WritableMap failed = sent(2, "onUpdatedScanningState");
        assertFalse(failed.getBoolean("success"));
        assertEquals("GRADING", failed.getString("error"));
    }

    @Test
    public void adjustStateSendsStatusOnlyForStopAndSuccess() {
        // Only these two results add a status, equal to the enum name.
        for (Result result : new Result[] {Result.ADJUST_STOP, Result.ADJUST_SUCCESS}) {
            UpdatedAdjustStateEvent.obtain(3, result).dispatch(emitter);
            assertEquals(Map.of("target", 3.0, "status", result.name()), sent(3, "onUpdatedAdjustState").toHashMap());
        }

        // Any other result, SUCCESS included, sends just the target.
        UpdatedAdjustStateEvent.obtain(3, Result.SUCCESS).dispatch(emitter);
        assertEquals(Map.of("target", 3.0), sent(3, "onUpdatedAdjustState").toHashMap());
    }
}
