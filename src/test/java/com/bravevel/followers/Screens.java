package com.bravevel.followers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import tikbooster.likes.fans.followers.hearts.R;

/**
 * Runs the app's screens in Robolectric as the app chains them.
 */
final class Screens {
    /**
     * Must match the message of the app's offline alert.
     */
    static final String OFFLINE = "Please check your internet connection.";
    /**
     * Saved by online(false) so that online(true) can put it back.
     */
    private static NetworkInfo network;

    private Screens() {
    }

    /** Launches the start screen and lets its config task and both ads load. */
    static StartActivity start() {
        // StartActivity's statics outlive a launch; an earlier step may have left this false.
        StartActivity.interstitialReady = true;
        // AsyncTasks run inline on the calling thread, so the config task finishes during setup.
        // Its results still arrive through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        final StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        // Runs the posted config result and the ad callbacks.
        idle();
        return activity;
    }

    /** Launches the start screen, then the given screen from it. */
    static <T extends Activity> T open(final Class<T> screen, final Intent intent) {
        start();
        // The intent carries the extras that the screen reads during setup.
        final T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void wait(final int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void online(final boolean online) {
        final ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // online(true) restores what the last online(false) saved, so pair each online(false) with
        // one later online(true).
        if (!online) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(online ? network : null);
    }

    /** The next screen that the activity started, or null. */
    static Intent next(final Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpened(final Activity activity, final Class<?> screen) {
        final Intent intent = next(activity);
        // Compares names so that a missing intent fails the assertion rather than throwing
        // NullPointerException.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    /**
     * The offline alert, the platform's or the support library's, is up and can't be cancelled;
     * Retry comes back online and is clicked.
     */
    static void retryOfflineAlert() {
        final Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(OFFLINE, text(alert.getWindow().getDecorView(), android.R.id.message));
        assertFalse(shadowOf(alert).isCancelable());
        online(true);
        // button1 is the positive button, Retry; it is clicked only once the device is back
        // online.
        alert.findViewById(android.R.id.button1).performClick();
        idle();
    }

    /** The test ad is bound into ad_item, each text in its own view, with one AdChoices view. */
    static void assertAdBound(final Activity activity) {
        // The stub's texts depend only on the placement id, so a fresh ad gives the texts the
        // screen should show.
        final NativeAd ad = new NativeAd(activity, StartActivity.nativePlacementId);
        final ViewGroup container = activity.findViewById(R.id.native_ad_container);
        // One child: ad_item is inflated into the container once, not per load.
        assertEquals(1, container.getChildCount());
        assertEquals(ad.getAdvertiserName(), text(container, R.id.tvTitle));
        assertEquals(ad.getAdBodyText(), text(container, R.id.tvAdBody));
        assertEquals(ad.getAdSocialContext(), text(container, R.id.adsocialcontext));
        assertEquals(ad.getSponsoredTranslation(), text(container, R.id.sponsored_label));
        assertEquals(ad.getAdCallToAction(), text(container, R.id.btnCTA));
        assertEquals(View.VISIBLE, container.findViewById(R.id.btnCTA).getVisibility());
        final ViewGroup choices = container.findViewById(R.id.adChoicesContainer);
        assertEquals(1, choices.getChildCount());
        assertTrue(choices.getChildAt(0) instanceof AdOptionsView);
    }

    static String text(final View root, final int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
