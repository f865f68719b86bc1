// Stand-in for the native TeltaTec engine: plain Java that finds the sheet by its dark target
// squares (bundle: portrait fiducial space, targets, bubble grid of rows A-D), reads the bubbles
// (mean luma below DARK is filled), grades, computes statistics and draws, all from its input.
package com.teltatec.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import com.teltatec.android.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Engine extends TeltaTec {
    private static final String TAG = "Engine";
    private static final int DARK = 100;
    private static final String LETTERS = "ABCD";

    private ProcessInterface mProcessInterface;
    private SyncEngine mSyncEngine;
    private Size mFiducialSize;
    private ArrayList<Rect> mTargets = new ArrayList<>();
    private Rect mGrid;
    private int mRows;
    private int mQuestionCnt = Integer.MAX_VALUE;
    private JSONObject mAnswerSheet;
    private ArrayList<String> mKeyList;
    private double mMaxScore = Double.NaN;
    private int mSharpness;
    private boolean mAdjusting;
    private int mKeyCount;
    private int mPaperCount;
    private int mLastMessage;
    private final ArrayList<Float> mScores = new ArrayList<>();
    private final ArrayList<List<String>> mPaperAnswers = new ArrayList<>();

    @Override
    public synchronized ArrayList<Rect> fiducialTargets() {
        return new ArrayList<>(mTargets);
    }

    @Override
    public synchronized Size sizeOfFiducialSpace() {
        return mFiducialSize;
    }

    @Override
    public synchronized void setProcessInterface(ProcessInterface pi) {
        mProcessInterface = pi;
    }

    @Override
    public synchronized void setSyncEngine(SyncEngine syncEngine) {
        mSyncEngine = syncEngine;
    }

    @Override
    public Result processiOSFrame(IOSFrame frame) {
        return Result.INVALID;
    }

    @Override
    public synchronized Result processAndroidFrame(AndroidFrame frame) {
        if (mFiducialSize == null || mProcessInterface == null) return Result.FAIL;
        int w = frame.getPreviewWidth();
        int h = frame.getPreviewHeight();
        byte[] luma = frame.getImageData();
        if (w <= 0 || h <= 0 || luma == null || luma.length < w * h) return Result.INVALID;
        ArrayList<Rect> found = new ArrayList<>();
        for (Rect r : toFrame(mTargets, frame)) {
            if (measure(luma, w, h, r, false) < DARK) found.add(r);
        }
        mProcessInterface.squaresFound(transform(frame.getCameraOrientation(), new Size(w, h),
                Orientation.PORTRAIT, new Size(frame.getViewWidth(), frame.getViewHeight()), found));
        boolean sheet = found.size() == mTargets.size();
        ArrayList<Rect> area = new ArrayList<>();
        area.add(new Rect(0, 0, (int) mFiducialSize.getWidth(), (int) mFiducialSize.getHeight()));
        int sharpness = measure(luma, w, h, toFrame(area, frame).get(0), true);
        if (mAdjusting) {
            mAdjusting = false;
            if (!sheet) return Result.ADJUST_STOP;
            mProcessInterface.adjustFound(new AdjustResult(sharpness, saveFrame(luma, w, h)));
            return Result.ADJUST_SUCCESS;
        }
        if (!sheet) return Result.ERR_COULD_NOT_DETECT;
        if (sharpness < mSharpness) return Result.ERR_BAD_SHARPNESS;

        String path = saveFrame(luma, w, h);
        mProcessInterface.notify(ProcessEvent.PROCESSING);
        int rows = Math.max(0, Math.min(mQuestionCnt, mRows));
        float cw = mGrid.getWidth() / 4f;
        float ch = mGrid.getHeight() / (float) mRows;
        ArrayList<Rect> cells = new ArrayList<>();
        for (int i = 0; i < rows * 4; i++) {
            // the middle half of the cell both ways
            cells.add(new Rect(Math.round(mGrid.getX() + (i % 4 + 0.25f) * cw),
                    Math.round(mGrid.getY() + (i / 4 + 0.25f) * ch), Math.round(cw / 2), Math.round(ch / 2)));
        }
        cells = toFrame(cells, frame);
        ArrayList<String> answers = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < cells.size(); i++) {
            if (measure(luma, w, h, cells.get(i), false) < DARK) text.append(LETTERS.charAt(i % 4));
            if (i % 4 == 3) {
                answers.add(text.toString());
                text.setLength(0);
            }
        }
        if (mKeyList == null) {
            mProcessInterface.keyFound(new KeyPaper(answers, ++mKeyCount, path));
        } else {
            int total = Math.min(rows, mKeyList.size());
            int correct = 0;
            int blank = 0;
            for (int i = 0; i < total; i++) {
                if (answers.get(i).equals(mKeyList.get(i))) correct++;
                if (answers.get(i).isEmpty()) blank++;
            }
            float score = Double.isNaN(mMaxScore) ? correct : total == 0 ? 0f : (float) (correct * mMaxScore / total);
            mScores.add(score);
            mPaperAnswers.add(answers);
            mProcessInterface.paperFound(new Paper(answers, ++mPaperCount, 0, path, path, path, score, correct, blank, total));
        }
        mProcessInterface.notify(ProcessEvent.STOPPROCESSING);
        return Result.SUCCESS;
    }

    @Override
    public synchronized void load(String path) {
        try {
            JSONObject bundle = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
            ArrayList<Rect> targets = new ArrayList<>();
            JSONArray list = bundle.getJSONArray("targets");
            for (int i = 0; i < list.length(); i++) targets.add(rect(list.getJSONArray(i)));
            mGrid = rect(bundle.getJSONArray("grid"));
            mRows = Math.max(1, bundle.getInt("rows"));
            mTargets = targets;
            mFiducialSize = new Size(bundle.getInt("width"), bundle.getInt("height"));
        } catch (Exception e) {
            Log.e(TAG, "Could not load bundle " + path, e);
        }
    }

    @Override
    public synchronized boolean loadAnswerSheet(String answerSheet) {
        mAnswerSheet = object(answerSheet);
        return mAnswerSheet != null;
    }

    @Override
    public synchronized void updateQuestionCnt(int questionCnt) {
        mQuestionCnt = questionCnt;
    }

    @Override
    public synchronized boolean loadKeyList(String keyList) {
        Object value = parse(keyList);
        ArrayList<String> keys = value instanceof JSONArray ? strings((JSONArray) value) : null;
        mKeyList = keys == null || keys.isEmpty() ? null : keys;
        return keys != null;
    }

    @Override
    public synchronized boolean loadQuizParams(String quizParams) {
        JSONObject params = object(quizParams);
        mMaxScore = params == null ? Double.NaN : params.optDouble("maxScore", Double.NaN);
        return params != null;
    }

    @Override
    public synchronized boolean loadAdjustedData(String data) {
        JSONObject adjusted = object(data);
        mSharpness = adjusted == null ? 0 : adjusted.optInt("sharpness", 0);
        return adjusted != null;
    }

    @Override
    public synchronized ArrayList<Rect> viewFinderRectList(Orientation orientation, Size viewSize) {
        if (mFiducialSize == null) return new ArrayList<>();
        return transform(Orientation.PORTRAIT, mFiducialSize, orientation, viewSize, mTargets);
    }

    @Override
    public ArrayList<Rect> transform(Orientation from, Size fromSize, Orientation to, Size toSize, ArrayList<Rect> rects) {
        Matrix matrix = ViewUtils.affineTransformSourceOrientation(ag(from), fromSize, ag(to), toSize);
        ArrayList<Rect> mapped = new ArrayList<>();
        for (Rect rect : rects) mapped.add(ViewUtils.rectApplyAffineTransform(matrix, rect));
        return mapped;
    }

    @Override
    public synchronized void startAdjust() {
        mAdjusting = true;
    }

    @Override
    public synchronized QuizStat getQuizStat() {
        return stats(mScores, mPaperAnswers);
    }

    @Override
    public QuizStat calcQuizStat(ArrayList<Float> scoreList) {
        return stats(scoreList, Collections.emptyList());
    }

    @Override
    public synchronized void loadGradedData(String gradedData) {
        mScores.clear();
        mPaperAnswers.clear();
        Object value = parse(gradedData);
        JSONArray papers = value instanceof JSONArray ? (JSONArray) value : new JSONArray();
        for (int i = 0; i < papers.length(); i++) {
            JSONObject paper = papers.optJSONObject(i);
            if (paper == null) continue;
            mScores.add((float) paper.optDouble("score", 0));
            mPaperAnswers.add(strings(paper.optJSONArray("answers")));
        }
    }

    @Override
    public synchronized void sendMessage(int what) {
        mLastMessage = what;
        Log.d(TAG, "sendMessage " + what);
    }

    @Override
    public String draw(String answerSheet, ArrayList<String> answers, ArrayList<String> solution, int width, int height) {
        if (answers == null || solution == null || width <= 0 || height <= 0) {
            throw new IllegalArgumentException("draw needs answers, a solution and a positive size");
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int rows = Math.max(answers.size(), solution.size());
        float cw = width / 4f;
        float rh = height / (float) Math.max(rows, 1);
        float radius = Math.min(cw, rh) * 0.4f;
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(Math.max(1f, radius / 5));
        for (int r = 0; r < rows; r++) {
            String answer = text(answers, r);
            String key = text(solution, r);
            fill.setColor(answer.equals(key) ? Color.GREEN : Color.RED);
            for (int c = 0; c < 4; c++) {
                String letter = LETTERS.substring(c, c + 1);
                float x = (c + 0.5f) * cw;
                float y = (r + 0.5f) * rh;
                if (answer.contains(letter)) canvas.drawCircle(x, y, radius, fill);
                line.setColor(key.contains(letter) ? Color.BLACK : Color.LTGRAY);
                canvas.drawCircle(x, y, radius, line);
            }
        }
        return save(bitmap);
    }

    private ArrayList<Rect> toFrame(ArrayList<Rect> rects, AndroidFrame frame) {
        return transform(Orientation.PORTRAIT, mFiducialSize, frame.getCameraOrientation(),
                new Size(frame.getPreviewWidth(), frame.getPreviewHeight()), rects);
    }

    /**
     * Mean luma of the part of rect inside the w x h plane (255 if none), or with sharp the mean
     * absolute difference of horizontal neighbours there (0 if none).
     */
    private static int measure(byte[] luma, int w, int h, Rect rect, boolean sharp) {
        int x1 = Math.min(w, rect.getX() + rect.getWidth()) - (sharp ? 1 : 0);
        int y1 = Math.min(h, rect.getY() + rect.getHeight());
        long sum = 0;
        long count = 0;
        for (int y = Math.max(0, rect.getY()); y < y1; y++) {
            for (int i = y * w + Math.max(0, rect.getX()); i < y * w + x1; i++, count++) {
                sum += sharp ? Math.abs((luma[i + 1] & 0xFF) - (luma[i] & 0xFF)) : luma[i] & 0xFF;
            }
        }
        return count == 0 ? (sharp ? 0 : 255) : (int) (sum / count);
    }

    private String saveFrame(byte[] luma, int w, int h) {
        int[] colors = new int[w * h];
        for (int i = 0; i < colors.length; i++) colors[i] = 0xFF000000 | (luma[i] & 0xFF) * 0x010101;
        return save(Bitmap.createBitmap(colors, w, h, Bitmap.Config.ARGB_8888));
    }

    /** Null without a SyncEngine. */
    private String save(Bitmap bitmap) {
        if (mSyncEngine == null) return null;
        String path = mSyncEngine.createImagePath(mSyncEngine.uuid());
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return path;
    }

    private static QuizStat stats(List<Float> scores, List<List<String>> papers) {
        if (scores == null || scores.isEmpty()) return null;
        int n = scores.size();
        float[] sorted = new float[n];
        double sum = 0;
        for (int i = 0; i < n; i++) {
            sorted[i] = scores.get(i);
            sum += sorted[i];
        }
        Arrays.sort(sorted);
        double mean = sum / n;
        double squares = 0;
        for (float s : sorted) squares += (s - mean) * (s - mean);
        float median = (sorted[(n - 1) / 2] + sorted[n / 2]) / 2f;
        int emptyNo = 0;
        int emptyPapers = 0;
        for (List<String> answers : papers) {
            int blank = Collections.frequency(answers, "");
            emptyNo += blank;
            if (blank == answers.size()) emptyPapers++;
        }
        return new QuizStat(n, sorted[n - 1], sorted[0], (float) mean, median,
                (float) Math.sqrt(squares / n), emptyNo, emptyPapers);
    }

    private static AGOrientation ag(Orientation orientation) {
        for (AGOrientation o : AGOrientation.values()) {
            if (o.raw() == orientation) return o;
        }
        return AGOrientation.PORTRAIT;
    }

    private static Rect rect(JSONArray a) throws Exception {
        return new Rect(a.getInt(0), a.getInt(1), a.getInt(2), a.getInt(3));
    }

    private static Object parse(String text) {
        try {
            return new JSONTokener(text).nextValue();
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONObject object(String text) {
        Object value = parse(text);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    private static ArrayList<String> strings(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) list.add(array.optString(i));
        return list;
    }

    private static String text(List<?> list, int i) {
        Object value = i < list.size() ? list.get(i) : null;
        return value == null ? "" : value.toString();
    }
}
