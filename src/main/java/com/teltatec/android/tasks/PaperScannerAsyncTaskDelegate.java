package com.teltatec.android.tasks;

import com.teltatec.android.AdjustResult;
import com.teltatec.android.KeyPaper;
import com.teltatec.android.Paper;
import com.teltatec.android.Rect;
import com.teltatec.android.Result;

import java.util.List;

/**
 * Receives the engine callbacks from TeltaTecController and the task's completion. The Result may
 * be null when the task was invalid or processing failed.
 */
public interface PaperScannerAsyncTaskDelegate {
    void onPaperFound(Paper result);
    void onKeyPaperFound(KeyPaper result);
    void onSquareFound(List<Rect> rectList);

    void onPaperScanningTaskCompleted(Result result);
    void onAdjustRead(AdjustResult result);

    void onProcessing();
    void onStopProcessing();
}
