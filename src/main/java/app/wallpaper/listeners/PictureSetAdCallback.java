/*
 * After the interstitial on the picture screen closes, it clears adShowing, saves the close time
 * in seconds under "mytime" through adTimer, and opens HD_SetWallpaperActivity for the downloaded
 * file. The file does not travel in the intent; it goes through that activity's static
 * wallpaperUri field.
 */
package app.wallpaper.listeners;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_SetWallpaperActivity;

public class PictureSetAdCallback extends FullScreenContentCallback {
    public final HD_PictureActivity pictureActivity;
    public final File downloadedFile;

    public PictureSetAdCallback(HD_PictureActivity activity, File file) {
        pictureActivity = activity;
        downloadedFile = file;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        AdConfig.adShowing = false;


        long seconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());


        int myTime = (int) seconds;
        pictureActivity.adTimer.putInt("mytime", myTime);


        // Assigned before startActivity, so the new screen finds the file URI of the downloaded
        // wallpaper in the static field when it starts.
        HD_SetWallpaperActivity.wallpaperUri = Uri.fromFile(downloadedFile);
        Intent intent = new Intent(pictureActivity, HD_SetWallpaperActivity.class);
        pictureActivity.startActivity(intent);


    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
