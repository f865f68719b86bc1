/*
 * Draws one row of four selectable circles next to a numbered caption, and lights each circle by
 * whether the row's key text contains A, B, C or D. A tap on a circle comes back through
 * onSelected, which asks the shared KeyData singleton to apply that label to this row's index and
 * repaints all four circles from the text it returns. The adapter drives the row from outside
 * through reload(index, keyText), reset, updateKey and reload(keys), and each of these ends in
 * setKeyText. The circles must be looked up before setKeyText runs, because it touches each of
 * them.
 */
package com.jalsalia;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class CircleRow extends LinearLayout implements ISelection, ItemNotifiable {

    private static final String TAG = "CircleRow";

    private CircleView mCircle1;
    private CircleView mCircle2;
    private CircleView mCircle3;
    private CircleView mCircle4;
    private TextView mKeyIndex;
    private int mIndex;
    private String mKeyText;

    public CircleRow(Context context) {
        super(context);
        init(context, null, 0, 0);
    }
    public CircleRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public CircleRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public CircleRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        View view = View.inflate(context, R.layout.circle_row_view, this);
        mKeyIndex = view.findViewById(R.id.keyIndex);

        // The index and keyText attributes come from XML; a row with no index attribute starts at
        // position 0.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleRow, defStyleAttr, defStyleRes);
        mIndex = typedArray.getInt(R.styleable.CircleRow_index, 0);
        mKeyText = typedArray.getString(R.styleable.CircleRow_keyText);
        typedArray.recycle();

        setIndex(mIndex);

        mCircle1 = view.findViewById(R.id.circle1);
        mCircle2 = view.findViewById(R.id.circle2);
        mCircle3 = view.findViewById(R.id.circle3);
        mCircle4 = view.findViewById(R.id.circle4);

        mCircle1.setDelegate(this);
        mCircle2.setDelegate(this);
        mCircle3.setDelegate(this);
        mCircle4.setDelegate(this);

        // Must run after the circles are found. A row without a keyText attribute starts empty.
        setKeyText(mKeyText == null ? "" : mKeyText);
    }

    private void setIndex(int index) {
        mIndex = index;
        // The caption is one-based, so index 0 shows "1." and index 9 shows "10.".
        mKeyIndex.setText(String.format("%d.", mIndex + 1));
    }

    /**
     * Each circle is set on its own letter, so "AC" lights the first and third circles and clears
     * the other two; letters other than A to D have no effect, and the text must not be null.
     */
    private void setKeyText(String keyText) {
        mKeyText = keyText;
        mCircle1.setCircleSelected(mKeyText.contains("A"));
        mCircle2.setCircleSelected(mKeyText.contains("B"));
        mCircle3.setCircleSelected(mKeyText.contains("C"));
        mCircle4.setCircleSelected(mKeyText.contains("D"));
    }

    public void reload(int index, String keyText) {
        setIndex(index);
        setKeyText(keyText);
    }

    @Override
    public void onSelected(String label) {
        Log.d(TAG, String.format("onSelected %s", label));
        // selectOn returns this row's new text, or "" when it fails, and an empty text clears all
        // four circles.
        String keyText = KeyData.getInstance().selectOn(mIndex, label);
        setKeyText(keyText);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void reset() {
        setKeyText("");
    }

    @Override
    public void updateKey(String keyText) {
        setKeyText(keyText);
    }

    /**
     * The row changes only when the list reaches its index: with three keys, a row at index 5
     * keeps its current circles.
     */
    @Override
    public void reload(List<String> keys) {
        if (keys.size() > mIndex) {
            String keyText = keys.get(mIndex);
            updateKey(keyText);
        }
    }
}
