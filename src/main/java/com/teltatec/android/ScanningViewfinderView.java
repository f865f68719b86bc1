/*
 * Draws a mask over the camera preview with clear holes where the finder squares sit. onDraw
 * renders the mask once into an offscreen bitmap and reuses that bitmap until the view's size
 * changes. The hole positions come from the controller set through setController, which must be
 * called before the first draw for the holes to appear.
 */
package com.teltatec.android;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.teltatec.android.controller.TeltaTecController;
import com.reactnativeautograde.R;

import java.util.ArrayList;

public class ScanningViewfinderView extends View {
    private static final String TAG = "ScanningViewfinderView";
    private Paint mMaskPaint;
    private Paint mTransparentPaint;
    private Paint mBitmapPaint;
    private TeltaTecController mTeltaTecController;
    private Bitmap mLastBitmap;
    private int mLastWidth = -1;
    private int mLastHeight = -1;

    public ScanningViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint = new Paint();
        mTransparentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        mMaskPaint.setColor(resources.getColor(R.color.viewfinder_mask));
        mTransparentPaint.setColor(resources.getColor(android.R.color.transparent));
        // CLEAR mode makes each rect drawn with this paint erase the mask pixels under it instead
        // of painting over them, which is what cuts the holes.
        mTransparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

	private boolean shouldDraw() {
		return mLastBitmap == null || getWidth() != mLastWidth || getHeight() != mLastHeight;
	}

	/**
	 * Double-checked creation under the view's lock. In onDraw's else branch shouldDraw has
	 * already ruled out a null cache, so the cached bitmap comes back directly.
	 */
	Bitmap getOrCreateBitmap() {
		Bitmap bitmap = mLastBitmap;
		if (bitmap != null) {
			return bitmap;
		}
		synchronized (this) {
			if (mLastBitmap != null) {
				return mLastBitmap;
			}
            mLastBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			return mLastBitmap;
		}
	}

    @Override
    protected void onDraw(Canvas canvas) {
    	Bitmap bitmap;
        // A new bitmap is cached even when the squares cannot be computed, so a failed lookup is
        // not retried until the view size changes.
        if (shouldDraw()) {
        	int width = getWidth();
            int height = getHeight();
    		mLastWidth = width;
    		mLastHeight = height;
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			mLastBitmap = bitmap;
			ArrayList<RectF> squares;
            // A portrait view asks for 0 degrees and anything else, including a square view, asks
            // for 90: 1080x1920 gives 0, while 1920x1080 or 1000x1000 gives 90.
            if (width < height) {
            	squares = calculateSquareLocations(getWidth(), getHeight(), 0);
            } else {
            	squares = calculateSquareLocations(getWidth(), getHeight(), 90);
            }
            if (squares != null) {
				Canvas c = new Canvas(bitmap);
				// The mask fills the whole bitmap first and each square is then erased from it; in
				// the reverse order the squares would stay covered.
				c.drawRect(0, 0, getWidth(), getHeight(), mMaskPaint);
                for (RectF s : squares) {
                	c.drawRect(s, mTransparentPaint);
                }
            }
        } else {
        	bitmap = getOrCreateBitmap();
        }
        canvas.drawBitmap(bitmap, 0, 0, mBitmapPaint);
    }

    private ArrayList<RectF> calculateSquareLocations(int width, int height, int orientationDegree) {
    	ArrayList<RectF> squares = null;
    	// Any exception, including one from a controller that was never set, is caught and logged
    	// instead of breaking the draw.
    	try {
    		ArrayList<Rect> rawFinders = this.mTeltaTecController.viewFinderRectList(
                    AGOrientation.valueOf(orientationDegree).raw(),
                    new Size(width, height)
            );
            // Six finder rects are expected; the ones at index 1 and 4 are not drawn.
            if (rawFinders == null || rawFinders.size() != 6) {
            	Log.e(TAG, "Invalid square finder");
            } else {
            	squares = new ArrayList<>();
				for (int index = 0; index < rawFinders.size(); index++) {
					if (index == 1 || index == 4) { continue; }
					Rect rect = rawFinders.get(index);
					squares.add(AGConverter.toRect(rect, RectF.class));
				}
            }
        } catch (Exception e){
        	Log.e(TAG, "Could not get square finder");
        }
        return squares;
    }

    public void setController(TeltaTecController controller) {
    	mTeltaTecController = controller;
    }
}
