/*
 * Shows a screen of entries that lead on to GetfollowersActivity, with a native ad filled in below
 * them. onCreate wires the click listeners and calls loadNativeAd, whose NativeAdCallback runs
 * inflateAd once the ad arrives and then hides the shared progress dialog. The navigating
 * listeners show that dialog and call openNextScreen, which uses the interstitial ad and the
 * interstitialReady flag held as statics by StartActivity. The retry dialogs and the delayed
 * runnable re-enter the same methods, so every retry path repeats the same checks.
 */
package com.bravevel.followers;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class SearchActivity extends AppCompatActivity {
    /**
     * adContainer and adView are assigned by inflateAd.
     */
    public NativeAdLayout adContainer;
    public ConstraintLayout adView;
    /**
     * Assigned by loadNativeAd and read back by NativeAdCallback.onAdLoaded, so a newer load
     * replaces the ad that the callback inflates.
     */
    public NativeAd nativeAd;
    /**
     * Non-cancelable wait dialog shared by ad loading and navigation; each path that shows it
     * relies on a later dismiss in openNextScreen or in the native ad callback.
     */
    public ProgressDialog progressDialog;
    public EditText liveTvInput;
    public TextView mobileTvView;
    public TextView newsView;
    public TextView sportsView;
    public TextView moviesView;

    public final String tag = SearchActivity.class.getSimpleName();

    /**
     * Attached to the input field, but its onClick body is empty, so a tap gets only the field's
     * own handling.
     */
    class LiveTvClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Attached to the txt_mobiletv view; navigation goes ahead only when liveTvInput holds text.
     */
    class LinkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
           // An empty field shows the toast and leaves the dialog hidden; any other text passes,
           // even a single space, because the text is not trimmed.
           if(liveTvInput.getText().toString().equals("")){
               Toast.makeText(SearchActivity.this, "Please entre picture link", Toast.LENGTH_SHORT).show();
           }else {
               // The dialog is shown before openNextScreen so that it covers any 1000 ms waits for
               // the interstitial.
               progressDialog.show();
               openNextScreen();
           }

        }
    }
    /**
     * The sports, news and movies listeners skip the input check and go straight to
     * openNextScreen.
     */
    class SportsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            progressDialog.show();
            openNextScreen();

        }
    }

    class NewsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            progressDialog.show();
            openNextScreen();

        }
    }

    class MoviesClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            progressDialog.show();
            openNextScreen();

        }
    }

    /**
     * Chooses among four outcomes. With no active network it shows a retry alert and leaves the
     * progress dialog open. A null ad, a loaded ad or a failed load (interstitialReady false)
     * dismisses the dialog and starts GetfollowersActivity. A still-pending load re-runs this
     * method after 1000 ms. For example, if the ad loads 2.5 s after a tap, the checks at 0, 1000
     * and 2000 ms wait, and the check at 3000 ms shows the ad.
     */
    public void openNextScreen() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Only a null result counts as offline; any non-null NetworkInfo is taken as online.
        if (networkInfo == null) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage("Please check your internet connection.");
            builder.setPositiveButton("Retry", new OpenNextClickListener());
            // setCancelable(false) on the shown dialog leaves Retry as the way out, and Retry
            // calls this method again.
            builder.show().setCancelable(false);
        } else {
            if (StartActivity.interstitialAd == null) {
                progressDialog.dismiss();
                startActivity(new Intent(this, GetfollowersActivity.class));
            } else if (StartActivity.interstitialAd.isAdLoaded()) {
                progressDialog.dismiss();
                startActivity(new Intent(this, GetfollowersActivity.class));
                StartActivity.interstitialAd.show();
            } else if (StartActivity.interstitialReady) {
                // new Handler() binds to the looper of the calling thread, the main thread here,
                // so the retry runs on the UI thread.
                new Handler().postDelayed(new OpenNextRunnable(), 1000);
            } else {
                progressDialog.dismiss();
                startActivity(new Intent(this, GetfollowersActivity.class));
            }
        }
    }

    /**
     * Retry button of the offline alert in openNextScreen.
     */
    class OpenNextClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            openNextScreen();
        }
    }

    /**
     * Posted by openNextScreen to poll the interstitial state again.
     */
    class OpenNextRunnable implements Runnable {
        @Override
        public void run() {
            openNextScreen();
        }
    }

    /**
     * When offline, shows a platform AlertDialog whose Retry calls this method again. When online,
     * shows the dialog and requests an ad using the static placement ID that StartActivity's
     * ConfigLoadTask assigns.
     */
    @SuppressLint("WrongConstant")
    public void loadNativeAd() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.app_name)).setMessage("Please check your internet connection.").setPositiveButton("Retry", new RetryClickListener()).show().setCancelable(false);
        } else {
            this.progressDialog.show();
            // Each call creates a new NativeAd and overwrites the field that the callback reads.
            this.nativeAd = new NativeAd(this, StartActivity.nativePlacementId);
            this.nativeAd.setAdListener(new NativeAdCallback());
            this.nativeAd.loadAd();
        }
    }

    /**
     * Retry button of loadNativeAd's offline alert.
     */
    class RetryClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            loadNativeAd();
        }
    }

    /**
     * On error, only the dialog is dismissed and the ad container is left as it was. On success,
     * the ad is inflated first and the dialog is dismissed after that.
     */
    class NativeAdCallback implements NativeAdListener {
        @Override
        public void onMediaDownloaded(Ad ad) {
            Log.e(SearchActivity.this.tag, "Native ad finished downloading all assets.");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            SearchActivity.this.progressDialog.dismiss();
            Log.e(SearchActivity.this.tag, "Native ad failed to load: " + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Passes the field rather than the callback's ad argument, so it inflates whichever
            // NativeAd was most recently assigned.
            SearchActivity.this.inflateAd(SearchActivity.this.nativeAd);
            SearchActivity.this.progressDialog.dismiss();
            Log.d(SearchActivity.this.tag, "Native ad is loaded and ready to be displayed!");
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.d(SearchActivity.this.tag, "Native ad clicked!");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.d(SearchActivity.this.tag, "Native ad impression logged!");
        }
    }

    /**
     * Inflates ad_item into native_ad_container, fills its text views from the ad and registers
     * the views so the ads library can track impressions and clicks.
     */
    public final void inflateAd(NativeAd nativeAd) {
        // Releases any views earlier registered to this ad object before it is bound to the new
        // layout.
        nativeAd.unregisterView();
        this.adContainer = findViewById(R.id.native_ad_container);
        // Inflated with attachToRoot false and then added explicitly. Each call appends another ad
        // layout to the container.
        this.adView = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.ad_item, this.adContainer, false);
        this.adContainer.addView(this.adView);
        // Looked up on the activity rather than on adView. removeAllViews keeps at most one
        // options view in this container.
        LinearLayout adChoicesContainer = findViewById(R.id.adChoicesContainer);
        AdOptionsView adChoicesView = new AdOptionsView(this, nativeAd, this.adContainer);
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
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE: View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are passed as clickable views; the media
        // and icon views go in as separate arguments.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(this.adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Please waiting...");
        this.progressDialog.setCancelable(false);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Please waiting...");
        this.progressDialog.setCancelable(false);
        // liveTvInput must be bound before LinkClickListener reads its text.
        this.liveTvInput = findViewById(R.id.txt_livetv);
        this.mobileTvView = findViewById(R.id.txt_mobiletv);
        this.sportsView = findViewById(R.id.txt_sports);
        this.newsView = findViewById(R.id.txt_news);
        this.moviesView = findViewById(R.id.txt_movies);
        this.liveTvInput.setOnClickListener(new LiveTvClickListener());
        this.mobileTvView.setOnClickListener(new LinkClickListener());
        this.sportsView.setOnClickListener(new SportsClickListener());
        this.newsView.setOnClickListener(new NewsClickListener());
        this.moviesView.setOnClickListener(new MoviesClickListener());
        // Starts the ad load straight away, so the wait dialog appears when the screen opens.
        loadNativeAd();
    }
}
