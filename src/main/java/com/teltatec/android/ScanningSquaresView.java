/*
 * Overlay view that outlines detected squares in green. draw converts the given rects to Android
 * rects, stores them and calls invalidate only when something changed, and onDraw then strokes
 * each stored rect.
 */
package com.teltatec.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class ScanningSquaresView extends View {

	private final Paint mPaint;
	private List<android.graphics.Rect> mSquares;

	public ScanningSquaresView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mSquares == null) { return; }
		for (android.graphics.Rect s : mSquares) {
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(Color.GREEN);
			mPaint.setStrokeWidth(6f);
            canvas.drawRect(s, mPaint);
		}
	}

	private boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * Returns true only when a redraw was requested. Null and empty count the same, and Android
	 * rect lists compare element by element by coordinates, so an identical list is skipped while
	 * an empty list after a non-empty one still replaces the old squares.
	 */
	public boolean draw(List<Rect> squares) {
		if (isEmpty(mSquares) && isEmpty(squares)) {
			// there are no squares to draw
			return false;
		}
		List<android.graphics.Rect> graphicSquares = AGConverter.toRectList(squares, android.graphics.Rect.class);
		if (mSquares != null && mSquares.equals(graphicSquares)) {
			// avoids drawing the same square list
			return false;
		}
		mSquares = graphicSquares;
		invalidate();
		return true;
	}
}
