package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads SDK, which no registry here serves: no ad server is reached and no ad ever loads. */
public class AdSize {
    /**
     * The width is ignored here; the SDK sizes the banner from it.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
