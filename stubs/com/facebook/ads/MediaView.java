// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt): no network, no tracking.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Draws a placeholder in place of the ad's media: a light teal band.
 */
public class MediaView extends android.view.View {
    public MediaView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Fixed colour, unlike the real view, which shows the ad's media.
        setBackgroundColor(0xFF80CBC4);
    }
}
