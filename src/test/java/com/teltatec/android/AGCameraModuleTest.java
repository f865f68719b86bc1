/*
 * Calls AGCameraModule directly, the way JavaScript would, and checks how each promise settles. It
 * covers quiz statistics from a score array and from loaded graded papers, message forwarding to
 * the engine log, sheet drawing, and camera queries routed by view tag. Scores come back as
 * strings with two decimals, while counts are read with getInt.
 */
package com.teltatec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.teltatec.android.Host;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AGCameraModuleTest {
    private Host mHost;
    private AGCameraModule mModule;

    @Before
    public void launch() {
        mHost = Host.launch();
        mModule = (AGCameraModule) mHost.context.getNativeModule("AGCameraModule");
    }

    /**
     * Compares all eight fields as one list so a failure shows every value at once.
     */
    private static void assertStat(WritableMap stat, int paperCnt, String max, String min, String avg, String median,
                                   String std, int emptyNo, int emptyPapers) {
        assertEquals(Arrays.asList(paperCnt, max, min, avg, median, std, emptyNo, emptyPapers), Arrays.asList(
                stat.getInt("paperCnt"), stat.getString("maxScore"), stat.getString("minScore"), stat.getString("avgScore"),
                stat.getString("medianScore"), stat.getString("stdScore"), stat.getInt("emptyNo"), stat.getInt("emptyPapers")));
    }

    @Test
    public void quizStatisticsOfGivenScoresAndOfLoadedPapers() {
        // A German default locale checks that scores are formatted with a dot, not a comma,
        // whatever the locale.
        Locale.setDefault(Locale.GERMANY);
        Host.Answer calculated = new Host.Answer();
        // For 4, 8, 6 and 10: the mean is 7, the median is (6 + 8) / 2 = 7, and the population
        // deviation is sqrt((9 + 1 + 1 + 9) / 4) = sqrt 5, about 2.24.
        mModule.calcQuizStat(Host.array(4, 8, 6, 10), calculated);
        assertStat((WritableMap) calculated.value, 4, "10.00", "4.00", "7.00", "7.00", "2.24", 0, 0);

        // Two papers scoring 5 and 2 give mean and median 3.5 and deviation sqrt((2.25 + 2.25) /
        // 2) = 1.5. Their three blank answers give emptyNo 3, and the paper with only blanks gives
        // emptyPapers 1.
        mModule.loadGradedData("[{\"score\": 5, \"answers\": [\"A\", \"\"]}, {\"score\": 2, \"answers\": [\"\", \"\"]}]");
        Host.Answer loaded = new Host.Answer();
        mModule.getQuizStat(loaded);
        assertStat((WritableMap) loaded.value, 2, "5.00", "2.00", "3.50", "3.50", "1.50", 3, 1);
    }

    @Test
    public void quizStatisticsRejectWhenThereAreNoScores() {
        Host.Answer calculated = new Host.Answer();
        // An empty score array and an empty loaded list both reject with the same code rather than
        // resolve with zeros.
        mModule.calcQuizStat(Host.array(), calculated);
        assertEquals("E_GET_QUIZ_STAT_FAILED", calculated.code);

        mModule.loadGradedData("[]");
        Host.Answer loaded = new Host.Answer();
        mModule.getQuizStat(loaded);
        assertEquals("E_GET_QUIZ_STAT_FAILED", loaded.code);
    }

    @Test
    public void messagesReachTheEngine() {
        mModule.sendMessage(7);
        // The message is observable only through the log, under tag Engine.
        assertEquals("sendMessage 7", ShadowLog.getLogsForTag("Engine").get(0).msg);
    }

    @Test
    public void drawResolvesThePathOfTheDrawnSheetAndRejectsBadInput() {
        Host.Answer drawn = new Host.Answer();
        // draw settles within the call; the resolved value is a path to a non-empty file.
        mModule.draw("{}", Host.array("A", "B"), Host.array("A", "C"), 200, 100, drawn);
        assertTrue(new File((String) drawn.value).length() > 0);

        Host.Answer failed = new Host.Answer();
        // A zero width rejects through reject(Throwable), so the code is the exception's simple
        // name and no value is set.
        mModule.draw("{}", Host.array("A"), Host.array("A"), 0, 100, failed);
        assertNull(failed.value);
        assertEquals("IllegalArgumentException", failed.code);
    }

    @Test
    public void cameraCallsReachTheCameraWithThatTag() {
        AGCameraView camera = mHost.render(3, "AGCamera", Host.map("runOnStart", true));
        // 640 × 480 × 3 / 2 bytes is the size of one YUV 4:2:0 frame at that resolution.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // One frame reaches the view before the calls; the saved picture's width matches it.
        camera.previewFrame(frame, 640, 480, 0);
        Host.Answer picture = new Host.Answer();
        Host.Answer recording = new Host.Answer();
        Host.Answer ratios = new Host.Answer();
        Host.Answer sizes = new Host.Answer();
        Host.Answer audio = new Host.Answer();
        Host.Answer unknownTag = new Host.Answer();
        mModule.takePicture(Host.map(), 3, picture);
        mModule.record(Host.map(), 3, recording);
        mModule.getSupportedRatios(3, ratios);
        mModule.getAvailablePictureSizes("4:3", 3, sizes);
        mModule.checkIfRecordAudioPermissionsAreDefined(audio);
        mModule.getCameraIds(99, unknownTag);
        // Camera calls settle on the main looper, so answers are read only after idling.
        Host.idle();

        WritableMap saved = (WritableMap) picture.value;
        assertTrue(new File(saved.getString("uri").substring("file://".length())).isFile());
        assertEquals(640, saved.getInt("width"));
        assertEquals("E_RECORDING_FAILED", recording.code);
        // 640 × 480 reduces to 4:3, the only ratio reported, and 640x480 is the only size;
        // recording rejects and the audio check resolves false.
        assertEquals(Arrays.asList("4:3"), ((ReadableArray) ratios.value).toArrayList());
        assertEquals(Arrays.asList("640x480"), ((ReadableArray) sizes.value).toArrayList());
        assertEquals(false, audio.value);
        // Tag 99 names no camera view, so the query rejects.
        assertEquals("E_CAMERA_UNAVAILABLE", unknownTag.code);
    }
}
