/*
 * Drives EndActivity in Robolectric. It checks a countdown from one day that stops when the screen
 * is destroyed, and a rate dialog opened from the rate label. The dialog's rate button opens the
 * store page, falling back to the web page, and its cancel button closes it. openRateDialog clicks
 * the label and returns the newest dialog after asserting that it shows.
 */
package com.bravevel.followers;

import static com.bravevel.followers.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tikbooster.likes.fans.followers.hearts.R;

@RunWith(RobolectricTestRunner.class)
public class EndActivityTest {
    private static final String MARKET = "market://details?id=tikbooster.likes.fans.followers.hearts";
    private static final String WEB =
            "http://play.google.com/store/apps/details?id=tikbooster.likes.fans.followers.hearts";

    @Test
    public void countdownStartsAtOneDayAndCountsDownUntilTheScreenIsDestroyed() {
        final ActivityController<EndActivity> controller = Robolectric.buildActivity(EndActivity.class).setup();
        final EndActivity end = controller.get();
        assertEquals("24:00:00", end.countDownText.getText().toString());
        // Advancing the main looper by 1000 ms takes one second off the shown time.
        Screens.wait(1000);
        assertEquals("23:59:59", end.countDownText.getText().toString());
        // Another second after destroy leaves the text at 23:59:59, so the countdown stops with
        // the screen.
        controller.destroy();
        Screens.wait(1000);
        assertEquals("23:59:59", end.countDownText.getText().toString());
    }

    @Test
    public void rateUsOpensTheMarketPage() {
        final EndActivity end = Robolectric.setupActivity(EndActivity.class);
        final Dialog dialog = openRateDialog(end);
        final Button rateUs = dialog.findViewById(R.id.btn_rate_us);
        // The rate button uses the medium font from the app's assets.
        assertEquals(Typeface.createFromAsset(end.getAssets(), "fonts/avenirltstd_medium.otf"), rateUs.getTypeface());
        rateUs.performClick();
        // With activity checks off, the market intent is recorded even though nothing resolves it.
        final Intent intent = next(end);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(MARKET, intent.getDataString());
    }

    @Test
    public void rateUsFallsBackToTheWebStorePage() {
        final EndActivity end = Robolectric.setupActivity(EndActivity.class);
        // With activity checks on, starting an intent that no activity resolves throws. Only the
        // web URI gets a resolver here, so the market intent fails and the screen must fall back
        // to WEB.
        shadowOf(end.getApplication()).checkActivities(true);
        final ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(end.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), browser);

        openRateDialog(end).findViewById(R.id.btn_rate_us).performClick();
        assertEquals(WEB, next(end).getDataString());
    }

    @Test
    public void cancelClosesTheRateDialog() {
        final EndActivity end = Robolectric.setupActivity(EndActivity.class);
        final Dialog dialog = openRateDialog(end);
        dialog.findViewById(R.id.btn_cancle).performClick();
        assertFalse(dialog.isShowing());
    }

    private static Dialog openRateDialog(final EndActivity end) {
        end.rateText.performClick();
        // The dialog opened by the click is the newest one Robolectric has recorded.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
