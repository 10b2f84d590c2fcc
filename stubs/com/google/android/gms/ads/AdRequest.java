package com.google.android.gms.ads;

/** Stand-in for the ads SDK, which no registry here serves: no ad server is reached and no ad ever loads. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
