/*
 * Supplies SyncEngine's random identifier as an uppercase UUID string and turns a file name into a
 * path inside the app's internal files directory, logging each result.
 */
package com.teltatec.android;

import android.content.ContextWrapper;
import android.util.Log;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

public class SyncEngineImpl extends SyncEngine {
    private static final String TAG = "SyncEngineImpl";
    @Override
    public String uuid() {
        String uuid = UUID.randomUUID().toString().toUpperCase(Locale.US);
        Log.d(TAG, String.format("uuid: %s", uuid));
        return uuid;
    }

    @Override
    public String createImagePath(String fileName) {
        ContextWrapper contextWrapper = new ContextWrapper(App.context());
        File directory = contextWrapper.getFilesDir();
        fileName = fileName + ".png";
        String absolutePath = new File(directory, fileName).getAbsolutePath();
        Log.d(TAG, String.format("imagePath: %s", absolutePath));
        return absolutePath;
    }
}
