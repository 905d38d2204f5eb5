// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt): no network, no tracking.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * The ad's choices label.
 */
public class AdOptionsView extends TextView {
    public AdOptionsView(final Context context, final NativeAd ad, final NativeAdLayout layout) {
        super(context);
        // Ignores ad and layout.
        setText("AdChoices");
    }
}
