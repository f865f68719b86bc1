/*
 * Constant names reach JavaScript as strings through UpdatedScanningStateEvent's error field, so
 * renaming one changes what the script side receives.
 */
package com.teltatec.android;

public enum Result {
    FAIL,
    SUCCESS,
    INVALID,
    ERR_OUT_OF_SEQUENCE,
    ERR_ALIGN_SQUARES,
    ERR_COULD_NOT_DETECT,
    ERR_BAD_SHARPNESS,
    ERR_BAD_SURFACE,
    ERR_BAD_BARCODE,
    ERR_BAD_RESULT,
    ERR_COULD_NOT_FOUND_KEY_CODE,
    ERR_TOO_SOON,
    ADJUST_STOP,
    ADJUST_SUCCESS,
    GRADING;
}
