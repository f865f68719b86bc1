/*
 * Camera preview view that sends preview frames to a background paper scanning task and reports
 * the results to JS as events. The frame callback drops frames while stopped, while scanning is
 * off or while a task is running. The task lock it sets is cleared only in
 * onPaperScanningTaskCompleted, so at most one task runs at a time. Setters pass quiz settings on
 * to the shared controller. Pause, resume and the preview overrides switch the stop flag and the
 * visibility of the viewfinder and squares overlays. A sequence counter goes up on every resume
 * call and is stamped on each frame.
 */
package com.teltatec.android;

import android.view.View;

import com.teltatec.android.controller.TeltaTecController;
import com.teltatec.android.tasks.PaperScannerAsyncTask;
import com.teltatec.android.tasks.PaperScannerAsyncTaskDelegate;
import com.facebook.react.uimanager.ThemedReactContext;
import com.google.android.cameraview.CameraView;
import com.reactnativeautograde.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.reactnative.camera.CameraViewWrapper;
import org.reactnative.camera.RNCameraViewHelper;

public class AGCameraView extends CameraViewWrapper implements PaperScannerAsyncTaskDelegate {

    private static final String TAG = "AGCameraView";

    private final ThemedReactContext mContext;
    private final View mScanningView;
    private final ScanningViewfinderView mScanningViewfinderView;
    private final ScanningSquaresView mScanningSquaresView;

    private final TeltaTecController mTeltaTecController;

    /**
     * Read only by pausePreview and resumePreview, to decide whether they also turn paper scanning
     * off or on.
     */
    private boolean mPaperScannerEnabled = false;
    private boolean mShouldScanPaper = false;

    /**
     * This flag and mIsAdjusted are copied into each frame when it is built, so a change affects
     * only later frames.
     */
    private boolean mIsGrading = true;

    private boolean mIsAdjusted = false;

    /**
     * Read in the frame callback and written by bridge UI blocks, scan callbacks and setters,
     * hence volatile. While true, every frame is dropped.
     */
    private volatile boolean mShouldStop = false;
    /**
     * Set just before a task starts and cleared when it completes, so frames that arrive in
     * between are skipped and no second task starts.
     */
    private volatile boolean paperScannerTaskLock = false;

    /**
     * Starts at 100, and each frame carries the value current when it was built. For example, a
     * view that has been resumed once stamps 101.
     */
    private AtomicInteger mSeq;

    public AGCameraView(ThemedReactContext context) {
        super(context);
        mContext = context;
        App.setContext(context);

        mTeltaTecController = TeltaTecController.get();
        mTeltaTecController.init();

        mSeq = new AtomicInteger(100);

        View childView = View.inflate(context, R.layout.scanning_view, this);
        mScanningView = childView.findViewById(R.id.scanning_view);

        mScanningViewfinderView = childView.findViewById(R.id.scanning_viewfinder);
        mScanningViewfinderView.setController(mTeltaTecController);
        mScanningViewfinderView.invalidate();

        mScanningSquaresView = findViewById(R.id.scanning_squareView);


        addCallback(new CameraView.Callback() {

            @Override
            public void onCameraOpened(CameraView cameraView) {
            }

            @Override
            public void onMountError(CameraView cameraView) {
            }

            @Override
            public void onCameraClosed(CameraView cameraView) {}

            @Override
            public void onFramePreview(CameraView cameraView, byte[] data, int width, int height, int rotation) {

                if (mShouldStop) {
                    return;
                }

                if (mShouldScanPaper) {
                    // A frame goes on only when scanning is on and no task holds the lock.
                    // Otherwise the callback returns early.
                    boolean willCallPaperScanningTask = !paperScannerTaskLock && cameraView instanceof PaperScannerAsyncTaskDelegate;
                    if (!willCallPaperScanningTask) {
                        return;
                    }
                } else {
                    return;
                }

                RNCameraViewHelper.getCorrectCameraRotation(rotation, getFacing(), getCameraOrientation());

                // skip frames too small to hold a full YUV 4:2:0 image
                if (data.length < 1.5 * width * height){
                    return ;
                }

                if (!(cameraView instanceof AGCameraView)) {
                    return;
                }

                // The orientation is always LANDSCAPE_LEFT, whatever rotation the callback reports.
                AGOrientation orientation = AGOrientation.LANDSCAPE_LEFT;

                // Taken before the task is created, so the next frame sees the lock even if this
                // task has not started yet.
                paperScannerTaskLock = true;

                PaperScannerAsyncTaskDelegate delegate = (PaperScannerAsyncTaskDelegate) cameraView;
                // The view's padding is passed negated, as the frame's horizontal and vertical
                // offsets.
                int horizontalPadding = -getPaddingX();
                int verticalPadding = -getPaddingY();

                AndroidFrame frame = new AndroidFrame(mIsAdjusted, mIsGrading, data, width, height, getCorrectWidth(),
                        getCorrectHeight(), getWidth(), getHeight(), horizontalPadding, verticalPadding,
                        orientation.raw(), mSeq.get());
                // The task reports back through the delegate callbacks below, and
                // onPaperScanningTaskCompleted releases the lock.
                new PaperScannerAsyncTask(delegate, mTeltaTecController, frame).execute();
            }
        });
    }

