/*
 * Tests the start screen after Screens.start() has run its config task inline and idled the
 * looper. It checks that both placement ids are set, that the native ad is bound, and that
 * Continue shows the loaded interstitial before opening the main screen. Other cases cover a
 * still-loading or failed interstitial, the policy link and the offline alerts.
 */
package com.bravevel.followers;

import static com.bravevel.followers.Screens.assertAdBound;
import static com.bravevel.followers.Screens.assertOpened;
import static com.bravevel.followers.Screens.next;
import static com.bravevel.followers.Screens.online;
import static com.bravevel.followers.Screens.retryOfflineAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tikbooster.likes.fans.followers.hearts.R;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void startScreenLoadsAdsAndContinuesToMainScreen() {
        final StartActivity start = Screens.start();
        // Both placement ids are set once start() returns.
        assertNotNull(StartActivity.interstitialPlacementId);
        assertNotNull(StartActivity.nativePlacementId);
        assertAdBound(start);
        // The progress dialog is no longer showing once the ads have loaded.
        assertFalse(start.progressDialog.isShowing());

        assertTrue(StartActivity.interstitialAd.isAdLoaded());
        start.findViewById(R.id.txt).performClick();
        assertOpened(start, MainActivity.class);
        assertFalse(start.progressDialog.isShowing());
        // The loaded interstitial was shown over the main screen.
        assertFalse(StartActivity.interstitialAd.isAdLoaded());
    }

    @Test
    public void continueWaitsForAnInterstitialThatIsStillLoading() {
        final StartActivity start = Screens.start();
        // Showing the ad dismisses it at once, and the dismissal starts a new load.
        StartActivity.interstitialAd.show();
        start.findViewById(R.id.txt).performClick();
        // While the reload is pending, the click opens nothing; the screen waits for the ad.
        assertNull(next(start));

        Screens.wait(1000);
        assertOpened(start, MainActivity.class);
    }

    @Test
    public void continueGoesOnWithoutAnInterstitialThatFailed() {
        final StartActivity start = Screens.start();
        online(false);
        StartActivity.interstitialAd.show();
        Screens.idle();
        // Offline, the reload after dismissal fails, and interstitialReady, which start() had set
        // to true, is now false.
        assertFalse(StartActivity.interstitialReady);
        online(true);

        start.findViewById(R.id.txt).performClick();
        assertOpened(start, MainActivity.class);
    }

    @Test
    public void policyOpensThePolicyUrl() {
        final StartActivity start = Screens.start();
        start.findViewById(R.id.policy).performClick();
        final Intent intent = next(start);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The policy label opens the URL held in the policy string resource.
        assertEquals(start.getString(R.string.policy), intent.getDataString());
    }

    @Test
    public void offlineAlertsRetryTheirStep() {
        // The id is cleared first so that the null check below can't be met or missed because of a
        // value left by another test.
        StartActivity.nativePlacementId = null;
        online(false);
        final StartActivity start = Screens.start();
        // Offline at launch, the native id stays null; Retry on the alert goes back online,
        // repeats the step and binds the ad.
        assertNull(StartActivity.nativePlacementId);
        retryOfflineAlert();
        assertAdBound(start);

        online(false);
        start.findViewById(R.id.txt).performClick();
        // Offline, Continue raises the alert instead of opening MainActivity; Retry then opens it.
        assertNull(next(start));
        retryOfflineAlert();
        assertOpened(start, MainActivity.class);
    }
}
