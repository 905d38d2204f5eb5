// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt): no network, no tracking.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Draws a placeholder in place of the ad's icon: a dark blue square.
 */
public class AdIconView extends android.view.View {
    public AdIconView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Fixed colour, unlike the real view, which shows the ad's icon.
        setBackgroundColor(0xFF3949AB);
    }
}
