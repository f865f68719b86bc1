/*
 * Runs one frame through the controller on an AsyncTask background thread, then hands the Result
 * to the delegate in onPostExecute on the main thread. The same delegate is passed into process,
 * so it also gets the engine callbacks from this run.
 */
package com.teltatec.android.tasks;

import android.os.AsyncTask;

import com.teltatec.android.AndroidFrame;
import com.teltatec.android.Result;
import com.teltatec.android.controller.TeltaTecController;

public class PaperScannerAsyncTask extends AsyncTask<Void, Void, Result> {
    private final PaperScannerAsyncTaskDelegate mDelegate;
    private final TeltaTecController mController;
    private final AndroidFrame mFrame;

    public PaperScannerAsyncTask(PaperScannerAsyncTaskDelegate delegate, TeltaTecController controller, AndroidFrame frame) {
        this.mDelegate = delegate;
        this.mController = controller;
        this.mFrame = frame;
    }

    boolean isValid() {
        return
                mDelegate != null &&
                mController != null &&
                mFrame != null &&
                mFrame.getImageData() != null;
    }

    @Override
    protected Result doInBackground(Void... params) {
        // A cancelled task, a missing part or a frame without image data yields null, as does any
        // exception during processing.
        if (isCancelled() || !isValid()) {
            return null;
        }
        try {
            return mController.process(mFrame, mDelegate);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

        if (mDelegate == null) {
            return;
        }

        // Because of the null return paths, result may be null here. A cancelled task goes to
        // onCancelled and never reaches this method.
        mDelegate.onPaperScanningTaskCompleted(result);
    }
}
