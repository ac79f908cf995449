/*
 * Runs after the user closes the interstitial started by InterstitialLoadCallback. It clears
 * adShowing and saves the close time in seconds under "mytime" through the category activity's
 * adsHelper, which is the value CategoryItemClickListener checks against its 31-second gap. It
 * then opens the tapped picture.
 */
package app.wallpaper.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.TimeUnit;

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity;

public class AdDismissCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback loader;

    public AdDismissCallback(InterstitialLoadCallback loaderCallback) {
        loader = loaderCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdConfig.adShowing = false;

        long seconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());


        int myTime = (int) seconds;
        loader.activity.adsHelper.putInt("mytime", myTime);


        // The loader kept name, url and position from the original tap, so the picture opens just
        // as it would have with no ad.
        HD_PictureActivity.start(loader.activity,loader.name,loader.url,loader.position);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
