/*
 * Configures Firebase Crashlytics at startup from a private shared-preferences file. A stored
 * "shouldSendLog" string switches collection on or off, and collection is on when that key is
 * absent. When collection stays on, every report is tagged with a user ID kept in the same file,
 * and one is created on first run. Any exception while reading or saving that ID is sent to
 * Crashlytics through the React Native Firebase helper instead of being thrown.
 */
package app.teltatec.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.invertase.firebase.crashlytics.ReactNativeFirebaseCrashlyticsNativeHelper;

import java.util.Locale;
import java.util.UUID;

public class CrashlyticsService {

    private final static String SHARE_PREFERENCES = "auto_grade_shared_preferences";

    private final static String USER_ID = "userId";

    private final static String SEND_LOG = "shouldSendLog";

    /**
     * Fallback that getString returns only if the key vanishes between the contains check and the
     * read.
     */
    private final static String DEFAULT_USER_ID = "9999999999";

    public static void load(Application application) {
      SharedPreferences sharedPreferences = application.getSharedPreferences(SHARE_PREFERENCES, Context.MODE_PRIVATE);
      if (sharedPreferences.contains(SEND_LOG)) {
        // The comparison ignores case, so "yes" or "Yes" turns collection on, and any other text,
        // such as "no" or "", turns it off and skips the user ID below.
        boolean shouldSendLog = sharedPreferences.getString(SEND_LOG, "YES").toUpperCase().equals("YES");
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(shouldSendLog);
        if (!shouldSendLog) {
          return;
        }
      } else {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
      }

      try {
        String userId;
        if (sharedPreferences.contains(USER_ID)) {
          userId = sharedPreferences.getString(USER_ID, DEFAULT_USER_ID);
        } else {
          userId = generateUserId();
          // apply() saves asynchronously, and later launches read this same ID back through the
          // contains branch.
          sharedPreferences.edit().putString(USER_ID, userId).apply();
        }
        FirebaseCrashlytics.getInstance().setUserId(userId);
      } catch (Exception e) {
        ReactNativeFirebaseCrashlyticsNativeHelper.recordNativeException(e);
      }
    }

    /**
     * A 36-character UUID loses its four dashes to leave 32 lowercase hex digits, and the first 10
     * are kept, so the ID is always 10 characters long.
     */
    private static String generateUserId() {
      String uuid = UUID.randomUUID().toString().toLowerCase(Locale.US);
      return uuid.replaceAll("-", "").substring(0, 10);
    }
}
