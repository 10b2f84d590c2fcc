package com.google.android.gms.ads;

/** Stand-in for the ads SDK, which no registry here serves: no ad server is reached and no ad ever loads. */
public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
