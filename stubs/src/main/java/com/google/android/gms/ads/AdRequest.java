package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads request: carries nothing, as no ad server is reached. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
