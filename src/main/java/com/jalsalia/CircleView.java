/*
 * Shows a single tappable circle with a label text, drawn either as white text on the selected
 * background or as black text on the deselected one. A click forwards the circle's label to the
 * delegate given by setDelegate, and clicks do nothing until a delegate is set. The view keeps no
 * selected flag of its own, so its look changes only through setCircleSelected.
 */
package com.jalsalia;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CircleView extends FrameLayout {

    private final String TAG = "CircleView";

    private String mLabel;
    private ISelection mDelegate;
    private TextView mCircleText;

    public CircleView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        View view = View.inflate(context, R.layout.circle_view, this);
        mCircleText = view.findViewById(R.id.circleText);

        // The label and the starting selected state come from XML attributes, and the selected
        // state defaults to false.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleView, defStyleAttr, 0);
        mLabel = typedArray.getString(R.styleable.CircleView_label);
        mCircleText.setText(mLabel);

        setCircleSelected(typedArray.getBoolean(R.styleable.CircleView_selected, false));
        typedArray.recycle();

        setOnClickListener(clicked -> {
            if (mDelegate != null) {
                // The label is passed rather than a position, so the receiver decides which row
                // and letter the click means.
                mDelegate.onSelected(mLabel);
            }
        });
    }

    public void setCircleSelected(boolean select) {
        if (select) {
            mCircleText.setTextColor(Color.WHITE);
            mCircleText.setBackground(getResources().getDrawable(R.drawable.selected_rounded_textview));
        } else {
            mCircleText.setTextColor(Color.BLACK);
            mCircleText.setBackground(getResources().getDrawable(R.drawable.deselected_rounded_textview));
        }
    }

    public void setDelegate(ISelection delegate) {
        this.mDelegate = delegate;
    }

}
