/*
 * Runs the camera view end to end with synthetic preview frames. Setup launches the app, empties
 * the graded data and renders an AGCamera with tag 2 and the props JavaScript sends. sheet() and
 * blank() build frames, and show() feeds one and idles so the scan's events arrive. The tests read
 * those events by name through Host, covering the viewfinder mask, reading a key and grading
 * against it, when frames are processed, and the sharpness adjust pass.
 */
package com.teltatec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import app.teltatec.android.Host;

import com.facebook.react.bridge.WritableMap;
import com.teltatec.android.controller.TeltaTecController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanningTest {
    private static final int TAG = 2;
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    private Host mHost;
    private AGCameraView mCamera;
    private AGCameraModule mModule;

    @Before
    public void renderCamera() {
        mHost = Host.launch();
        mModule = (AGCameraModule) mHost.context.getNativeModule("AGCameraModule");
        // Loading an empty list first means the quiz statistics later count only the paper graded
        // in the test.
        mModule.loadGradedData("[]");
        // Props arrive as JavaScript would send them: JSON strings for sheet, key list, quiz
        // params and adjusted data, numbers as doubles, and flags as booleans.
        mCamera = mHost.render(TAG, "AGCamera", Host.map("answerSheet", "{}", "questionCnt", 3, "keyList", "[]",
                "quizParams", "{\"maxScore\": 10}", "adjustedData", "{\"sharpness\": 0}", "isGrading", true,
                "isAdjusted", true, "multipleChoice", true, "runOnStart", true, "paperScannerEnabled", true));
    }

    /** A preview frame that shows a sharp sheet: its six target squares and the given answers filled in. */
    private static byte[] sheet(String... answers) {
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            // Fills the whole buffer, chroma included, with alternating bytes of 200 and 160 as
            // the light background.
            frame[i] = (byte) (i % 2 == 0 ? 200 : 160);
        }
        ArrayList<Rect> dark = new ArrayList<>();
        // Six 40 × 40 target squares near the left and right edges at top, middle and bottom, in
        // portrait 480 × 640 coordinates.
        for (int[] target : new int[][] {{20, 20}, {20, 300}, {20, 580}, {420, 20}, {420, 300}, {420, 580}}) {
            dark.add(new Rect(target[0], target[1], 40, 40));
        }
        for (int row = 0; row < answers.length; row++) {
            for (char letter : answers[row].toCharArray()) {
                // Each answer letter darkens an 80 × 24 box at x = 80 + 80 × (letter − 'A') and y
                // = 80 + 24 × row, so D on row 1 starts at (320, 104).
                dark.add(new Rect(80 + 80 * (letter - 'A'), 80 + 24 * row, 80, 24));
            }
        }
        // The bundle's sheet is portrait; the camera's frames come turned to LANDSCAPE_LEFT.
        for (Rect rect : TeltaTecController.get().transform(Orientation.PORTRAIT, new Size(480, 640),
                Orientation.LANDSCAPELEFT, new Size(WIDTH, HEIGHT), dark)) {
            for (int y = rect.getY(); y < rect.getY() + rect.getHeight(); y++) {
                // Only the luma plane is darkened: row y starts at y × WIDTH, and the exclusive
                // fill end covers exactly width bytes.
                Arrays.fill(frame, y * WIDTH + rect.getX(), y * WIDTH + rect.getX() + rect.getWidth(), (byte) 10);
            }
        }
        return frame;
    }

    /** A preview frame that shows no sheet. */
    private static byte[] blank() {
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        // A uniform frame with no target squares, so no sheet can be found.
        Arrays.fill(frame, (byte) 200);
        return frame;
    }

    private void show(byte[] frame) {
        // Rotation is 0; the idle lets the frame's work and events complete before the test reads
        // them.
        mCamera.previewFrame(frame, WIDTH, HEIGHT, 0);
        Host.idle();
    }

    private List<WritableMap> events(String name) {
        return mHost.events(name);
    }

    /** The view as drawn, and the engine's first finder square in its coordinates. */
    private static Bitmap drawn(View view) {
        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Rect firstFinderSquare(View view) {
        // Asks the engine for its finder squares at the view's current size in portrait and takes
        // the first.
        return TeltaTecController.get().viewFinderRectList(Orientation.PORTRAIT, new Size(view.getWidth(), view.getHeight())).get(0);
    }

    @Test
    public void viewfinderMaskHasClearHolesAtTheEngineFinderSquares() {
        assertTrue(mCamera.isCameraOpened());
        assertEquals(1, events("onCameraReady").size());
        View viewfinder = mCamera.findViewById(com.reactnativeautograde.R.id.scanning_viewfinder);
        Bitmap mask = drawn(viewfinder);
        Rect hole = firstFinderSquare(viewfinder);
        // >>> 24 extracts alpha: zero at the centre of a finder square, non-zero at the centre of
        // the mask.
        assertEquals(0, mask.getPixel(hole.getX() + hole.getWidth() / 2, hole.getY() + hole.getHeight() / 2) >>> 24);
        assertTrue(mask.getPixel(mask.getWidth() / 2, mask.getHeight() / 2) >>> 24 > 0);
    }

    @Test
    public void readsAKeyThenGradesAPaperAgainstIt() {
        show(sheet("A", "BD", ""));
        View squares = mCamera.findViewById(com.reactnativeautograde.R.id.scanning_squareView);
        Rect found = firstFinderSquare(squares);
        // A detected sheet draws the first finder square's left edge in green at its vertical
        // middle.
        assertEquals(Color.GREEN, drawn(squares).getPixel(found.getX(), found.getY() + found.getHeight() / 2));
        assertEquals(Arrays.asList("A", "BD", ""), events("onKeyPaperRead").get(0).getArray("answers").toArrayList());
        List<WritableMap> states = events("onUpdatedScanningState");
        // Reading a key paper reports GRADING as an error state first, then a success state.
        assertEquals("GRADING", states.get(0).getString("error"));
        assertTrue(states.get(1).getBoolean("success"));
        // A key paper stops scanning until JavaScript resumes it.
        show(sheet("A", "BD", ""));
        assertEquals(1, events("onKeyPaperRead").size());
        assertEquals(2, events("onUpdatedScanningState").size());

        // The new key list has C on row 3, and resume restarts scanning.
        mHost.uiManager.updateView(TAG, "AGCamera", Host.map("keyList", "[\"A\", \"BD\", \"C\"]"));
        mModule.resume(TAG);
        Host.idle();
        show(sheet("A", "B", ""));
        WritableMap paper = events("onPaperRead").get(0);
        // Against key A, BD, C, the answers A, B and blank give one correct row, since B alone
        // does not match BD, and one blank. The score is 10 × 1 / 3 = 3.33 with maxScore 10.
        assertEquals(1, paper.getInt("correct"));
        assertEquals(1, paper.getInt("blank"));
        assertEquals(3, paper.getInt("total"));
        assertEquals("3.33", paper.getString("score"));
        assertEquals(Arrays.asList("A", "B", ""), paper.getArray("responses").toArrayList());

        Host.Answer stat = new Host.Answer();
        mModule.getQuizStat(stat);
        // The graded paper is added to the statistics that setup emptied.
        assertEquals(1, ((WritableMap) stat.value).getInt("paperCnt"));
        assertEquals("3.33", ((WritableMap) stat.value).getString("maxScore"));
    }

    @Test
    public void framesReachTheEngineOnlyWhileScanningAndOneAtATime() {
        byte[] blank = blank();
        // These two back-to-back frames, the luma-only frame below and the frame after
        // pausePreview together yield only one scanning state: ERR_COULD_NOT_DETECT for the blank
        // frame.
        mCamera.previewFrame(blank, WIDTH, HEIGHT, 0);
        mCamera.previewFrame(blank, WIDTH, HEIGHT, 0);
        Host.idle();
        assertEquals("ERR_COULD_NOT_DETECT", events("onUpdatedScanningState").get(0).getString("error"));
        show(Arrays.copyOf(blank, WIDTH * HEIGHT));
        mModule.pausePreview(TAG);
        Host.idle();
        show(blank);
        assertEquals(1, events("onUpdatedScanningState").size());

        // resumePreview and resume each let the next frame through, while the frame after pause
        // adds nothing, bringing the count to three.
        mModule.resumePreview(TAG);
        Host.idle();
        show(blank);
        mModule.pause(TAG);
        Host.idle();
        show(blank);
        mModule.resume(TAG);
        Host.idle();
        show(blank);
        assertEquals(3, events("onUpdatedScanningState").size());
        // With the paper scanner disabled through props, frames produce no scanning state.
        mHost.uiManager.updateView(TAG, "AGCamera", Host.map("paperScannerEnabled", false));
        show(blank);
        assertEquals(3, events("onUpdatedScanningState").size());
    }

    @Test
    public void adjustPassReportsTheSheetSharpnessThenStops() {
        // In the adjust pass a sheet frame reports its sharpness, saves an image at namePath and
        // ends with ADJUST_SUCCESS.
        mModule.startAdjust(TAG);
        Host.idle();
        show(sheet("A"));
        WritableMap adjust = events("onAdjustRead").get(0);
        assertTrue(adjust.getInt("sharpness") >= 30);
        assertTrue(new java.io.File(adjust.getString("namePath")).isFile());
        assertEquals("ADJUST_SUCCESS", events("onUpdatedAdjustState").get(0).getString("status"));
        show(sheet("A"));
        assertEquals(1, events("onUpdatedScanningState").size());

        byte[] blank = blank();
        mModule.startAdjust(TAG);
        Host.idle();
        // A blank frame during an adjust pass ends it with ADJUST_STOP.
        show(blank);
        assertEquals("ADJUST_STOP", events("onUpdatedAdjustState").get(1).getString("status"));
        mModule.stopAdjust(TAG);
        Host.idle();
        // Requiring sharpness 200, above what the sheet frame gives, makes the next scan fail with
        // ERR_BAD_SHARPNESS.
        mHost.uiManager.updateView(TAG, "AGCamera", Host.map("adjustedData", "{\"sharpness\": 200}"));
        mModule.resumePreview(TAG);
        Host.idle();
        show(sheet("A"));
        assertEquals("ERR_BAD_SHARPNESS", events("onUpdatedScanningState").get(2).getString("error"));
    }
}
