package app.wallpaper.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.TimeUnit;

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_HomeActivity.MyWallpapersListener.AdLoadListener;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_MyWallpapers;

/**
 * When the ad shown from the home screen's my-wallpapers entry is closed, stores the time and
 * opens HD_MyWallpapers.
 */
public class AdCloseListener extends FullScreenContentCallback {
    public final AdLoadListener parent;

    public AdCloseListener(AdLoadListener listener) {
        parent = listener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        AdConfig.adShowing = false;


        long seconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());


        int myTime = (int) seconds;
        // The home activity is reached through the parent listener's own listener link, then the
        // time is stored under the shared "mytime" key.
        parent.listener.homeActivity.adsHelper.putInt("mytime", myTime);


        parent.listener.homeActivity.startActivity(new Intent(parent.listener.homeActivity, HD_MyWallpapers.class));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
