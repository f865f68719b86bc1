/*
 * Looks up orientations by rotation angle and converts them to TeltaTec's Orientation; unknown
 * angles and the switch fallback both resolve to portrait.
 */
package com.teltatec.android;

/**
 * Rotations in degrees, with a mapping to the Orientation type that TeltaTec takes.
 */
public enum AGOrientation {
    PORTRAIT(0),
    UPSIDE_DOWN(180),
    LANDSCAPE_RIGHT(90),
    LANDSCAPE_LEFT(270);

    public final int orientation;

    AGOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Only an exact match counts: 90 gives LANDSCAPE_RIGHT, while 45 or -90 fall back to PORTRAIT
     * instead of failing.
     */
    public static AGOrientation valueOf(int o) {
        for (AGOrientation orientation: AGOrientation.values()) {
            if (orientation.orientation == o) return orientation;
        }
        return PORTRAIT;
    }

    public Orientation raw() {
        switch (this) {
            case PORTRAIT:
                return Orientation.PORTRAIT;
            case UPSIDE_DOWN:
                return Orientation.PORTRAITUPSIDEDOWN;
            case LANDSCAPE_LEFT:
                return Orientation.LANDSCAPELEFT;
            case LANDSCAPE_RIGHT:
                return Orientation.LANDSCAPERIGHT;
        }
        // No current constant reaches this line; Java needs a return after the switch.
        return Orientation.PORTRAIT;
    }
}
