// Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms.ads): the error a failed ad load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error the stand-in loaders report for a missing (null or empty) ad unit id. */
    public static LoadAdError noUnitId() {
        return new LoadAdError(1, "Invalid request: no ad unit id", "com.google.android.gms.ads");
    }
}
