/*
 * Wraps a Context as a Callable whose call() looks up the default SharedPreferences for that
 * context, so the preferences can be loaded later by whoever runs the callable.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.Callable;

/**
 * Makes the app's default SharedPreferences from a context.
 */
public class PrefsFactory implements Callable<SharedPreferences> {
    public final Context context;

    public PrefsFactory(final Context context) {
        this.context = context;
    }

    @Override
    public SharedPreferences call() {
        return PreferenceManager.getDefaultSharedPreferences(this.context);
    }
}
