package app.ads.nativead;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Stand-in for the native-ad helpers that go with the ads SDK, which no registry here serves; no ad ever loads. */
public class UnifiedAdCallback implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public UnifiedAdCallback(Activity activity, FrameLayout adsContainer) {
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
    }
}
