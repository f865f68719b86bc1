/*
 * A single shared controller owns one TeltaTec engine and its SyncEngineImpl, and registers itself
 * as the engine's ProcessInterface, so engine callbacks come back here. process stores a weak
 * reference to the caller's delegate and then runs the engine on the frame. Each callback goes to
 * the delegate from the latest process call, if that object has not been garbage collected. init
 * copies the assets to storage and loads the bundle into the engine once. Most other public
 * methods pass straight through to the engine, and some first drop null strings.
 */
package com.teltatec.android.controller;

import android.util.Log;

import com.teltatec.android.AGUtils;
import com.teltatec.android.AdjustResult;
import com.teltatec.android.AndroidFrame;
import com.teltatec.android.TeltaTec;
import com.teltatec.android.KeyPaper;
import com.teltatec.android.Orientation;
import com.teltatec.android.Paper;
import com.teltatec.android.ProcessEvent;
import com.teltatec.android.ProcessInterface;
import com.teltatec.android.QuizStat;
import com.teltatec.android.Rect;
import com.teltatec.android.Result;
import com.teltatec.android.Size;
import com.teltatec.android.SyncEngine;
import com.teltatec.android.SyncEngineImpl;
import com.teltatec.android.tasks.PaperScannerAsyncTaskDelegate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * One shared instance connects the TeltaTec engine to the delegate passed to the most recent
 * process call. It also receives the engine's callbacks.
 */
public class TeltaTecController extends ProcessInterface {
    private static final String TAG = "TeltaTecController";

    /**
     * Created eagerly when the class loads, so the engine is built then. get() always returns this
     * same object.
     */
    private static TeltaTecController gInstance = new TeltaTecController();

    private final TeltaTec mTeltaTec;
    private final SyncEngine mSyncEngine;
    /**
     * Null until the first process call, and replaced on each call. The weak reference does not
     * keep the delegate from being garbage collected.
     */
    private WeakReference<PaperScannerAsyncTaskDelegate> delegatePtr;
    private boolean mInitialized;

    public static TeltaTecController get() {
        return gInstance;
    }

    private TeltaTecController() {
        mTeltaTec = TeltaTec.create();
        mTeltaTec.setProcessInterface(this);

        mSyncEngine = new SyncEngineImpl();
        mTeltaTec.setSyncEngine(mSyncEngine);

        mInitialized = false;
    }

    /**
     * The flag is set before loading, so a repeat call returns at once even if the first load
     * threw.
     */
    public void init() {
        if (mInitialized) {
            return;
        }

        mInitialized = true;
        loadBundle();

    }

    /**
     * Any exception from the engine is swallowed, and null is returned instead.
     */
    public QuizStat getQuizStat() {
        QuizStat stat = null;
        try {
            stat = mTeltaTec.getQuizStat();
        } catch (Exception e) {
        }
        return stat;
    }

    public QuizStat calcQuizStat(ArrayList<Float> scores) {
        return mTeltaTec.calcQuizStat(scores);
    }

    public void loadGradedData(String gradedData) {
        mTeltaTec.loadGradedData(gradedData);
    }

    public void sendMessage(int evt) {
        mTeltaTec.sendMessage(evt);
    }

    public Result process(AndroidFrame androidFrame, PaperScannerAsyncTaskDelegate delegate) {
        // The delegate is swapped before processing so that callbacks raised during this run reach
        // it. Any earlier delegate receives no further callbacks.
        delegatePtr = new WeakReference<>(delegate);
        return mTeltaTec.processAndroidFrame(androidFrame);
    }

    public ArrayList<Rect> viewFinderRectList(Orientation orientation, Size size) {
        return mTeltaTec.viewFinderRectList(orientation, size);
    }

    public ArrayList<Rect> transform(
            Orientation sourceOrientation, Size sourceImageSize,
            Orientation targetOrientation, Size targetSize,
            ArrayList<Rect> sourceRects
    ) {
        return mTeltaTec.transform(sourceOrientation, sourceImageSize, targetOrientation, targetSize, sourceRects);
    }

    /**
     * Wraps the one rectangle in a list, reuses the list overload, and returns the first element
     * of the result.
     */
    public Rect transform(
            Orientation sourceOrientation, Size sourceImageSize,
            Orientation targetOrientation, Size targetSize,
            Rect sourceRect
    ) {
        ArrayList<Rect> sourceRects = new ArrayList<>(1);
        sourceRects.add(sourceRect);

        return transform(sourceOrientation, sourceImageSize, targetOrientation, targetSize, sourceRects).get(0);
    }

    /**
     * A null answer sheet is logged and ignored. The key list and quiz params skip null silently.
     * Adjusted data has no null check.
     */
    public void updateAnswerSheet(String answerSheet) {
        if (answerSheet == null) {
            Log.e(TAG, "answershet must be valid.");
            return;
        }
        mTeltaTec.loadAnswerSheet(answerSheet);
    }

    public void updateQuestionCnt(int cnt) {
        mTeltaTec.updateQuestionCnt(cnt);
    }

    public void updateKeyList(String keyList) {
        if (keyList == null) {
            return;
        }
        mTeltaTec.loadKeyList(keyList);
    }

    public void updateQuizParams(String quizParams) {
        if (quizParams == null) {
            return;
        }
        mTeltaTec.loadQuizParams(quizParams);
    }

    public void updateAdjustedData(String data) {
        mTeltaTec.loadAdjustedData(data);
    }

    public void startAdjust() {
        mTeltaTec.startAdjust();
    }

    /**
     * Assets are written to storage before the bundle path is taken, because the engine is given a
     * file path.
     */
    private void loadBundle() {
        AGUtils.saveAssetsToFS();
        String bundlePath = AGUtils.getBundleFile().getAbsolutePath();
        mTeltaTec.load(bundlePath);
    }

    /**
     * ProcessInterface callbacks, forwarded to the current delegate.
     */
    @Override
    public void squaresFound(ArrayList<Rect> rectList) {
        // If no process call has happened yet, or the delegate has been collected, the callback is
        // dropped. The same guard opens every callback.
        if (delegatePtr == null || delegatePtr.get() == null) {
            return;
        }

        delegatePtr.get().onSquareFound(rectList);
    }

    @Override
    public void paperFound(Paper result) {
        if (delegatePtr == null || delegatePtr.get() == null) {
            return;
        }

        delegatePtr.get().onPaperFound(result);
    }

    @Override
    public void keyFound(KeyPaper result) {
        if (delegatePtr == null || delegatePtr.get() == null) {
            return;
        }

        delegatePtr.get().onKeyPaperFound(result);
    }

    @Override
    public void adjustFound(AdjustResult result) {
        if (delegatePtr == null || delegatePtr.get() == null) {
            return;
        }

        // A null adjust result is dropped even when a delegate is present.
        if (result == null) return;

        delegatePtr.get().onAdjustRead(result);
    }

    @Override
    public void notify(ProcessEvent evt) {
        if (delegatePtr == null || delegatePtr.get() == null) {
            return;
        }
        PaperScannerAsyncTaskDelegate delegate = delegatePtr.get();
        // Only these two events reach the delegate; any other event is ignored.
        switch (evt) {
            case PROCESSING:
                delegate.onProcessing();
                break;
            case STOPPROCESSING:
                delegate.onStopProcessing();
                break;
        }
    }

    public String draw(String answerSheet, ArrayList<String> answers, ArrayList<String> solution, int sizeX, int sizeY) {
        return mTeltaTec.draw(answerSheet, answers, solution, sizeX, sizeY);
    }
}
