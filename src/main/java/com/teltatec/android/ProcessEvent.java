/*
 * Two states, processing or stopped, delivered through ProcessInterface.notify.
 */
package com.teltatec.android;

public enum ProcessEvent {
    PROCESSING,
    STOPPROCESSING
}
