// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt): no network, no tracking.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Loading shared by the kinds of ad: the answer comes later on the main looper, as from the
 * network. An ad with a placement id loads; one without fails, and so does any while offline.
 */
abstract class PlacementAd implements Ad {
    final Context context;
    final String placementId;
    AdListener listener;
    boolean loaded;

    PlacementAd(final Context context, final String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final ConnectivityManager connectivity = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                loaded = false;
                if (placementId == null || placementId.isEmpty()) {
                    listener.onError(PlacementAd.this, new AdError("No placement id is set."));
                } else if (connectivity.getActiveNetworkInfo() == null) {
                    listener.onError(PlacementAd.this, new AdError("Network error."));
                } else {
                    loaded = true;
                    listener.onAdLoaded(PlacementAd.this);
                }
            }
        });
    }
}
