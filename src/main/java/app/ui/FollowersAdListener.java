/*
 * Receives native ad callbacks for a FollowersActivity and reaches that activity through its
 * static accessors. On success it fills the ad view and then dismisses the progress dialog that
 * loadNativeAd showed. On failure it only dismisses that dialog and logs the SDK's message.
 * Clicks, impressions and finished media downloads are only logged.
 */
package app.ui;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.bravevel.followers.FollowersActivity;

import app.text.MessageBuilder;

public class FollowersAdListener implements NativeAdListener {

    public final FollowersActivity activity;

    public FollowersAdListener(FollowersActivity followersActivity) {
        this.activity = followersActivity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e(
                FollowersActivity.getLogTag(this.activity),
                "Native ad finished downloading all assets."
        );
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // The progress dialog is non-cancelable, so dismissing it here is what clears the wait
        // screen when no ad arrives.
        FollowersActivity.getProgressDialog(this.activity).dismiss();
        Log.e(
                FollowersActivity.getLogTag(this.activity),
                MessageBuilder
                        .of("Native ad failed to load: ")
                        .append(error.getErrorMessage())
                        .toString()
        );
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is read from the activity's nativeAd field rather than the callback argument, so
        // it is the instance loadNativeAd last created.
        FollowersActivity.showNativeAd(
                this.activity,
                FollowersActivity.getNativeAd(this.activity)
        );
        FollowersActivity.getProgressDialog(this.activity).dismiss();
        Log.d(
                FollowersActivity.getLogTag(this.activity),
                "Native ad is loaded and ready to be displayed!"
        );
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(
                FollowersActivity.getLogTag(this.activity),
                "Native ad clicked!"
        );
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(
                FollowersActivity.getLogTag(this.activity),
                "Native ad impression logged!"
        );
    }
}
