/*
 * Shows a category screen whose five labels each lead to the followers screen with a fixed index
 * from 0 to 4, and loads a native ad into a container on the same screen. A label click shows the
 * shared progress dialog and calls openFollowers. openFollowers checks the network, then reads
 * StartActivity's static interstitial state to pick one of three routes: start FollowersActivity
 * at once, start it and show the interstitial over it, or hand the index to a runnable posted a
 * second later while that interstitial is still loading. loadNativeAd shows the same dialog, and
 * GetfollowersAdListener dismisses it on error or after renderNativeAd has built the ad row.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.GetfollowersDialogClickListener;
import app.ui.GetfollowersRunnable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import tikbooster.likes.fans.followers.hearts.R;

/**
 * Category screen with a native ad. Its five labels open FollowersActivity with positions 0 to 4
 * in order; each label click shows the progress dialog first.
 */
public class GetfollowersActivity extends AppCompatActivity {
    /**
     * Ad row inflated from ad_item by renderNativeAd and added to nativeAdContainer; reassigned on
     * each render.
     */
    public ConstraintLayout adItemView;
    /**
     * Replaced by every loadNativeAd call that passes the network check; onAdLoaded renders
     * whatever this field holds when the callback runs, not the callback's ad argument.
     */
    public NativeAd nativeAd;
    /**
     * Non-cancelable wait dialog shared by the label clicks and the ad load; dismissed by
     * openFollowers when it starts FollowersActivity, and by the ad listener on load or error.
     */
    public ProgressDialog progressDialog;
    public TextView moviesText;
    public TextView newsText;
    public NativeAdLayout nativeAdContainer;
    /**
     * Simple class name, used as the tag for the ad listener's log lines and returned by
     * getLogTag.
     */
    public final String logTag = GetfollowersActivity.class.getSimpleName();
    public TextView liveTvText;
    public TextView mobileTvText;
    public TextView sportsText;

    @Override
    public void onCreate(Bundle icicle) {
        // The dialog is built before the listeners are set and before loadNativeAd runs, because
        // both the click path and loadNativeAd call show() on it.
        super.onCreate(icicle);
        setContentView(R.layout.activity_getfollowers);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please waiting...");
        progressDialog.setCancelable(false);
        liveTvText = findViewById(R.id.txt_livetv);
        mobileTvText = findViewById(R.id.txt_mobiletv);
        sportsText = findViewById(R.id.txt_sports);
        newsText = findViewById(R.id.txt_news);
        moviesText = findViewById(R.id.txt_movies);
        // Each listener passes a fixed index: live TV 0, mobile TV 1, sports 2, news 3, movies 4.
        liveTvText.setOnClickListener(new LiveTvClickListener());
        mobileTvText.setOnClickListener(new MobileTvClickListener());
        sportsText.setOnClickListener(new SportsClickListener());
        newsText.setOnClickListener(new NewsClickListener());
        moviesText.setOnClickListener(new MoviesClickListener());
        loadNativeAd();
    }

