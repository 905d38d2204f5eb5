// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt): no network, no tracking.
package com.facebook.ads;

import android.content.Context;

/**
 * Loaded from a load until show(), which displays and at once dismisses the ad.
 */
public class InterstitialAd extends PlacementAd {

    public InterstitialAd(final Context context, final String placementId) {
        super(context, placementId);
    }

    public void setAdListener(final InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return this.loaded;
    }

    /**
     * The real ad stays up until the user closes it.
     */
    public void show() {
        this.loaded = false;
        ((InterstitialAdListener) this.listener).onInterstitialDisplayed(this);
        ((InterstitialAdListener) this.listener).onInterstitialDismissed(this);
    }
}
