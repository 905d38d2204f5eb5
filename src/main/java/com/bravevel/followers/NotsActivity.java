/*
 * Shows a screen with one label that leads to SearchActivity at index 1, and loads a native ad
 * into a container on the same screen. onCreate shows the progress dialog before the first load;
 * NotsAdListener dismisses it once the ad loads or fails, and openSearch dismisses it when it
 * starts the search screen. openSearch checks the network, then uses StartActivity's static
 * interstitial state to open SearchActivity directly, open it with the interstitial shown over it,
 * or hand the index to a runnable posted a second later while the ad is still loading.
 * NotsAdListener reaches the ad, dialog and render step through the class's static accessors.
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

import app.ui.NotsDialogClickListener;
import app.ui.NotsRunnable;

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

public class NotsActivity extends AppCompatActivity {
    public TextView hindiText;
    /**
     * Non-cancelable wait dialog, shown in onCreate and by the label click.
     */
    public ProgressDialog progressDialog;
    /**
     * Replaced on every loadNativeAd call that passes the network check; NotsAdListener reads it
     * back through getNativeAd.
     */
    public NativeAd nativeAd;
    public ConstraintLayout adItemView;
    public NativeAdLayout nativeAdContainer;
    /**
     * Built from MainActivity's simple name, so this screen's log lines carry the same tag as the
     * main screen's.
     */
    public final String logTag = MainActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_nots);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please waiting...");
        progressDialog.setCancelable(false);
        // Shown here, not inside loadNativeAd, so only the first load waits behind the dialog; a
        // load started from the no-network alert's Retry runs without it.
        progressDialog.show();
        hindiText = findViewById(R.id.txt_hindi);
        // The only listener on this screen; it opens search at index 1.
        hindiText.setOnClickListener(new NotsHindiClickListener());
        loadNativeAd();
    }

    @SuppressLint("WrongConstant")
    public void openSearch(int position) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            // Title, message and positive button of the alert
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage("Please check your internet connection.");
            builder.setPositiveButton("Retry", new NotsDialogClickListener(NotsActivity.this));
            // setCancelable(false) is applied to the shown dialog, so it closes only through its
            // Retry button.
            builder.show().setCancelable(false);
            return;
        } else {
            // No interstitial object exists, so SearchActivity opens at once.
            if (StartActivity.interstitialAd == null){
                progressDialog.dismiss();
                Intent searchIntent = new Intent(this, SearchActivity.class);
                searchIntent.putExtra("position", position);
                startActivity(searchIntent);
                return;
            }
            else if (StartActivity.interstitialAd.isAdLoaded()) {
                // SearchActivity is started first and the interstitial shown over it, so closing
                // the ad leaves the search screen in front.
                progressDialog.dismiss();
                Intent searchIntent = new Intent(this, SearchActivity.class);
                searchIntent.putExtra("position", position);
                startActivity(searchIntent);
                StartActivity.interstitialAd.show();

            } else if(StartActivity.interstitialReady) {
                // Interstitial still loading: try again in a second
                Handler handler = new Handler();
                // Waiting case: the dialog stays showing, and NotsRunnable receives this activity
                // and the index and runs after 1000 ms on this thread's looper.
                handler.postDelayed(new NotsRunnable(this,position), 1000);
            }
            else{
                // Interstitial present but neither loaded nor flagged ready, so the search screen
                // opens without it.
                progressDialog.dismiss();
                Intent searchIntent = new Intent(this, SearchActivity.class);
                searchIntent.putExtra("position", position);
                startActivity(searchIntent);
            }
        }
    }

    /**
     * Unlike the other screens, this method does not show the progress dialog itself. With no
     * network it shows a retry alert and returns, leaving nativeAd unchanged.
     */
    public void loadNativeAd() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage("Please check your internet connection.")
                    .setPositiveButton("Retry", new NotsRetryListener())
                    .show()
                    .setCancelable(false);
            return;
        }
        // Builds a new ad object on each call using StartActivity's static placement id.
        nativeAd = new NativeAd(this, StartActivity.nativePlacementId);
        nativeAd.setAdListener(new NotsAdListener());
        nativeAd.loadAd();
    }

    /**
     * Unbinds the ad, inflates a new row and adds it to the container, resets the options view,
     * fills in the text fields, then registers the row so that only the title and the button are
     * click targets.
     */
    public final void renderNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // attachToRoot is false, so the container's layout params are applied while the addView
        // below does the single attach.
        adItemView = (ConstraintLayout) inflater.inflate(R.layout.ad_item, nativeAdContainer, false);
        nativeAdContainer.addView(adItemView);

        LinearLayout adChoicesContainer = findViewById(R.id.adChoicesContainer);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdContainer);
        // Cleared first so a repeated render keeps a single options view at index 0.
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
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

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
     * Static accessors that NotsAdListener uses for the ad, log tag, dialog and render step.
     */
    public static NativeAd getNativeAd(NotsActivity notsActivity) {
        return notsActivity.nativeAd;
    }

    public static String getLogTag(NotsActivity notsActivity) {
        return notsActivity.logTag;
    }

    public static ProgressDialog getProgressDialog(NotsActivity notsActivity) {
        return notsActivity.progressDialog;
    }

    public static void showNativeAdOn(NotsActivity notsActivity, NativeAd nativeAd) {
        notsActivity.renderNativeAd(nativeAd);
    }

    class NotsHindiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            progressDialog.show();
            openSearch(1);
        }
    }

    /**
     * onError and onAdLoaded both dismiss the dialog; onAdLoaded renders the ad first so the row
     * is in place when the dialog closes.
     */
    class NotsAdListener implements NativeAdListener {
        @Override
        public void onMediaDownloaded(Ad ad) {
            Log.e(logTag, "Native ad finished downloading all assets.");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            getProgressDialog(NotsActivity.this).dismiss();
            Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Renders whatever the nativeAd field holds when the callback runs, not the ad
            // argument passed in.
            showNativeAdOn(NotsActivity.this, getNativeAd(NotsActivity.this));
            NotsActivity.getProgressDialog(NotsActivity.this).dismiss();
            Log.d(getLogTag(NotsActivity.this), "Native ad is loaded and ready to be displayed!");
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
     * Retry for loadNativeAd's no-network alert; it reruns the load and its network check without
     * showing the dialog.
     */
    class NotsRetryListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            loadNativeAd();
        }
    }
}
