/*
 * Handles native ad callbacks for a MainActivity through that activity's static accessors. When
 * loading succeeds, it passes the activity's current ad to showNativeAdOn and then dismisses the
 * activity's progress dialog. When loading fails, it dismisses that dialog and logs the SDK's
 * error message. Clicks, impressions and finished media downloads are only logged.
 */
package app.ui;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.bravevel.followers.MainActivity;

import app.text.MessageBuilder;

public class MainAdListener implements NativeAdListener {

    public final MainActivity activity;

    public MainAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e(
                MainActivity.getLogTag(this.activity),
                "Native ad finished downloading all assets."
        );
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // The dialog is dismissed on failure as well, so a failed load does not leave it showing.
        MainActivity.getProgressDialog(this.activity).dismiss();
        Log.e(
                MainActivity.getLogTag(this.activity),
                MessageBuilder
                        .of("Native ad failed to load: ")
                        .append(error.getErrorMessage())
                        .toString()
        );
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad comes from the activity through getNativeAd, not from the callback's ad argument.
        MainActivity.showNativeAdOn(this.activity, MainActivity.getNativeAd(this.activity));
        MainActivity.getProgressDialog(this.activity).dismiss();
        Log.d(
                MainActivity.getLogTag(this.activity),
                "Native ad is loaded and ready to be displayed!"
        );

    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(
                MainActivity.getLogTag(this.activity),
                "Native ad clicked!"
        );

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(
                MainActivity.getLogTag(this.activity),
                "Native ad impression logged!"
        );

    }
}
