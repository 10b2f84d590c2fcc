package app.ads.nativead;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/** Stand-in for the native-ad helpers that go with the ads SDK, which no registry here serves; no ad ever loads. */
public class AdLoadListener extends AdListener {
    public AdLoadListener(Context context) {
    }
}
