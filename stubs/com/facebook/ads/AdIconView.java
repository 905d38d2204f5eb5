// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt): no network, no tracking.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;

public class AdIconView extends android.view.View {
    public AdIconView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
