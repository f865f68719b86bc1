// Stand-in for Firebase Crashlytics, a crash-report service: keeps what was set so that a run can read it
// back, and sends nothing anywhere.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics gInstance = new FirebaseCrashlytics();

    private Boolean mCollectionEnabled;
    private String mUserId;

    public static FirebaseCrashlytics getInstance() {
        return gInstance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        mCollectionEnabled = enabled;
    }

    public Boolean isCrashlyticsCollectionEnabled() {
        return mCollectionEnabled;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * Only logs at warning level; the real method stores a non-fatal report for later upload.
     */
    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "recorded (not sent)", throwable);
    }
}