    @SuppressLint("WrongConstant")
    public void openFollowers(int position) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active; any non-null result, even
        // one that is not yet connected, takes the else branch.
        if (activeNetworkInfo == null) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            // Title, message and positive button of the alert
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage("Please check your internet connection.");
            builder.setPositiveButton("Retry", new GetfollowersDialogClickListener(GetfollowersActivity.this));
            // setCancelable(false) is applied to the dialog that show() returns, so back presses
            // and outside taps cannot close the alert and the user has to press Retry.
            builder.show().setCancelable(false);
            return;
        } else {
            // No interstitial object exists at all, so the followers screen opens straight away
            // and the method returns.
            if (StartActivity.interstitialAd == null){
                progressDialog.dismiss();
                Intent followersIntent = new Intent(this, FollowersActivity.class);
                followersIntent.putExtra("pos", position);
                startActivity(followersIntent);
                return;
            }
            else if (StartActivity.interstitialAd.isAdLoaded()) {
                // Interstitial loaded: the followers screen is started first and the interstitial
                // shown on top of it, so closing the ad leaves the user on that screen.
                progressDialog.dismiss();
                Intent followersIntent = new Intent(this, FollowersActivity.class);
                followersIntent.putExtra("pos", position);
                startActivity(followersIntent);
                StartActivity.interstitialAd.show();

            } else if(StartActivity.interstitialReady) {
                // Interstitial still loading: try again in a second
                Handler handler = new Handler();
                // Not loaded but interstitialReady is set: nothing opens yet, the progress dialog
                // stays showing, and the index is handed to GetfollowersRunnable, posted on this
                // thread's looper after 1000 ms.
                handler.postDelayed(new GetfollowersRunnable(this,position), 1000);
            }
            else{
                // Interstitial object present but neither loaded nor flagged ready: the ad is
                // skipped and the screen opens directly.
                progressDialog.dismiss();
                Intent followersIntent = new Intent(this, FollowersActivity.class);
                followersIntent.putExtra("pos", position);
                startActivity(followersIntent);
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void loadNativeAd() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage("Please check your internet connection.")
                    .setPositiveButton("Retry", new GetfollowersRetryListener())
                    .show()
                    .setCancelable(false);
            return;
        }
        // Shown before the request so the user waits; GetfollowersAdListener dismisses it in
        // either onError or onAdLoaded.
        progressDialog.show();
        // The placement id is read from a static field on StartActivity each time this runs.
        nativeAd = new NativeAd(this, StartActivity.nativePlacementId);
        nativeAd.setAdListener(new GetfollowersAdListener());
        nativeAd.loadAd();
    }

        /**
         * Retry button of loadNativeAd's no-network alert; it reruns the whole load, including the
         * network check.
         */
        class GetfollowersRetryListener implements DialogInterface.OnClickListener{
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                loadNativeAd();
            }
        }

    /**
     * Receives the native ad's callbacks. Only onError and onAdLoaded change the UI; the other
     * three just log.
     */
    class GetfollowersAdListener implements NativeAdListener {
        @Override
        public void onMediaDownloaded(Ad ad) {
            Log.e(logTag, "Native ad finished downloading all assets.");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            progressDialog.dismiss();
            Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Renders before dismissing, so the ad row is already in place when the dialog goes
            // away.
            showNativeAdOn(GetfollowersActivity.this, nativeAd);
            progressDialog.dismiss();
            Log.d(logTag, "Native ad is loaded and ready to be displayed!");
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.d(logTag, "Native ad clicked!");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.d(logTag, "Native ad impression logged!");
        }
    }

    /**
     * Binds one ad to a freshly inflated row. unregisterView first drops any earlier binding of
     * this ad so registerViewForInteraction at the end can attach it to the new row.
     */
    public final void renderNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(GetfollowersActivity.this);
        // attachToRoot is false, so the container's layout params are applied without attaching;
        // the row is then added once, explicitly, on the next line.
        adItemView = (ConstraintLayout) inflater.inflate(R.layout.ad_item, nativeAdContainer, false);
        nativeAdContainer.addView(adItemView);

        LinearLayout adChoicesContainer = findViewById(R.id.adChoicesContainer);
        AdOptionsView adOptionsView = new AdOptionsView(GetfollowersActivity.this, nativeAd, nativeAdContainer);
        // Cleared first, so after a repeated render the options container holds a single
        // AdOptionsView at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = adItemView.findViewById(R.id.adIconView);
        TextView nativeAdTitle = adItemView.findViewById(R.id.tvTitle);
        MediaView nativeAdMedia = adItemView.findViewById(R.id.mediaView);
        TextView nativeAdSocialContext = adItemView.findViewById(R.id.adsocialcontext);
        TextView nativeAdBody = adItemView.findViewById(R.id.tvAdBody);
        TextView nativeAdSponsoredLabel = adItemView.findViewById(R.id.sponsored_label);
        Button nativeAdCallToAction = adItemView.findViewById(R.id.btnCTA);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the row keeps the same layout
        // whether or not the ad has a call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button go into the clickable list; the other views
        // in the row are not in it.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                adItemView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
    /**
     * Static accessors give code holding only an activity reference the ad, log tag and dialog;
     * showNativeAdOn below forwards to renderNativeAd.
     */
    public static NativeAd getNativeAd(GetfollowersActivity getfollowersActivity) {
        return getfollowersActivity.nativeAd;
    }

    public static String getLogTag(GetfollowersActivity getfollowersActivity) {
        return getfollowersActivity.logTag;
    }

    public static ProgressDialog getProgressDialog(GetfollowersActivity getfollowersActivity) {
        return getfollowersActivity.progressDialog;
    }

    public static void showNativeAdOn(GetfollowersActivity getfollowersActivity, NativeAd nativeAd) {
        getfollowersActivity.renderNativeAd(nativeAd);
    }

    /**
     * Each label listener shows the dialog before calling openFollowers; in the delayed branch
     * openFollowers leaves it showing during the wait.
     */
    class LiveTvClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            progressDialog.show();
            openFollowers(0);
        }
    }

    class MobileTvClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            progressDialog.show();
            openFollowers(1);
        }
    }

    class SportsClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            progressDialog.show();
            openFollowers(2);
        }
    }

    class NewsClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            progressDialog.show();
            openFollowers(3);
        }
    }

    class MoviesClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            progressDialog.show();
            openFollowers(4);
        }
    }


}
