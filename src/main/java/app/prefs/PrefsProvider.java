/*
 * Lazily builds one shared SharedPreferences through PrefsLoader and PrefsFactory and returns that
 * same instance afterwards. The lock on the SharedPreferences class keeps two threads from both
 * building it, and a failed load leaves the field null so the next call tries again.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.tasks.PrefsLoader;

public final class PrefsProvider {

    public static SharedPreferences prefs = null;

    public static SharedPreferences getPrefs(final Context context) throws Exception {
        synchronized (SharedPreferences.class) {
            if (PrefsProvider.prefs == null) {
                PrefsProvider.prefs = PrefsLoader.load(new PrefsFactory(context));
            }
            return PrefsProvider.prefs;
        }
    }

}
