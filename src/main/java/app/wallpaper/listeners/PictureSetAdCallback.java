package app.wallpaper.listeners;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.TimeUnit;

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity.AdLoadListener;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_SetWallpaperActivity;

/**
 * When the picture screen's interstitial is closed, stores the time and opens the set-wallpaper
 * screen for the downloaded file.
 */
public class PictureSetAdCallback extends FullScreenContentCallback {
    public final AdLoadListener parent;

    public PictureSetAdCallback(AdLoadListener listener) {
        parent = listener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        AdConfig.adShowing = false;


        long seconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());


        int myTime = (int) seconds;
        // Stored through adTimer rather than adsHelper, but under the same "mytime" key.
        parent.pictureActivity.adTimer.putInt("mytime", myTime);


        // The intent below carries no data, so the file reaches the next screen only through this
        // static field. The field is set before the screen starts.
        HD_SetWallpaperActivity.wallpaperUri = Uri.fromFile(parent.downloadedFile);
        Intent intent = new Intent(parent.pictureActivity, HD_SetWallpaperActivity.class);
        parent.pictureActivity.startActivity(intent);


    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
