// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads), which can't be had here.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
