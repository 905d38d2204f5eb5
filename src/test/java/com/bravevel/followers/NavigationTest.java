/*
 * Walks the screen chain Main, Nots, Search, Getfollowers, Followers, End, opening each screen
 * after start() so that the shared static interstitial is loaded. assertEachOpensOverTheAd clicks
 * labels in turn and checks that the next screen opened and the ad was used. STEPS drives the
 * cases where the interstitial is still loading, has failed, or the device is offline.
 */
package com.bravevel.followers;

import static com.bravevel.followers.Screens.assertOpened;
import static com.bravevel.followers.Screens.next;
import static com.bravevel.followers.Screens.online;
import static com.bravevel.followers.Screens.retryOfflineAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tikbooster.likes.fans.followers.hearts.R;

/**
 * The way from each screen to the next, through the interstitial that StartActivity loads.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /** A screen, the label that leaves it, and the screen that the label opens. */
    private static final Object[][] STEPS = {
            {MainActivity.class, R.id.txt_livetv, NotsActivity.class},
            {NotsActivity.class, R.id.txt_hindi, SearchActivity.class},
            {SearchActivity.class, R.id.txt_sports, GetfollowersActivity.class},
            {GetfollowersActivity.class, R.id.txt_livetv, FollowersActivity.class},
            {FollowersActivity.class, R.id.txt_movies, EndActivity.class},
    };

    /** The five labels of the Getfollowers and Followers screens, in position order. */
    private static final int[] LABELS = {R.id.txt_livetv, R.id.txt_mobiletv, R.id.txt_sports,
            R.id.txt_news, R.id.txt_movies};

    /** Clicks each label and sees the next screen open, a loaded interstitial shown over it. */
    private static void assertEachOpensOverTheAd(final Activity activity, final Class<?> next,
                                                 final int... labels) {
        // Each click uses up the loaded interstitial, so after each one the looper is idled to let
        // the reload finish before the next label is clicked.
        for (final int label : labels) {
            assertTrue(StartActivity.interstitialAd.isAdLoaded());
            activity.findViewById(label).performClick();
            assertOpened(activity, next);
            assertFalse(StartActivity.interstitialAd.isAdLoaded());
            Screens.idle();
        }
    }

    @Test
    public void mainScreenLabelsOpenNots() {
        final MainActivity main = Screens.open(MainActivity.class, new Intent());
        assertEachOpensOverTheAd(main, NotsActivity.class,
                R.id.txt_livetv, R.id.txt_mobiletv, R.id.txt_likes);
    }

    @Test
    public void hindiOpensSearchAtPositionOne() {
        final NotsActivity nots = Screens.open(NotsActivity.class, new Intent());
        nots.findViewById(R.id.txt_hindi).performClick();
        // The default 0 differs from the expected 1, so a missing position extra fails the check.
        assertEquals(1, next(nots).getIntExtra("position", 0));
    }

    @Test
    public void searchNeedsAPictureLinkOnlyForItsLinkLabel() {
        final SearchActivity search = Screens.open(SearchActivity.class, new Intent());
        search.findViewById(R.id.txt_mobiletv).performClick();
        // With the field empty, the link label shows this toast, and assertNull confirms that no
        // screen was started.
        assertEquals("Please entre picture link", ShadowToast.getTextOfLatestToast());
        assertNull(next(search));

        ((EditText) search.findViewById(R.id.txt_livetv)).setText("https://example.com/picture");
        // Once the field holds a link, the link label and three others each open Getfollowers; the
        // field's own id is not among the labels.
        assertEachOpensOverTheAd(search, GetfollowersActivity.class,
                R.id.txt_mobiletv, R.id.txt_sports, R.id.txt_news, R.id.txt_movies);
    }

    @Test
    public void getfollowersOpensFollowersAtItsPosition() {
        final GetfollowersActivity screen = Screens.open(GetfollowersActivity.class, new Intent());
        for (int pos = 0; pos < LABELS.length; pos++) {
            screen.findViewById(LABELS[pos]).performClick();
            // The default -1 matches no index, so the label at index pos must send pos as the
            // extra.
            assertEquals(pos, next(screen).getIntExtra("pos", -1));
            // The progress dialog is no longer showing once the next screen has been started.
            assertFalse(screen.progressDialog.isShowing());
            Screens.idle();
        }
    }

    @Test
    public void followersTiersFollowPos() {
        // Row pos holds the five label texts expected for that pos extra, in LABELS order; only
        // pos 0 to 2 are checked.
        final String[][] tiers = {
                {"10 Followers Daily", "20 Followers Daily", "50 Followers Daily",
                        "80 Followers Daily", "100 Followers Daily"},
                {"10 Followers Hourly", "50 Followers Hourly", "100 Followers Hourly",
                        "500 Followers Hourly", "1000 Followers Hourly"},
                {"Tier 1", "Tier 2", "Tier 3", "Tier 4", "Tier 5"},
        };
        for (int pos = 0; pos < tiers.length; pos++) {
            final FollowersActivity followers = Screens.open(FollowersActivity.class,
                    new Intent().putExtra("pos", pos));
            for (int i = 0; i < LABELS.length; i++) {
                assertEquals(tiers[pos][i], Screens.text(followers.getWindow().getDecorView(), LABELS[i]));
            }
        }
    }

    @Test
    public void anyTierOpensTheEndScreen() {
        final FollowersActivity followers = Screens.open(FollowersActivity.class, new Intent());
        assertEachOpensOverTheAd(followers, EndActivity.class, LABELS);
    }

    @Test
    public void navigationWaitsForAnInterstitialThatIsStillLoading() {
        for (final Object[] step : STEPS) {
            final Activity activity = open(step);
            // show() clears the loaded flag and runs the displayed and dismissed callbacks, so a
            // new load is pending when the label is clicked.
            StartActivity.interstitialAd.show();
            activity.findViewById((Integer) step[1]).performClick();
            assertNull(next(activity));
            // The click opened nothing at once; after 1000 ms of looper time the load has
            // completed and the waiting step opens the next screen.
            Screens.wait(1000);
            assertOpened(activity, (Class<?>) step[2]);
        }
    }

    @Test
    public void navigationGoesOnWithoutAnInterstitialThatFailed() {
        for (final Object[] step : STEPS) {
            final Activity activity = open(step);
            online(false);
            StartActivity.interstitialAd.show();
            // Offline, the reload started by show() fails once the looper runs. Going back online
            // before the click shows that the step does not wait for a failed interstitial.
            Screens.idle();
            online(true);
            activity.findViewById((Integer) step[1]).performClick();
            assertOpened(activity, (Class<?>) step[2]);
        }
    }

    @Test
    public void offlineNavigationAlertRetriesTheStep() {
        for (final Object[] step : STEPS) {
            final Activity activity = open(step);
            online(false);
            activity.findViewById((Integer) step[1]).performClick();
            // Offline, the click raises the offline alert instead of opening a screen; Retry goes
            // back online and repeats the step.
            assertNull(next(activity));
            retryOfflineAlert();
            assertOpened(activity, (Class<?>) step[2]);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(final Object[] step) {
        // STEPS holds Objects, so the screen class needs an unchecked cast.
        return Screens.open((Class<? extends Activity>) step[0], new Intent());
    }
}
