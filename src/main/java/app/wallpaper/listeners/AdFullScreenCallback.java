/*
 * Handles the close of an interstitial shown over the downloaded-wallpaper screen. On dismissal it
 * clears the shared adShowing flag and stores the current time in whole seconds under "mytime" in
 * that screen's variablePrefs. It then starts HD_SetWallpaperActivity with no extras. The failure
 * and shown callbacks do nothing, so a failed show opens no screen.
 */
package app.wallpaper.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.TimeUnit;

import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_DownloadedWallpaper;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_SetWallpaperActivity;
import app.ringtone.common.AdConfig;

public class AdFullScreenCallback extends FullScreenContentCallback {
    public final HD_DownloadedWallpaper downloadedWallpaper;

    public AdFullScreenCallback(HD_DownloadedWallpaper wallpaper) {
        downloadedWallpaper = wallpaper;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        AdConfig.adShowing = false;


        // Milliseconds become whole seconds, then int for putInt; CategoryItemClickListener
        // subtracts a stored value like this from the current one to decide whether enough seconds
        // have passed for another ad.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());


        int myTime = (int) seconds;
        downloadedWallpaper.variablePrefs.putInt("mytime", myTime);


        Intent intent = new Intent(downloadedWallpaper, HD_SetWallpaperActivity.class);
        downloadedWallpaper.startActivity(intent);

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
