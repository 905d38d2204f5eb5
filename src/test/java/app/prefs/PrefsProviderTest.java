/*
 * Checks that PrefsProvider keeps the default preferences in its static prefs field after the
 * first successful load and reuses them for later contexts. After a failed load the field stays
 * null, so the next call tries again.
 */
package app.prefs;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsProviderTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void forget() {
        // The cache is static, so it is cleared before each test to start with no loaded
        // preferences.
        PrefsProvider.prefs = null;
    }

    @Test
    public void loadsTheAppsPreferencesOnceAndReusesThem() throws Exception {
        final SharedPreferences prefs = PrefsProvider.getPrefs(app);
        assertSame(PreferenceManager.getDefaultSharedPreferences(app), prefs);
        // A different context still gets the first instance.
        assertSame(prefs, PrefsProvider.getPrefs(new ContextWrapper(app)));
    }

    @Test
    public void aFailedLoadIsTriedAgain() throws Exception {
        final Context failing = new ContextWrapper(app) {
            @Override
            public SharedPreferences getSharedPreferences(final String name, final int mode) {
                // getDefaultSharedPreferences goes through this override, so the load fails with
                // this exception.
                throw new IllegalStateException("storage is not ready");
            }
        };
        try {
            PrefsProvider.getPrefs(failing);
            fail();
        } catch (IllegalStateException expected) {
            assertNull(PrefsProvider.prefs);
        }
        assertSame(PreferenceManager.getDefaultSharedPreferences(app), PrefsProvider.getPrefs(app));
    }
}
