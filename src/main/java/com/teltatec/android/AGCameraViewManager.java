/*
 * Exposes an extended camera view to React Native under the component name AGCamera. It builds on
 * CameraViewManager: it creates AGCameraView instances, registers five extra direct events
 * alongside the base ones, and maps each JS prop to a setter on the view. Event classes such as
 * AdjustReadEvent take their names from the enum declared here.
 */
package com.teltatec.android;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import org.reactnative.camera.CameraViewManager;

public class AGCameraViewManager extends CameraViewManager {

    /**
     * The string values are the JS callback prop names; toString returns them and event classes
     * use that value as their event name, so renaming one changes what JS must listen for.
     */
    public enum Events {
        EVENT_ON_PAPER_READ("onPaperRead"),
        EVENT_ON_KEY_PAPER_READ("onKeyPaperRead"),
        EVENT_ON_UPDATED_SCANNING_STATE("onUpdatedScanningState"),
        EVENT_ON_UPDATED_ADJUST_STATE("onUpdatedAdjustState"),
        EVENT_ON_ADJUST_READ("onAdjustRead");

        private final String mName;

        Events(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

    @Override
    protected AGCameraView createViewInstance(ThemedReactContext themedReactContext) {
        return new AGCameraView(themedReactContext);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Base events are added first, then these; each name is registered as its own
        // registrationName, e.g. onAdjustRead maps to {registrationName: onAdjustRead}, so a JS
        // prop with the same name receives it.
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        for (CameraViewManager.Events event : CameraViewManager.Events.values()) {
            builder.put(event.toString(), MapBuilder.of("registrationName", event.toString()));
        }
        for (AGCameraViewManager.Events event : AGCameraViewManager.Events.values()) {
            builder.put(event.toString(), MapBuilder.of("registrationName", event.toString()));
        }
        return builder.build();
    }

    @ReactProp(name = "answerSheet")
    public void setAnswerSheet(AGCameraView view, String answerSheet) {
        view.setAnswerSheet(answerSheet);
    }

    @ReactProp(name = "questionCnt")
    public void setQuestionCnt(AGCameraView view, Integer questionCnt) {
        view.updateQuestionCnt(questionCnt);
    }

    @ReactProp(name = "keyList")
    public void setKeyList(AGCameraView view, String keyList) {
        view.setKeyList(keyList);
    }

    @ReactProp(name = "quizParams")
    public void setQuizParams(AGCameraView view, String quizParams) {
        view.setQuizParams(quizParams);
    }

    /**
     * One JS flag drives two view states: enabling the scanner and requesting a paper scan both
     * follow the same boolean.
     */
    @ReactProp(name = "paperScannerEnabled")
    public void setPaperScanning(AGCameraView view, boolean scanning) {
        view.setPaperScannerEnabled(scanning);
        view.setShouldScanPaper(scanning);
    }

    @ReactProp(name = "isGrading")
    public void setGrading(AGCameraView view, boolean grading) {
        view.setGrading(grading);
    }

    @ReactProp(name = "isAdjusted")
    public void setAdjusted(AGCameraView view, boolean isAdjusted) {
        view.setAdjusted(isAdjusted);
    }

    @ReactProp(name = "runOnStart")
    public void setRunOnStart(AGCameraView view, boolean runOnStart) {
        view.setRunOnStart(runOnStart);
    }

    @ReactProp(name = "multipleChoice")
    public void setMultipleChoice(AGCameraView view, boolean multipleChoice) {
        view.setMultipleChoice(multipleChoice);
    }

    @ReactProp(name = "adjustedData")
    public void setAdjustedData(AGCameraView view, String adjustedData) {
        view.setAdjustedData(adjustedData);
    }

    /**
     * React Native finds the native component by this name, so it must match the name used on the
     * JS side.
     */
    @Override
    public String getName() {
        return "AGCamera";
    }
}
