/*
 * Runs the launch screen. It starts the ads library, assigns the placement IDs on a background
 * task, then loads a native ad for this screen and an interstitial that is shared through static
 * fields. startAdLoading checks the network and starts ConfigLoadTask; its onPostExecute loads
 * both ads and only then sets the continue view's click listener to openMainScreen. SearchActivity
 * later reads interstitialAd, interstitialReady and nativePlacementId. The interstitial listener
 * reloads after each dismissal, so the same object keeps serving later screens.
 */
package com.bravevel.followers;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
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

import app.ui.PolicyClickListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import tikbooster.likes.fans.followers.hearts.R;

public class StartActivity extends AppCompatActivity {
    /**
     * Starts true, meaning a load may still succeed. onError sets it false so that waiting
     * navigation stops polling, and onAdLoaded sets it true again. A true flag with an unloaded ad
     * tells callers to keep waiting.
     */
    public static boolean interstitialReady = true;
    /**
     * Both IDs are assigned in ConfigLoadTask.doInBackground and read by the loadNativeAd methods
     * here and in SearchActivity.
     */
    public static String interstitialPlacementId;
    public static String nativePlacementId;
    /**
     * Replaced each time ConfigLoadTask finishes and reloaded after each dismissal.
     */
    public static InterstitialAd interstitialAd;
    public ConstraintLayout adView;
    public NativeAd nativeAd;
    public NativeAdLayout adContainer;
    public ProgressDialog progressDialog;

    public final String tag = StartActivity.class.getSimpleName();

    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground assigns the IDs on a worker
     * thread, and onPostExecute uses them back on the UI thread. AsyncTask runs these steps in
     * that order, so the IDs are set before any ad is built.
     */
    private class ConfigLoadTask extends AsyncTask<String, Void, Object> {

        @Override
        protected Object doInBackground(String... strings) {
            interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
            nativePlacementId = "YOUR_NATIVE_PLACEMENT_ID";
            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            // The native ad is requested first, and its callback is what dismisses the dialog
            // shown in onPreExecute.
            loadNativeAd();
            interstitialAd = new InterstitialAd(StartActivity.this, interstitialPlacementId);
            // The listener is attached before loadAd so that load results reach
            // InterstitialListener.
            interstitialAd.setAdListener(new InterstitialListener());
            findViewById(R.id.txt).setOnClickListener(new ContinueClickListener());
            interstitialAd.loadAd();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        /**
         * Continue tap: shows the dialog, which openMainScreen dismisses on every path except the
         * offline alert and the polling wait.
         */
        class ContinueClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                progressDialog.show();
                openMainScreen();
            }
        }

        class InterstitialListener implements InterstitialAdListener {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A false flag lets pending openMainScreen or openNextScreen polls go on without
                // an ad.
                interstitialReady = false;
                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
                interstitialReady = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(tag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(tag, "Interstitial ad impression logged!");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After this reload, isAdLoaded is false until the next ad arrives, while
                // interstitialReady keeps its last value. The next navigation therefore waits for
                // the load to finish or fail.
                interstitialAd.loadAd();
                Log.e(tag, "Interstitial ad dismissed.");
            }
        }
    }

    /**
     * No network shows a retry alert. A loaded interstitial opens MainActivity and is shown over
     * it. A pending load checks again every 1000 ms with no limit. A failed load opens MainActivity
     * without an ad.
     */
    public void openMainScreen() {
        // Same network check as in SearchActivity: only a null NetworkInfo counts as offline.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage("Please check your internet connection.");
            builder.setPositiveButton("Retry", new ContinueDialogListener());
            builder.show().setCancelable(false);
            // Returning here leaves the progress dialog showing behind the non-cancelable retry
            // alert.
            return;
        }
        if (interstitialAd == null) {
            progressDialog.dismiss();
            startActivity(new Intent(this, MainActivity.class));
        } else if (interstitialAd.isAdLoaded()) {
            progressDialog.dismiss();
            startActivity(new Intent(this, MainActivity.class));
            // MainActivity starts first, so the interstitial is shown over it.
            interstitialAd.show();
        } else if (interstitialReady) {
            // Pending load: re-check after 1000 ms through ContinueRunnable, with no retry limit.
            new Handler().postDelayed(new ContinueRunnable(), 1000);
        } else {
            progressDialog.dismiss();
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    class ContinueDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            openMainScreen();
        }
    }

    class ContinueRunnable implements Runnable {
        @Override
        public void run() {
            openMainScreen();
        }
    }

    /**
     * Has no network check of its own; it is called only from onPostExecute, after startAdLoading
     * has already checked the network.
     */
    public final void loadNativeAd() {
        this.nativeAd = new NativeAd(this, nativePlacementId);
        this.nativeAd.setAdListener(new NativeAdCallback());
        this.nativeAd.loadAd();
    }

    class NativeAdCallback implements NativeAdListener {

        @Override
        public void onMediaDownloaded(Ad ad) {
            Log.e(tag, "Native ad finished downloading all assets.");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            progressDialog.dismiss();
            Log.e(tag, "Native ad failed to load: " + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Inflates the nativeAd field, which is the object this listener was set on unless a
            // later load replaced it.
            inflateAd(nativeAd);
            progressDialog.dismiss();
            Log.d(tag, "Native ad is loaded and ready to be displayed!");
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.d(tag, "Native ad clicked!");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.d(tag, "Native ad impression logged!");
        }

    }

    /**
     * Same layout binding as SearchActivity.inflateAd. unregisterView comes first, and each call
     * appends another ad_item view to native_ad_container.
     */
    public final void inflateAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        this.adContainer = findViewById(R.id.native_ad_container);
        adView = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.ad_item, this.adContainer, false);


        this.adContainer.addView(this.adView);
        LinearLayout adChoicesContainer = findViewById(R.id.adChoicesContainer);
        AdOptionsView adChoicesView = new AdOptionsView(this, nativeAd, this.adContainer);
        // Clears earlier options views so that only the newest AdOptionsView stays in
        // adChoicesContainer.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIcon = this.adView.findViewById(R.id.adIconView);
        TextView nativeAdTitle = this.adView.findViewById(R.id.tvTitle);
        MediaView nativeAdMedia = this.adView.findViewById(R.id.mediaView);
        TextView nativeAdSocialContext = this.adView.findViewById(R.id.adsocialcontext);
        TextView nativeAdBody = this.adView.findViewById(R.id.tvAdBody);
        TextView sponsoredLabel = this.adView.findViewById(R.id.sponsored_label);
        Button nativeAdCallToAction = this.adView.findViewById(R.id.btnCTA);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(this.adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * When offline, shows a retry alert and does not start the task. When online, starts a new
     * ConfigLoadTask each time it is called.
     */
    public void startAdLoading() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            // Retry calls startAdLoading again, so the check repeats until a network is active.
            new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.app_name)).setMessage("Please check your internet connection.").setPositiveButton("Retry", new RetryClickListener()).show().setCancelable(false);
        } else {
            new ConfigLoadTask().execute();
        }
    }

    class RetryClickListener implements DialogInterface.OnClickListener {


        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            startAdLoading();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The dialog must exist before startAdLoading, because ConfigLoadTask.onPreExecute shows
        // it.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Please waiting...");
        this.progressDialog.setCancelable(false);
        // The ads library is initialized before any ad object is created in the task started next.
        AudienceNetworkAds.initialize(this);
        startAdLoading();
        // The policy link is wired at once, unlike the continue view, which is wired only after
        // the config task finishes.
        findViewById(R.id.policy).setOnClickListener(new PolicyClickListener(this));
    }

}
