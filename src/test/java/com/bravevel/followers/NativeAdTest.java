/*
 * Runs each screen in SCREENS three ways: opened after the start screen, with no placement id, and
 * offline first. In turn it checks that the ad is bound from the placement id, that the progress
 * dialog closes and the load error is logged, and that the offline alert's retry binds the ad.
 */
package com.bravevel.followers;

import static com.bravevel.followers.Screens.assertAdBound;
import static com.bravevel.followers.Screens.online;
import static com.bravevel.followers.Screens.retryOfflineAlert;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/**
 * The native ad of each screen after the start screen, which StartActivityTest covers.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(
            MainActivity.class, NotsActivity.class, SearchActivity.class,
            GetfollowersActivity.class, FollowersActivity.class);

    @Test
    public void eachScreenBindsItsNativeAd() throws Exception {
        for (final Class<? extends Activity> screen : SCREENS) {
            final Activity activity = Screens.open(screen, new Intent());
            assertAdBound(activity);
            assertProgressDismissed(activity);
        }
    }

    @Test
    public void aLoadErrorDismissesTheDialogAndLogsTheMessage() throws Exception {
        for (final Class<? extends Activity> screen : SCREENS) {
            // Logs are cleared per screen, so a message from an earlier screen can't satisfy the
            // check.
            ShadowLog.clear();
            // Each screen is set up without start(), so with the id cleared its own ad load fails
            // with the logged error.
            StartActivity.nativePlacementId = null;
            final Activity activity = Robolectric.setupActivity(screen);
            // Idling delivers the load error callback before the checks run.
            Screens.idle();
            assertProgressDismissed(activity);
            assertTrue(screen.getName(), ShadowLog.getLogs().stream().anyMatch(log ->
                    log.msg.equals("Native ad failed to load: No placement id is set.")));
        }
    }

    @Test
    public void offlineAlertRetriesTheAdLoad() {
        for (final Class<? extends Activity> screen : SCREENS) {
            // start() runs again for each screen, so the placement ids are set before going
            // offline.
            Screens.start();
            online(false);
            final Activity activity = Robolectric.setupActivity(screen);
            retryOfflineAlert();
            assertAdBound(activity);
        }
    }

    /** The screen's progress dialog was the last one shown, and is gone. */
    private static void assertProgressDismissed(final Activity activity) throws Exception {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // getField finds only public fields, so each screen must expose a public progressDialog.
        assertSame(activity.getClass().getField("progressDialog").get(activity), dialog);
        assertFalse(dialog.isShowing());
    }
}
