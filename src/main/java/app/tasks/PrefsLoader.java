package app.tasks;

import android.content.SharedPreferences;

import app.prefs.PrefsFactory;

/**
 * Runs a PrefsFactory and hands back what it makes. What the factory throws passes on to the
 * caller.
 */
public final class PrefsLoader {

    private PrefsLoader() {
    }

    /**
     * Runs the factory on the calling thread and calls it again on every load.
     */
    public static SharedPreferences load(final PrefsFactory factory) throws Exception {
        return factory.call();
    }
}
