/*
 * Four device orientations, used for IOSFrame's preview and video fields.
 */
package com.teltatec.android;

public enum Orientation {
    PORTRAIT,
    PORTRAITUPSIDEDOWN,
    LANDSCAPERIGHT,
    LANDSCAPELEFT
}
