package com.google.android.gms.ads.formats;

/** Stand-in for the ads SDK, which no registry here serves: no ad server is reached and no ad ever loads. */
public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
