/*
 * Extends the React Native camera module with scanning and grading commands for JS. View commands
 * such as pause, resume, preview and adjust are queued as UI blocks. Each block turns the view tag
 * into an AGCameraView on the UI thread and calls into it, and any failure only prints a stack
 * trace. Data commands go straight to the shared controller from TeltaTecController.get(). Quiz
 * statistics come back to JS through promises as maps of counts and two-decimal score strings. The
 * native library loads once, when the class is initialised.
 */
package com.teltatec.android;

import android.util.Log;

import com.teltatec.android.controller.TeltaTecController;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.UIManagerModule;

import java.util.ArrayList;
import java.util.Locale;

import org.reactnative.camera.CameraModule;

public class AGCameraModule extends CameraModule {

    private final String TAG = "AGCameraModule";

    static {
      // The static initialiser runs before any instance exists, so the native library is loaded
      // before any bridge method on this module can run.
      System.loadLibrary("teltatec");
    }

    public AGCameraModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS reaches this module under this name, not the name of the parent camera module.
        return "AGCameraModule";
    }

    @ReactMethod
    public void pause(final int viewTag) {
        final ReactApplicationContext context = this.getReactApplicationContext();
        // The block runs later, on the UI thread, after pending view operations, so the tag can
        // resolve to a view made in the same batch. A tag that is missing or is not an
        // AGCameraView throws inside the try and is only logged.
        context.getNativeModule(UIManagerModule.class).addUIBlock(nativeViewHierarchyManager -> {
            try {
                final AGCameraView view = (AGCameraView) nativeViewHierarchyManager.resolveView(viewTag);
                view.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @ReactMethod
    public void resume(final int viewTag) {
        final ReactApplicationContext context = this.getReactApplicationContext();
        context.getNativeModule(UIManagerModule.class).addUIBlock(nativeViewHierarchyManager -> {
            try {
                final AGCameraView view = (AGCameraView ) nativeViewHierarchyManager.resolveView(viewTag);
                view.resume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    @ReactMethod
    public void pausePreview(final int viewTag) {
        final ReactApplicationContext context = this.getReactApplicationContext();
        context.getNativeModule(UIManagerModule.class).addUIBlock(nativeViewHierarchyManager -> {
            try {
                final AGCameraView view = (AGCameraView ) nativeViewHierarchyManager.resolveView(viewTag);
                view.pausePreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    @ReactMethod
    public void resumePreview(final int viewTag) {
        final ReactApplicationContext context = this.getReactApplicationContext();
        context.getNativeModule(UIManagerModule.class).addUIBlock(nativeViewHierarchyManager -> {
            try {
                final AGCameraView view = (AGCameraView ) nativeViewHierarchyManager.resolveView(viewTag);
                view.resumePreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    @ReactMethod
    public void takePicture(final ReadableMap options, final int viewTag, final Promise promise) {
        super.takePicture(options, viewTag, promise);
    }

    @Override
    @ReactMethod
    public void record(final ReadableMap options, final int viewTag, final Promise promise) {
        super.record(options, viewTag, promise);
    }

    @Override
    @ReactMethod
    public void stopRecording(final int viewTag) { super.stopRecording(viewTag); }

    @Override
    @ReactMethod
    public void getSupportedRatios(final int viewTag, final Promise promise) { super.getSupportedRatios(viewTag, promise); }

    @Override
    @ReactMethod
    public void getCameraIds(final int viewTag, final Promise promise) { super.getCameraIds(viewTag, promise); }

    @Override
    @ReactMethod
    public void getAvailablePictureSizes(final String ratio, final int viewTag, final Promise promise) { super.getAvailablePictureSizes(ratio, viewTag, promise); }

    @Override
    @ReactMethod
    public void checkIfRecordAudioPermissionsAreDefined(final Promise promise) { super.checkIfRecordAudioPermissionsAreDefined(promise);}

    @Override
    @ReactMethod
    public void getSupportedPreviewFpsRange(final int viewTag, final Promise promise) {
      super.getSupportedPreviewFpsRange(viewTag, promise);
    }

    @ReactMethod
    public void sendMessage(final int cmd) {
        TeltaTecController teltaTecController = TeltaTecController.get();
        if (teltaTecController == null) {
            Log.e(TAG, "Could not get an instance");
            return;
        }
        teltaTecController.sendMessage(cmd);
    }

    @ReactMethod
    public void loadGradedData(final String data) {
      TeltaTecController teltaTecController = TeltaTecController.get();
      if (teltaTecController == null) {
        Log.e(TAG, "Could not get an instance");
        return;
      }
      teltaTecController.loadGradedData(data);
    }

    @ReactMethod
    public void getQuizStat(final Promise promise) {
      TeltaTecController teltaTecController = TeltaTecController.get();
      if (teltaTecController == null) {
        Log.e(TAG, "Could not get an instance");
        promise.reject("E_GET_QUIZ_STAT_FAILED", "Could not get an instance.");
        return;
      }

      final QuizStat quizStat = teltaTecController.getQuizStat();
      if (quizStat == null) {
        promise.reject("E_GET_QUIZ_STAT_FAILED", "Could not get quiz stat.");
        return;
      }

      WritableMap dataToBridge = convertQuizStat(quizStat);
      promise.resolve(dataToBridge);
    }

    /**
     * Narrows each Double to the nearest float. Elements must be non-null because unboxing a null
     * throws. An empty list gives an empty list.
     */
    private ArrayList<Float> convertScores(ArrayList<Double> doubles) {
      ArrayList<Float> floats = new ArrayList<>(doubles.size());
      for (Double d : doubles) {
        floats.add(d.floatValue());
      }

      return floats;
    }

    @ReactMethod
    public void calcQuizStat(final ReadableArray scores, final Promise promise) {
      // JS numbers arrive in this raw list as Double, which is the element type convertScores
      // expects. A non-number entry fails with ClassCastException inside convertScores.
      ArrayList scoreList = scores.toArrayList();
      final QuizStat quizStat = controller().calcQuizStat(convertScores(scoreList));
      if (quizStat == null) {
        promise.reject("E_GET_QUIZ_STAT_FAILED", "Could not get quiz stat.");
        return;
      }

      WritableMap dataToBridge = convertQuizStat(quizStat);
      promise.resolve(dataToBridge);
    }

    private TeltaTecController controller() {
      return TeltaTecController.get();
    }

    /**
     * Scores go to JS as strings rounded to two decimals; for example, 7.456 becomes "7.46". The
     * three counts stay ints. Locale.US keeps the decimal point whatever the device setting.
     */
    private WritableMap convertQuizStat(final QuizStat quizStat) {
      WritableMap dataToBridge = new WritableNativeMap();
      dataToBridge.putInt("paperCnt", quizStat.getPaperCnt());
      dataToBridge.putString("maxScore", String.format(Locale.US, "%.2f", quizStat.getMaxScore()));
      dataToBridge.putString("minScore", String.format(Locale.US, "%.2f", quizStat.getMinScore()));
      dataToBridge.putString("avgScore", String.format(Locale.US, "%.2f", quizStat.getAvgScore()));
      dataToBridge.putString("medianScore", String.format(Locale.US, "%.2f", quizStat.getMedianScore()));
      dataToBridge.putString("stdScore", String.format(Locale.US, "%.2f", quizStat.getStdScore()));
      dataToBridge.putInt("emptyNo", quizStat.getEmptyNo());
      dataToBridge.putInt("emptyPapers", quizStat.getEmptyPapers());

      return dataToBridge;
    }

    @ReactMethod
    public void startAdjust(final int viewTag) {
        final ReactApplicationContext context = this.getReactApplicationContext();
        context.getNativeModule(UIManagerModule.class).addUIBlock(nativeViewHierarchyManager -> {
            try {
                final AGCameraView view = (AGCameraView ) nativeViewHierarchyManager.resolveView(viewTag);
                view.startAdjust();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

  @ReactMethod
  public void stopAdjust(final int viewTag) {
    final ReactApplicationContext context = this.getReactApplicationContext();
    context.getNativeModule(UIManagerModule.class).addUIBlock(nativeViewHierarchyManager -> {
      try {
        final AGCameraView view = (AGCameraView ) nativeViewHierarchyManager.resolveView(viewTag);
        view.stopAdjust();
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
  }

  @ReactMethod
  public void draw(final String answerSheet, final ReadableArray answers, final ReadableArray solution, final int sizeX, final int sizeY, final Promise promise) {
      try {
          ArrayList answerList = answers.toArrayList();
          ArrayList solutionList = solution.toArrayList();
          promise.resolve(TeltaTecController.get().draw(answerSheet, answerList, solutionList, sizeX, sizeY));
      } catch (Exception e) {
          promise.reject(e);
      }
  }
}
