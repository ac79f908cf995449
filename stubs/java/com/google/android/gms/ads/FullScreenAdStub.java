// Part of the Google Mobile Ads stand-in (not a class of the real SDK): what its full-screen ads (interstitial,
// app-open) share. A load answers on the main looper: a non-empty unit id loads, a null or empty one fails. show()
// reports shown, then dismissed, to the callback set by then (the app may set it after show()); a second show fails.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public abstract class FullScreenAdStub {
    private FullScreenContentCallback callback;
    private boolean shown;

    protected static void answer(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                failed.accept(LoadAdError.noUnitId());
            } else {
                loaded.run();
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        if (shown) {
            main.post(() -> {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "stub"));
            });
            return;
        }
        shown = true;
        main.post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
        });
        main.post(() -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
