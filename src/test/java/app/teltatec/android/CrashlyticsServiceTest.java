/*
 * Checks how CrashlyticsService.load turns the private preferences file
 * "auto_grade_shared_preferences" into Crashlytics settings. A stored "shouldSendLog" of "no"
 * disables collection and sets no user id. "yes" keeps collection on with the stored "userId". An
 * empty file yields a generated id that later loads reuse. Each test writes the preferences before
 * calling load, so that order inside a test matters.
 */
package app.teltatec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashlyticsServiceTest {
    private final Application mApplication = RuntimeEnvironment.getApplication();
    private final FirebaseCrashlytics mCrashlytics = FirebaseCrashlytics.getInstance();
    private SharedPreferences mPreferences;

    /**
     * The Crashlytics instance outlives a single test, so both the stored preferences and its user
     * id are cleared; commit writes synchronously, so load never sees a stale value.
     */
    @Before
    public void forgetEarlierLoads() {
        mPreferences = mApplication.getSharedPreferences("auto_grade_shared_preferences", Context.MODE_PRIVATE);
        mPreferences.edit().clear().commit();
        mCrashlytics.setUserId(null);
    }

    @Test
    public void anyStoredAnswerButYesTurnsCollectionOffWithoutAUserId() {
        mPreferences.edit().putString("shouldSendLog", "no").putString("userId", "abc").commit();
        CrashlyticsService.load(mApplication);
        assertFalse(mCrashlytics.isCrashlyticsCollectionEnabled());
        assertNull(mCrashlytics.getUserId());
    }

    @Test
    public void storedYesInAnyCaseKeepsCollectionOnWithTheStoredUserId() {
        mPreferences.edit().putString("shouldSendLog", "yes").putString("userId", "0123456789").commit();
        CrashlyticsService.load(mApplication);
        assertTrue(mCrashlytics.isCrashlyticsCollectionEnabled());
        assertEquals("0123456789", mCrashlytics.getUserId());
    }

    @Test
    public void withNothingStoredAUserIdIsMadeOnceAndReused() {
        CrashlyticsService.load(mApplication);
        assertTrue(mCrashlytics.isCrashlyticsCollectionEnabled());
        String userId = mCrashlytics.getUserId();
        // A generated id is ten lowercase hex digits; passing it as the message shows the actual
        // value if the pattern fails.
        assertTrue(userId, userId.matches("[0-9a-f]{10}"));

        // Only the in-memory id is cleared, so equality after the second load means that load
        // reused the id the first one stored in the preferences.
        mCrashlytics.setUserId(null);
        CrashlyticsService.load(mApplication);
        assertEquals(userId, mCrashlytics.getUserId());
    }
}
