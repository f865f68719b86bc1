/*
 * Checks how rects move between frame and view coordinates and between the three rect types. map()
 * builds an affine matrix from a source orientation and size to a target orientation and size,
 * then applies it to a Rect. It also checks how orientation codes are parsed and converted to the
 * engine type.
 */
package com.teltatec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Matrix;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Mapping rects between camera frames and views, and converting between rect types. */
@RunWith(RobolectricTestRunner.class)
public class GeometryTest {
    private static void assertRect(int x, int y, int width, int height, Rect actual) {
        // Compares the four ints as one list so a failure shows them all.
        assertEquals(List.of(x, y, width, height), List.of(actual.getX(), actual.getY(), actual.getWidth(), actual.getHeight()));
    }

    private static Rect map(AGOrientation from, Size fromSize, AGOrientation to, Size toSize, Rect rect) {
        Matrix matrix = ViewUtils.affineTransformSourceOrientation(from, fromSize, to, toSize);
        return ViewUtils.rectApplyAffineTransform(matrix, rect);
    }

    @Test
    public void quarterTurnsMapLandscapeIntoPortraitAndBack() {
        Size landscape = new Size(640, 480);
        Size portrait = new Size(480, 640);
        // Centred (-320,-240)..(-280,-220); turned -90 (x,y)->(y,-x): (-240,280)..(-220,320); plus (240,320).
        Rect inPortrait = map(AGOrientation.LANDSCAPE_LEFT, landscape, AGOrientation.PORTRAIT, portrait, new Rect(0, 0, 40, 20));
        // The 40 × 20 rect becomes 20 × 40 after the quarter turn.
        assertRect(0, 600, 20, 40, inPortrait);

        // Mapping the result back with the orientations swapped returns the original rect.
        assertRect(0, 0, 40, 20, map(AGOrientation.PORTRAIT, portrait, AGOrientation.LANDSCAPE_LEFT, landscape, inPortrait));
    }

    @Test
    public void sameOrientationScalesUniformlyAboutTheCentres() {
        // (40,80)-(140,140) centred is (-200,-240)-(-100,-180); halved, then plus (120,160).
        assertRect(20, 40, 50, 30, map(AGOrientation.PORTRAIT, new Size(480, 640), AGOrientation.PORTRAIT, new Size(240, 320),
                new Rect(40, 80, 100, 60)));
    }

    @Test
    public void convertsBetweenTheThreeRectTypes() {
        // Rect stores width and height, so (1, 2, 3, 4) becomes left 1, top 2, right 1 + 3 = 4,
        // bottom 2 + 4 = 6; android.graphics.Rect converts back by subtracting the edges.
        assertEquals(new RectF(1, 2, 4, 6), AGConverter.toRect(new Rect(1, 2, 3, 4), RectF.class));
        assertEquals(new android.graphics.Rect(1, 2, 4, 6), AGConverter.toRect(new Rect(1, 2, 3, 4), android.graphics.Rect.class));
        assertRect(1, 2, 3, 4, AGConverter.toRect(new android.graphics.Rect(1, 2, 4, 6), Rect.class));

        RectF fractional = new RectF(10.7f, 2.9f, 30.2f, 8.5f);
        // Size from the float edges (19.5, 5.6) before truncating, not 30 - 10 and 8 - 2.
        assertRect(10, 2, 19, 5, AGConverter.toRect(fractional, Rect.class));
        // Converting to android.graphics.Rect truncates each edge on its own: 10.7 to 10 and 30.2
        // to 30.
        assertEquals(new android.graphics.Rect(10, 2, 30, 8), AGConverter.toRect(fractional, android.graphics.Rect.class));
    }

    @Test
    public void failedConversionsGiveNullAndTheListGoesOn() {
        // An unsupported target type gives null rather than throwing.
        assertNull(AGConverter.toRect(new Rect(1, 2, 3, 4), String.class));

        // A null entry maps to null in the same position and the rest still convert; (2, 2, 1, 1)
        // ends at 3, 3.
        List<RectF> converted = AGConverter.toRectList(Arrays.asList(new Rect(0, 0, 1, 1), null, new Rect(2, 2, 1, 1)), RectF.class);
        assertEquals(Arrays.asList(new RectF(0, 0, 1, 1), null, new RectF(2, 2, 3, 3)), converted);
    }

    @Test
    public void orientationFallsBackToPortraitAndMapsToTheEngineType() {
        // 270 degrees selects LANDSCAPE_LEFT, while 360 is not treated as 0 and falls back to
        // PORTRAIT.
        assertEquals(AGOrientation.LANDSCAPE_LEFT, AGOrientation.valueOf(270));
        assertEquals(AGOrientation.PORTRAIT, AGOrientation.valueOf(360));
        assertEquals(Orientation.LANDSCAPELEFT, AGOrientation.LANDSCAPE_LEFT.raw());
    }
}
