/*
 * Runs when the interstitial started by DownloadClickListener is closed. It clears
 * AdConfig.adShowing and saves the current time under "mytime", so DownloadClickListener skips ads
 * for the next 31 seconds. It then opens HD_DownloadedWallpaper for the file at the owner's
 * position.
 */
package app.wallpaper.adapters;

import android.content.Intent;

import app.ringtone.common.AdConfig;
import app.wallpaper.AppState;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.TimeUnit;

import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_DownloadedWallpaper;

public class InterstitialDismissCallback extends FullScreenContentCallback {
    public final DownloadClickListener owner;

    public InterstitialDismissCallback(DownloadClickListener owner){
        super();
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        AdConfig.adShowing = false;
        // Stored in seconds, the same unit DownloadClickListener subtracts from when it checks the
        // 31-second gap.
        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        owner.adapter.prefs.putInt("mytime", currentTime);

        Intent intent = new Intent(owner.adapter.activity, HD_DownloadedWallpaper.class);
        // The file is set before startActivity so the opened activity finds it in AppState.
        AppState.selectedFile = owner.adapter.files[owner.position];

        owner.adapter.activity.startActivity(intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
    }
}
