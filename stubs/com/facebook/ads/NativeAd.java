// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt): no network, no tracking.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves one plain test ad whose texts name its placement id. Registered views report clicks to
 * the listener until they are unregistered.
 */
public class NativeAd extends PlacementAd {
    private final List<View> clickableViews = new ArrayList<>();

    public NativeAd(final Context context, final String placementId) {
        super(context, placementId);
    }

    public void setAdListener(final NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fixed texts that work without loading, unlike the real SDK, which gives the loaded ad's.
     */
    public String getAdvertiserName() {
        return "Test ad " + this.placementId;
    }

    public String getAdBodyText() {
        return "A test ad served for placement " + this.placementId + ".";
    }

    public String getAdSocialContext() {
        return "Test advertiser";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public boolean hasCallToAction() {
        return getAdCallToAction() != null;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /**
     * Ignores the media and icon views, which the real SDK fills.
     */
    public void registerViewForInteraction(final View adView, final MediaView mediaView,
                                           final AdIconView adIconView, final List<View> views) {
        unregisterView();
        for (final View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View clicked) {
                    listener.onAdClicked(NativeAd.this);
                }
            });
            this.clickableViews.add(view);
        }
    }

    public void unregisterView() {
        for (final View view : this.clickableViews) {
            view.setOnClickListener(null);
        }
        this.clickableViews.clear();
    }
}
