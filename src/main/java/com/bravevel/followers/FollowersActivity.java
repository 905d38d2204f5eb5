/*
 * Lists five follower offers whose labels depend on the "pos" extra, shows one native ad, and
 * moves to EndActivity when an offer is tapped. onCreate sets up a non-cancelable progress dialog
 * and calls loadNativeAd, which shows the dialog and hands callbacks to FollowersAdListener. That
 * listener fills the ad view and dismisses the dialog through the static accessors here. Tapping
 * an offer shows the same dialog and runs launchEndScreen, which checks connectivity and the
 * interstitial state shared on StartActivity.
 */
package com.bravevel.followers;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import app.ui.FollowersAdListener;

import java.util.ArrayList;
import java.util.List;

import tikbooster.likes.fans.followers.hearts.R;

public class FollowersActivity extends AppCompatActivity {

    /**
     * Offer set chosen by the "pos" extra: 0 gives daily labels and 1 gives hourly labels.
     */
    public int position;

    public final String logTag = FollowersActivity.class.getSimpleName();
    public ProgressDialog progressDialog;
    public TextView moviesText;

    /**
     * adItemView and nativeAdLayout are set only by populateNativeAd, so they stay null until an
     * ad has loaded.
     */
    public ConstraintLayout adItemView;
    /**
     * Replaced by each loadNativeAd call and read by FollowersAdListener when loading ends.
     */
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;

    /**
     * Chooses how to reach EndActivity. With no active network, it shows a retry dialog and leaves
     * the progress dialog up. Otherwise it starts EndActivity right away, except when the
     * interstitial exists, is not loaded and interstitialReady is set; then it checks again one
     * second later. A loaded interstitial is shown just after EndActivity is started.
     */
    @SuppressLint("WrongConstant")
    public void launchEndScreen() {

        final ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only a null result counts as offline; a non-null network is not checked further.
        if (networkInfo == null) {
            final android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
            final String title = this.getResources().getString(R.string.app_name);
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage("Please check your internet connection.");
            alertDialogBuilder.setPositiveButton("Retry", new RetryEndListener());
            final android.support.v7.app.AlertDialog dialog = alertDialogBuilder.show();
            // Cancelable is turned off on the dialog returned by show, so the back key cannot
            // close it. Retry closes it and runs this check again.
            dialog.setCancelable(false);
        } else {
            // With no interstitial object there is nothing to wait for, so the end screen opens at
            // once.
            if (StartActivity.interstitialAd == null) {
                progressDialog.dismiss();
                startActivity(new Intent(this, EndActivity.class));
            } else if (StartActivity.interstitialAd.isAdLoaded()) {
                progressDialog.dismiss();
                startActivity(new Intent(this, EndActivity.class));
                StartActivity.interstitialAd.show();
            } else if (StartActivity.interstitialReady) {
                Handler handler = new Handler();
                handler.postDelayed(new DelayedEndLaunchRunnable(), 1000L);
            } else {
                progressDialog.dismiss();
                startActivity(new Intent(this, EndActivity.class));
            }
        }
    }

