/*
 * Maps rectangles through Android Matrix transforms, and builds the matrix that carries points
 * from a source image in one device orientation into a target area in another. The integer
 * rectangle method converts to RectF, reuses the float method and converts back, so both give the
 * bounds that Matrix.mapRect returns. The orientation matrix is built from post-applied steps, so
 * the steps act in the order they are written.
 */
package com.teltatec.android;

import android.graphics.Matrix;
import android.graphics.RectF;

public class ViewUtils {

    /**
     * Returns a new RectF and leaves rect unchanged. mapRect returns the axis-aligned bounding box
     * of the mapped corners, so a 90 degree rotation swaps width and height.
     */
    public static RectF rectApplyAffineTransform(Matrix matrix, RectF rect) {
        RectF transformedRect = new RectF();
        matrix.mapRect(transformedRect, rect);
        return transformedRect;
    }

    /**
     * Goes through float coordinates so it shares the mapping above; AGConverter handles the
     * conversion back to Rect.
     */
    public static Rect rectApplyAffineTransform(Matrix matrix, Rect rect) {
        RectF src = AGConverter.toRect(rect, RectF.class);
        RectF dst = rectApplyAffineTransform(matrix, src);
        return AGConverter.toRect(dst, Rect.class);
    }

    /**
     * Moves the source centre to the origin, rotates by the turn between the two orientations,
     * scales uniformly, then moves the origin to the target centre. For portrait targets, the
     * source side that ends up horizontal is fitted to the target width. For landscape targets,
     * the side that ends up vertical is fitted to the target height. The other axis is not fitted.
     */
    public static Matrix affineTransformSourceOrientation(
            AGOrientation sourceOrientation,
            Size sourceImageSize,
            AGOrientation targetOrientation,
            Size targetSize
    ) {
        Matrix matrix = new Matrix();
        // This shift comes first so that rotation and scaling pivot on the image centre and not on
        // its top-left corner.
        matrix.postTranslate(-sourceImageSize.getWidth() * 0.5f, -sourceImageSize.getHeight() * 0.5f);

        // If either orientation is outside the four listed cases, scale stays 1 and there is no
        // rotation, which leaves a plain centre-to-centre shift.
        float scale = 1f;
        switch(targetOrientation) {
            case PORTRAIT:
                switch (sourceOrientation) {
                    case PORTRAIT:
                        scale = targetSize.getWidth() * 1.0f / sourceImageSize.getWidth();
                        break;
                    case UPSIDE_DOWN:
                        matrix.postRotate(180);
                        scale = targetSize.getWidth() * 1.0f / sourceImageSize.getWidth();
                        break;
                    case LANDSCAPE_LEFT:
                        matrix.postRotate(-90);
                        // Example: a 640x480 source into a 480x640 portrait target gives scale
                        // 480/480 = 1. Corner (0,0) moves to (-320,-240), rotates to (-240,320),
                        // then shifts by (240,320) to (0,640).
                        scale = targetSize.getWidth() * 1.0f / sourceImageSize.getHeight();
                        break;
                    case LANDSCAPE_RIGHT:
                        matrix.postRotate(90);
                        scale = targetSize.getWidth() * 1.0f / sourceImageSize.getHeight();
                        break;
                    default:
                        break;
                }
                break;
            case UPSIDE_DOWN:
                switch (sourceOrientation) {
                    case PORTRAIT:
                        matrix.postRotate(180);
                        scale = targetSize.getWidth() * 1.0f / sourceImageSize.getWidth();
                        break;
                    case UPSIDE_DOWN:
                        scale = targetSize.getWidth() * 1.0f / sourceImageSize.getWidth();
                        break;
                    case LANDSCAPE_LEFT:
                        matrix.postRotate(90);
                        scale = targetSize.getWidth() * 1.0f / sourceImageSize.getHeight();
                        break;
                    case LANDSCAPE_RIGHT:
                        matrix.postRotate(-90);
                        scale = targetSize.getWidth() * 1.0f / sourceImageSize.getHeight();
                        break;
                    default:
                        break;
                }
                break;
            case LANDSCAPE_LEFT:
                switch (sourceOrientation) {
                    case PORTRAIT:
                        matrix.postRotate(90);
                        scale = targetSize.getHeight() * 1.0f / sourceImageSize.getWidth();
                        break;
                    case UPSIDE_DOWN:
                        matrix.postRotate(-90);
                        scale = targetSize.getHeight() * 1.0f / sourceImageSize.getWidth();
                        break;
                    case LANDSCAPE_LEFT:
                        scale = targetSize.getHeight() * 1.0f / sourceImageSize.getHeight();
                        break;
                    case LANDSCAPE_RIGHT:
                        matrix.postRotate(180);
                        scale = targetSize.getHeight() * 1.0f / sourceImageSize.getHeight();
                        break;
                    default:
                        break;
                }
                break;
            case LANDSCAPE_RIGHT:
                switch (sourceOrientation) {
                    case PORTRAIT:
                        matrix.postRotate(-90);
                        scale = targetSize.getHeight() * 1.0f / sourceImageSize.getWidth();
                        break;
                    case UPSIDE_DOWN:
                        matrix.postRotate(90);
                        scale = targetSize.getHeight() * 1.0f / sourceImageSize.getWidth();
                        break;
                    case LANDSCAPE_LEFT:
                        matrix.postRotate(180);
                        scale = targetSize.getHeight() * 1.0f / sourceImageSize.getHeight();
                        break;
                    case LANDSCAPE_RIGHT:
                        scale = targetSize.getHeight() * 1.0f / sourceImageSize.getHeight();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // The same factor on both axes avoids distortion. A zero source side gives an infinite
        // float scale, not an exception.
        matrix.postScale(scale, scale);
        // This step comes after scaling, so the target centre offset is in target pixels and is
        // not scaled.
        matrix.postTranslate(targetSize.getWidth() * 0.5f, targetSize.getHeight() * 0.5f);
        return matrix;
    }

}