    public void setAnswerSheet(String answerSheet) {
        mTeltaTecController.updateAnswerSheet(answerSheet);
    }

    public void updateQuestionCnt(int cnt) {
        mTeltaTecController.updateQuestionCnt(cnt);
    }

    public void setMultipleChoice(boolean multipleChoice) {
        // Ignored
    }

    public void setKeyList(String keyList) {
        mTeltaTecController.updateKeyList(keyList);
    }

    public void setQuizParams(String params) {
        mTeltaTecController.updateQuizParams(params);
    }

    public void setAdjustedData(String data) {
        // A null value is ignored, so the controller keeps whatever adjusted data it had before.
        if (data == null) {
            return;
        }

        mTeltaTecController.updateAdjustedData(data);
    }

    public void setShouldScanPaper(boolean shouldScanPaper) {
        // Repeated calls with the same value return early. Otherwise the overlays' visibility is
        // changed directly, so this must run on the UI thread.
        if (mShouldScanPaper == shouldScanPaper) {
            return;
        }

        mShouldScanPaper = shouldScanPaper;

        setScanning(mShouldScanPaper);

        if (shouldScanPaper) {
            mScanningViewfinderView.setVisibility(View.VISIBLE);
            mScanningSquaresView.setVisibility(View.VISIBLE);
        }
        else {
            mScanningViewfinderView.setVisibility(View.INVISIBLE);
            mScanningSquaresView.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isPaperScannerEnabled() {
        return mPaperScannerEnabled;
    }

    public void setPaperScannerEnabled(boolean paperScannerEnabled) {
        mPaperScannerEnabled = paperScannerEnabled;
    }

    @Override
    public void onPaperScanningTaskCompleted(Result result) {
        paperScannerTaskLock = false;
        AGCameraViewHelper.emitUpdatedScanningStateEvent(this, result);

        if (result == Result.ADJUST_STOP || result == Result.ADJUST_SUCCESS) {
            AGCameraViewHelper.emitUpdateAdjustStateEvent(this, result);
        }
    }

    @Override
    public void onSquareFound(List<Rect> squares) {
        // The squares are drawn on the UI queue thread, and the view is not changed from the
        // callback's own thread.
        mContext.runOnUiQueueThread(() -> mScanningSquaresView.draw(squares));
    }

    @Override
    public void onPaperFound(Paper result) {
        AGCameraViewHelper.emitPaperReadEvent(this, result);
    }

    @Override
    public void onKeyPaperFound(KeyPaper paper) {
        AGCameraViewHelper.emitKeyPaperReadEvent(this, paper);
        // After a key paper is read, further frames are dropped until resume or resumePreview
        // clears the stop flag. onAdjustRead works the same way.
        mShouldStop = true;
        hideSupportedViews();
    }

    @Override
    public void onAdjustRead(AdjustResult result) {
        AGCameraViewHelper.emitAdjustReadEvent(this, result);
        mShouldStop = true;
        hideSupportedViews();
    }

    private void hideSupportedViews() {
        mContext.runOnUiQueueThread(() -> {
            mScanningSquaresView.setVisibility(View.INVISIBLE);
            mScanningViewfinderView.setVisibility(View.INVISIBLE);
        });
    }

    private void showSupportedViews() {
        mContext.runOnUiQueueThread(() -> {
            mScanningSquaresView.setVisibility(View.VISIBLE);
            mScanningViewfinderView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onProcessing() {
        hideSupportedViews();
        AGCameraViewHelper.emitUpdatedScanningStateEvent(this, Result.GRADING);
    }

    @Override
    public void onStopProcessing() {
        showSupportedViews();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (mScanningView == null) {
            return;
        }

        mScanningView.layout(left, 0, right, bottom - top);
    }

    public void setGrading(boolean isGrading) {
        mIsGrading = isGrading;
    }

    public void setAdjusted(boolean adjusted) {
        this.mIsAdjusted = adjusted;
    }

    /**
     * For example, runOnStart false sets mShouldStop to true, so frames are dropped until resume
     * or resumePreview runs.
     */
    public void setRunOnStart(boolean runOnStart) {
        // we need to switch the value
        // for our sake. However for the
        // react native facade is the reverse
        mShouldStop = !runOnStart;
    }

    private void shouldStart() {
        mShouldStop = false;
    }

    private void shouldStop() {
        mShouldStop = true;
    }

    @Override
    public void pausePreview() {

        // When the camera is not open, nothing changes: the stop flag and scan state stay as they
        // are.
        if (!isCameraOpened()) {
            return;
        }

        // The stop flag is set before scanning is turned off and the preview is paused, so frames
        // that arrive in between are dropped.
        shouldStop();

        if (mPaperScannerEnabled) {
            setShouldScanPaper(false);
        }

        super.pausePreview();
    }

    synchronized public void startAdjust() {
        // The controller enters adjust mode before the preview resumes. Because the method is
        // synchronized, it cannot interleave with stopAdjust, pause or resume on this view.
        mTeltaTecController.startAdjust();
        resumePreview();
    }

    synchronized public void stopAdjust() {
        pausePreview();
    }

    @Override
    public void resumePreview() {
        // The sequence goes up even when the camera has to be opened first. start() opens it, and
        // then the stop flag is cleared and scanning is turned back on.
        mSeq.incrementAndGet();
        if (!isCameraOpened()) {
            start();
        }

        shouldStart();

        if (mPaperScannerEnabled) {
            setShouldScanPaper(true);
        }

        super.resumePreview();
    }

    synchronized public void pause() {
        // Unlike pausePreview, this leaves the camera preview running and only stops frame
        // processing and hides the overlays. A repeated call returns at once.
        if (mShouldStop) {
            return;
        }

        shouldStop();

        mContext.runOnUiQueueThread(() -> {
            mScanningViewfinderView.setVisibility(View.INVISIBLE);
            mScanningSquaresView.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * Unlike resumePreview, this neither opens the camera nor changes the scan flag. For example,
     * after a pause the sequence goes from 100 to 101 and frames are processed again.
     */
    synchronized public void resume() {
        // the sequence advances even when scanning is already running
        mSeq.incrementAndGet();

        if (!mShouldStop) {
            // scanning is already running
            return;
        }

        shouldStart();

        mContext.runOnUiQueueThread(() -> {
            mScanningViewfinderView.setVisibility(View.VISIBLE);
            mScanningSquaresView.setVisibility(View.VISIBLE);
        });
    }
}
