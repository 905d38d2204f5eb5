// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt): no network, no tracking.
package com.facebook.ads;

/**
 * The callbacks that every kind of ad makes.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
