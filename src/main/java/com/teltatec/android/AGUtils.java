/*
 * Copies the packaged asset named bundle into the app's private data directory and resolves paths
 * there; both steps depend on App.context() being set.
 */
package com.teltatec.android;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AGUtils {
    private static final String TAG = "AGUtils";

    public static File getPath(String key) {
        if (App.context() != null) {
            ContextWrapper contextWrapper = new ContextWrapper(App.context());
            // getDir creates the data directory if it is missing; the returned File itself is not
            // created here.
            return new File(contextWrapper.getDir("data", Context.MODE_PRIVATE), key);
        }
        Log.d(TAG, "App.getContext() is null.  Can't use file system for modelFilePath.");
        return null;
    }

    public static File getBundleFile() {
        return getPath("bundle");
    }

    public static void saveAssetsToFS() {
        try {
            saveAsset("bundle");
        } catch (IOException e) {
            Log.e(TAG, "Could not save model err:" + e.getLocalizedMessage());
        }
    }

    private static void saveAsset(String key) throws IOException {
        File file = getPath(key);
        InputStream is =
                App.context().getAssets().open(key);
        // Opening a FileOutputStream replaces any earlier copy of the file.
        FileOutputStream f = new FileOutputStream(file);
        // Copies up to 1024 bytes per read; the loop ends when read returns zero or -1 at end of
        // stream.
        byte buff[] = new byte[Math.min(1024, is.available())];
        while (true) {
            int len = is.read(buff);
            if (len <= 0) {
                break;
            }
            f.write(buff, 0, len);

        }
        f.close();
        is.close();
    }
}
