/*
 * Keeps one interstitial ad for the whole process in a singleton built when the class loads. getAd
 * returns null until createAd has run, and every later createAd call replaces the held ad with a
 * new one that starts loading at once, tied to the context passed in.
 */
package com.eldalix;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** Holds the one interstitial ad that the screens share. The start creates and loads it. */
public class AdManager {
    private static final AdManager instance = new AdManager();
    private InterstitialAd interstitialAd;

    public static AdManager getInstance() {
        return instance;
    }

    public void createAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ads));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public InterstitialAd getAd() {
        return interstitialAd;
    }
}
