/*
 * When a shown interstitial is dismissed, this callback clears the shared ad-showing flag. It
 * stores the dismissal time in seconds under "mytime" and opens the picture screen with the item
 * data held by the InterstitialLoadCallback that created it.
 */
package app.wallpaper.ads.preview;

import app.ringtone.common.AdConfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.TimeUnit;

import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity;

public class AdDismissCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback state;

    public AdDismissCallback(InterstitialLoadCallback state) {
        this.state = state;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdConfig.adShowing=false;
        // Seconds since the epoch, cast to int. The click listeners subtract this stored value
        // from the current time to decide whether at least 31 seconds have passed before loading
        // another interstitial.
        int time =  (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        state.fragment.prefs.putInt("mytime",time);
        HD_PictureActivity.start(state.fragment.getContext(),state.imageUrl,
                state.title,state.position);
    }
}
