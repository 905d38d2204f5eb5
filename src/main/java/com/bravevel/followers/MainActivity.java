/*
 * Runs the main screen, where three labels all lead to NotsActivity and a native ad is loaded into
 * a container on the same screen. A label click shows the shared progress dialog and calls
 * openNots. openNots checks the network, then uses StartActivity's static interstitial state to
 * open NotsActivity directly, open it with the interstitial shown over it, or re-run itself a
 * second later while that interstitial is still loading. loadNativeAd shows the same dialog and
 * passes the ad's callbacks to a MainAdListener built with this activity, and renderNativeAd fills
 * in the ad row.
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

import app.ui.MainAdListener;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

import tikbooster.likes.fans.followers.hearts.R;

public class MainActivity extends AppCompatActivity {
    /**
     * Replaced by every loadNativeAd call that passes the network check, and read back through
     * getNativeAd.
     */
    public NativeAd nativeAd;
    /**
     * Non-cancelable wait dialog, shown by the label clicks and by loadNativeAd; openNots
     * dismisses it each time it starts NotsActivity.
     */
    public ProgressDialog progressDialog;
    public NativeAdLayout nativeAdContainer;
    public ConstraintLayout adItemView;
    /**
     * Simple class name, exposed through getLogTag.
     */
    public final String logTag = MainActivity.class.getSimpleName();
    public TextView liveTvText;
    public TextView mobileTvText;
    public TextView likesText;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_main);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please waiting...");
        progressDialog.setCancelable(false);
        liveTvText = findViewById(R.id.txt_livetv);
        mobileTvText = findViewById(R.id.txt_mobiletv);
        // Sports, news and movies labels are looked up into locals but get no click listener, so
        // only live TV, mobile TV and likes react to taps.
        TextView sportsText = findViewById(R.id.txt_sports);
        TextView newsText = findViewById(R.id.txt_news);
        TextView moviesText = findViewById(R.id.txt_movies);
        likesText = findViewById(R.id.txt_likes);
        // All three listeners do the same thing: show the dialog, then call openNots.
        liveTvText.setOnClickListener(new MainLiveTvClickListener());
        mobileTvText.setOnClickListener(new MainMobileTvClickListener());
        likesText.setOnClickListener(new MainLikesClickListener());
        loadNativeAd();
    }

    @SuppressLint("WrongConstant")
    public void openNots() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            // Title, message and positive button of the alert
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage("Please check your internet connection.");
            // MainAdRetryListener retries the navigation; the alert in loadNativeAd uses
            // MainNetworkRetryListener, which retries the ad load instead.
            builder.setPositiveButton("Retry", new MainAdRetryListener());
            builder.show().setCancelable(false);
            return;
        } else {
            // No interstitial object exists at all, so NotsActivity opens at once.
            if (StartActivity.interstitialAd == null){
                progressDialog.dismiss();
                Intent notsIntent = new Intent(this, NotsActivity.class);
                startActivity(notsIntent);
                return;
            }
            else if (StartActivity.interstitialAd.isAdLoaded()) {
                // NotsActivity is started before show(), so the interstitial appears over the new
                // screen and closing it reveals NotsActivity.
                progressDialog.dismiss();
                Intent notsIntent = new Intent(this, NotsActivity.class);
                startActivity(notsIntent);
                StartActivity.interstitialAd.show();

            } else if(StartActivity.interstitialReady) {
                // Interstitial still loading: try again in a second
                Handler handler = new Handler();
                // MainOpenNotsDelayed calls openNots again after 1000 ms, so the wait repeats each
                // second while interstitialReady stays true and the ad stays unloaded; the dialog
                // stays up meanwhile.
                handler.postDelayed(new MainOpenNotsDelayed(), 1000);
            }
            else{
                // Interstitial present but neither loaded nor flagged ready, so it is skipped.
                progressDialog.dismiss();
                Intent notsIntent = new Intent(this, NotsActivity.class);
                startActivity(notsIntent);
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
                    .setPositiveButton("Retry", new MainNetworkRetryListener())
                    .show()
                    .setCancelable(false);
            return;
        }
        progressDialog.show();
        nativeAd = new NativeAd(this, StartActivity.nativePlacementId);
        // The listener is given this activity, which the public static accessors below can be
        // called with.
        nativeAd.setAdListener(new MainAdListener(MainActivity.this));
        nativeAd.loadAd();
    }

    /**
     * Same binding steps as the other screens: unbind the ad, inflate ad_item without attaching
     * it, add it to the container, reset the options view, fill in the text, then register the row
     * with the title and button as click targets.
     */
    public final void renderNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // With attachToRoot set to false the container's layout params are used, and the explicit
        // addView below attaches the row once.
        adItemView = (ConstraintLayout) inflater.inflate(R.layout.ad_item, nativeAdContainer, false);
        nativeAdContainer.addView(adItemView);

        LinearLayout adChoicesContainer = findViewById(R.id.adChoicesContainer);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdContainer);
        // Emptied before adding, so repeated renders leave one AdOptionsView at index 0.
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
        // A missing call to action hides the button as INVISIBLE, which keeps its layout space.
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
     * Static accessors expose the ad, log tag and dialog, and showNativeAdOn forwards to
     * renderNativeAd, for callers that hold only this activity.
     */
    public static NativeAd getNativeAd(MainActivity mainActivity) {
        return mainActivity.nativeAd;
    }

    public static String getLogTag(MainActivity mainActivity) {
        return mainActivity.logTag;
    }

    public static ProgressDialog getProgressDialog(MainActivity mainActivity) {
        return mainActivity.progressDialog;
    }

    public static void showNativeAdOn(MainActivity mainActivity, NativeAd nativeAd) {
        mainActivity.renderNativeAd(nativeAd);
    }

    /**
     * Retry for loadNativeAd's no-network alert; it reruns the load along with its network check.
     */
    class MainNetworkRetryListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            loadNativeAd();
        }
    }

    class MainMobileTvClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            progressDialog.show();
            openNots();
        }
    }

    class MainLikesClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            progressDialog.show();
            openNots();
        }
    }

    class MainLiveTvClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            progressDialog.show();
            openNots();
        }
    }

    /**
     * Retry for openNots' no-network alert; it reruns the navigation, and the dialog the click
     * showed is not dismissed by the no-network branch.
     */
    class MainAdRetryListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            openNots();
        }
    }

    /**
     * Posted by openNots to re-enter itself after the delay, with the same branch checks as a
     * fresh click.
     */
    class MainOpenNotsDelayed implements Runnable{
        @Override
        public void run() {
            openNots();
        }
    }
}
