/*
 * Defines the scanner engine's Java API and backs it with a native implementation. create()
 * returns a CppProxy built by native code; the proxy keeps the native handle and forwards each
 * abstract method to a matching native method, passing that handle first. The native object is
 * released once, either by an explicit _djinni_private_destroy call or when the proxy is
 * finalized.
 */
package com.teltatec.android;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TeltaTec {
    /** Returns the fiducial targets that the scanner should look for. */
    public abstract ArrayList<Rect> fiducialTargets();
    /** Returns the size of the fiducial target space. */
    public abstract Size sizeOfFiducialSpace();

    /**
     * Hand callback objects to the native engine; the methods it can call on them are those of
     * ProcessInterface and SyncEngine.
     */
    public abstract void setProcessInterface(ProcessInterface pi);
    public abstract void setSyncEngine(SyncEngine syncEngine);

    /**
     * One entry point per frame type; both return a Result computed natively.
     */
    public abstract Result processiOSFrame(IOSFrame frame);

    public abstract Result processAndroidFrame(AndroidFrame frame);

    /** Loads state from a string. */
    public abstract void load(String state);

    /**
     * The string loaders return whatever boolean the native side reports; nothing in Java parses
     * or checks the strings.
     */
    public abstract boolean loadAnswerSheet(String answerSheet);

    public abstract void updateQuestionCnt(int questionCnt);

    public abstract boolean loadKeyList(String keyList);

    public abstract boolean loadQuizParams(String quizParams);

    public abstract boolean loadAdjustedData(String data);

    /**
     * Rects come back in TeltaTec's Rect type. AGConverter turns them into Android Rect or RectF.
     */
    public abstract ArrayList<Rect> viewFinderRectList(Orientation orientation, Size viewSize);

    /**
     * Maps a list of rects from one orientation and preview size to another, in TeltaTec's Rect
     * type on both sides.
     */
    public abstract ArrayList<Rect> transform(Orientation fromOrientation, Size fromPreviewSize, Orientation toOrientation, Size toPreviewSize, ArrayList<Rect> rectList);

    public abstract void startAdjust();

    /**
     * getQuizStat takes no input, while calcQuizStat computes its result from the given score
     * list.
     */
    public abstract QuizStat getQuizStat();

    public abstract QuizStat calcQuizStat(ArrayList<Float> scoreList);

    public abstract void loadGradedData(String gradedData);

    public abstract void sendMessage(int what);

    /**
     * Takes an answer sheet, answers and solution at the given size and returns the drawing as a
     * String.
     */
    public abstract String draw(String answerSheet, ArrayList<String> answers, ArrayList<String> solution, int sizeX, int sizeY);

    /**
     * The only public way to get an instance; the native side allocates the engine and wraps its
     * handle in a CppProxy.
     */
    public static TeltaTec create() {
        return CppProxy.create();
    }

    private static final class CppProxy extends TeltaTec
    {
        /**
         * Native handle passed as the first argument of every native call; it never changes after
         * construction.
         */
        private final long nativeRef;
        /**
         * Guards release so that nativeDestroy runs at most once, even if destroy and finalize
         * race.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected, so no proxy exists without a native object.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet returns the previous flag atomically: the first caller sees false and
            // frees the native object, and every later caller sees true and does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Releases the native object on garbage collection when no one called destroy; the atomic
         * flag makes a second call harmless.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * Declared static native, so its body lives in the native library.
         */
        public static native TeltaTec create();

        @Override
        public ArrayList<Rect> fiducialTargets()
        {
            // Each override below forwards its arguments plus nativeRef to its private native
            // counterpart and returns that result unchanged.
            return native_fiducialTargets(this.nativeRef);
        }
        private native ArrayList<Rect> native_fiducialTargets(long _nativeRef);

        @Override
        public Size sizeOfFiducialSpace()
        {
            return native_sizeOfFiducialSpace(this.nativeRef);
        }
        private native Size native_sizeOfFiducialSpace(long _nativeRef);

        @Override
        public void setProcessInterface(ProcessInterface pi)
        {
            native_setProcessInterface(this.nativeRef, pi);
        }
        private native void native_setProcessInterface(long _nativeRef, ProcessInterface pi);

        @Override
        public void setSyncEngine(SyncEngine syncEngine)
        {
            native_setSyncEngine(this.nativeRef, syncEngine);
        }
        private native void native_setSyncEngine(long _nativeRef, SyncEngine syncEngine);

        @Override
        public Result processiOSFrame(IOSFrame frame)
        {
            return native_processiOSFrame(this.nativeRef, frame);
        }
        private native Result native_processiOSFrame(long _nativeRef, IOSFrame frame);

        @Override
        public Result processAndroidFrame(AndroidFrame frame)
        {
            // Frame processing happens entirely in native code; the Java side adds no locking
            // around this call.
            return native_processAndroidFrame(this.nativeRef, frame);
        }
        private native Result native_processAndroidFrame(long _nativeRef, AndroidFrame frame);

        @Override
        public void load(String state)
        {
            native_load(this.nativeRef, state);
        }
        private native void native_load(long _nativeRef, String state);

        @Override
        public boolean loadAnswerSheet(String answerSheet)
        {
            return native_loadAnswerSheet(this.nativeRef, answerSheet);
        }
        private native boolean native_loadAnswerSheet(long _nativeRef, String answerSheet);

        @Override
        public void updateQuestionCnt(int questionCnt)
        {
            native_updateQuestionCnt(this.nativeRef, questionCnt);
        }
        private native void native_updateQuestionCnt(long _nativeRef, int questionCnt);

        @Override
        public boolean loadKeyList(String keyList)
        {
            return native_loadKeyList(this.nativeRef, keyList);
        }
        private native boolean native_loadKeyList(long _nativeRef, String keyList);

        @Override
        public boolean loadQuizParams(String quizParams)
        {
            return native_loadQuizParams(this.nativeRef, quizParams);
        }
        private native boolean native_loadQuizParams(long _nativeRef, String quizParams);

        @Override
        public boolean loadAdjustedData(String data)
        {
            return native_loadAdjustedData(this.nativeRef, data);
        }
        private native boolean native_loadAdjustedData(long _nativeRef, String data);

        @Override
        public ArrayList<Rect> viewFinderRectList(Orientation orientation, Size viewSize)
        {
            return native_viewFinderRectList(this.nativeRef, orientation, viewSize);
        }
        private native ArrayList<Rect> native_viewFinderRectList(long _nativeRef, Orientation orientation, Size viewSize);

        @Override
        public ArrayList<Rect> transform(Orientation fromOrientation, Size fromPreviewSize, Orientation toOrientation, Size toPreviewSize, ArrayList<Rect> rectList)
        {
            // The input list is handed to native code as it is.
            return native_transform(this.nativeRef, fromOrientation, fromPreviewSize, toOrientation, toPreviewSize, rectList);
        }
        private native ArrayList<Rect> native_transform(long _nativeRef, Orientation fromOrientation, Size fromPreviewSize, Orientation toOrientation, Size toPreviewSize, ArrayList<Rect> rectList);

        @Override
        public void startAdjust()
        {
            native_startAdjust(this.nativeRef);
        }
        private native void native_startAdjust(long _nativeRef);

        @Override
        public QuizStat getQuizStat()
        {
            return native_getQuizStat(this.nativeRef);
        }
        private native QuizStat native_getQuizStat(long _nativeRef);

        @Override
        public QuizStat calcQuizStat(ArrayList<Float> scoreList)
        {
            return native_calcQuizStat(this.nativeRef, scoreList);
        }
        private native QuizStat native_calcQuizStat(long _nativeRef, ArrayList<Float> scoreList);

        @Override
        public void loadGradedData(String gradedData)
        {
            native_loadGradedData(this.nativeRef, gradedData);
        }
        private native void native_loadGradedData(long _nativeRef, String gradedData);

        @Override
        public void sendMessage(int what)
        {
            native_sendMessage(this.nativeRef, what);
        }
        private native void native_sendMessage(long _nativeRef, int what);

        @Override
        public String draw(String answerSheet, ArrayList<String> answers, ArrayList<String> solution, int sizeX, int sizeY)
        {
            return native_draw(this.nativeRef, answerSheet, answers, solution, sizeX, sizeY);
        }
        private native String native_draw(long _nativeRef, String answerSheet, ArrayList<String> answers, ArrayList<String> solution, int sizeX, int sizeY);
    }
}