    public TextView liveTvText;
    public TextView mobileTvText;
    public TextView newsText;
    public TextView sportsText;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_followers);
        // Defaults to 0. Any value other than 0 or 1 leaves the labels from the layout unchanged.
        this.position = getIntent().getIntExtra("pos", 0);
        // Non-cancelable, so it stays until code dismisses it: the ad listener on either load
        // result, or launchEndScreen before it starts EndActivity.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please waiting...");
        progressDialog.setCancelable(false);
        liveTvText = findViewById(R.id.txt_livetv);
        mobileTvText = findViewById(R.id.txt_mobiletv);
        sportsText = findViewById(R.id.txt_sports);
        newsText = findViewById(R.id.txt_news);
        this.moviesText = findViewById(R.id.txt_movies);
        if (this.position == 0) {
            this.liveTvText.setText("10 Followers Daily");
            this.mobileTvText.setText("20 Followers Daily");
            this.sportsText.setText("50 Followers Daily");
            this.newsText.setText("80 Followers Daily");
            this.moviesText.setText("100 Followers Daily");
        } else if (this.position == 1) {
            this.liveTvText.setText("10 Followers Hourly");
            this.mobileTvText.setText("50 Followers Hourly");
            this.sportsText.setText("100 Followers Hourly");
            this.newsText.setText("500 Followers Hourly");
            this.moviesText.setText("1000 Followers Hourly");
        }
        this.liveTvText.setOnClickListener(new LiveTvClickListener());
        this.mobileTvText.setOnClickListener(new MobileTvClickListener());
        this.sportsText.setOnClickListener(new SportsClickListener());
        this.newsText.setOnClickListener(new NewsClickListener());
        this.moviesText.setOnClickListener(new MoviesClickListener());
        this.loadNativeAd();
    }

    /**
     * All five offer listeners do the same thing: show the progress dialog and call
     * launchEndScreen. The tapped label does not change what follows.
     */
    class LiveTvClickListener implements View.OnClickListener {
        public LiveTvClickListener() {
        }

        @Override
        public void onClick(View view) {
            FollowersActivity.getProgressDialog(FollowersActivity.this).show();
            FollowersActivity.this.launchEndScreen();
        }
    }

    class MobileTvClickListener implements View.OnClickListener {
        public MobileTvClickListener() {
        }

        @Override
        public void onClick(View view) {
            FollowersActivity.getProgressDialog(FollowersActivity.this).show();
            FollowersActivity.this.launchEndScreen();
        }
    }

    class SportsClickListener implements View.OnClickListener {
        public SportsClickListener() {
        }

        @Override
        public void onClick(View view) {
            FollowersActivity.getProgressDialog(FollowersActivity.this).show();
            FollowersActivity.this.launchEndScreen();
        }
    }

    class NewsClickListener implements View.OnClickListener {
        public NewsClickListener() {
        }

        @Override
        public void onClick(View view) {
            FollowersActivity.getProgressDialog(FollowersActivity.this).show();
            FollowersActivity.this.launchEndScreen();
        }
    }

    class MoviesClickListener implements View.OnClickListener {
        public MoviesClickListener() {
        }

        @Override
        public void onClick(View view) {
            FollowersActivity.getProgressDialog(FollowersActivity.this).show();
            FollowersActivity.this.launchEndScreen();
        }
    }

    /**
     * Retry button of the offline dialog; each press runs the connectivity check again, which may
     * show the dialog again.
     */
    class RetryEndListener implements DialogInterface.OnClickListener {
        public RetryEndListener() {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            FollowersActivity.this.launchEndScreen();
        }
    }

    /**
     * Posted by launchEndScreen to recheck the interstitial after one second. As an inner class it
     * holds the activity until it runs.
     */
    class DelayedEndLaunchRunnable implements Runnable {
        public DelayedEndLaunchRunnable() {
        }

        @Override
        public void run() {
            FollowersActivity.this.launchEndScreen();
        }
    }

    /**
     * When offline, shows a non-cancelable retry dialog. Otherwise it shows the progress dialog,
     * replaces nativeAd with a new ad for StartActivity.nativePlacementId and starts an async
     * load. FollowersAdListener receives the result and dismisses the dialog.
     */
    @SuppressLint("WrongConstant")
    public void loadNativeAd() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            final String title = this.getResources().getString(R.string.app_name);
            alertDialogBuilder.setTitle(title)
                    .setMessage("Please check your internet connection.")
                    .setPositiveButton("Retry", new RetryLoadAdListener())
                    .show()
                    .setCancelable(false);
        } else {
            this.progressDialog.show();
            nativeAd = new NativeAd(this, StartActivity.nativePlacementId);
            nativeAd.setAdListener(new FollowersAdListener(this));
            nativeAd.loadAd();
        }
    }

    /**
     * Fills native_ad_container from ad metadata: it inflates ad_item, puts an AdOptionsView into
     * adChoicesContainer, sets the texts and registers the ad for interaction.
     */
    public final void populateNativeAd(NativeAd ad) {
        // Unregister last ad
        ad.unregisterView();

        // Find the ad container
        nativeAdLayout = findViewById(R.id.native_ad_container);
        final LayoutInflater inflater = LayoutInflater.from(this);

        // Inflate the ad view.
        adItemView = (ConstraintLayout) inflater.inflate(R.layout.ad_item, this.nativeAdLayout,
                false);
        nativeAdLayout.addView(adItemView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.adChoicesContainer);
        AdOptionsView adOptionsView = new AdOptionsView(this, ad, nativeAdLayout);
        // Emptying the container first leaves exactly one options view in it after each call.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView adIconView = adItemView.findViewById(R.id.adIconView);
        TextView nativeAdTitle = adItemView.findViewById(R.id.tvTitle);
        MediaView nativeAdMedia = adItemView.findViewById(R.id.mediaView);
        TextView nativeAdSocialContext = adItemView.findViewById(R.id.adsocialcontext);
        TextView nativeAdBody = adItemView.findViewById(R.id.tvAdBody);
        TextView sponsoredLabel = adItemView.findViewById(R.id.sponsored_label);
        Button nativeAdCallToAction = adItemView.findViewById(R.id.btnCTA);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action. Its text is set either way.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Binds the ad to adItemView and supplies the media and icon views for the SDK to fill.
        // The list limits clicks to the title and the button.
        ad.registerViewForInteraction(
                adItemView,
                nativeAdMedia,
                adIconView,
                clickableViews
        );

    }

    /**
     * These static accessors let FollowersAdListener, in another package, reach this activity's
     * dialog, ad filling, log tag and current ad.
     */
    public static ProgressDialog getProgressDialog(FollowersActivity followersActivity) {
        return followersActivity.progressDialog;
    }

    public static void showNativeAd(FollowersActivity activity, NativeAd nativeAd) {
        activity.populateNativeAd(nativeAd);
    }

    /**
     * Retry button of loadNativeAd's offline dialog; each press checks the connection again before
     * loading.
     */
    class RetryLoadAdListener implements DialogInterface.OnClickListener {
        public RetryLoadAdListener() {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            FollowersActivity.this.loadNativeAd();
        }
    }

    public static String getLogTag(FollowersActivity followersActivity) {
        return followersActivity.logTag;
    }

    public static NativeAd getNativeAd(FollowersActivity followersActivity) {

        return followersActivity.nativeAd;
    }
}
