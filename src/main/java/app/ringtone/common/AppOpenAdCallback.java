/*
 * Tracks whether AppOpenManager's app-open ad is on screen through the static isShowingAd flag.
 * When the ad is dismissed, it drops the used ad and starts loading the next one.
 */
package app.ringtone.common;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.AppOpenManager;

public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager appOpenManager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // A dismissed app-open ad cannot be shown again, so it is released before loadAd fetches a
        // replacement.
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.loadAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
