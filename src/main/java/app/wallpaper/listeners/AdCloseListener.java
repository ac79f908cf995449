/*
 * Finishes the interstitial shown from the home screen. When the user closes the ad, it clears the
 * shared adShowing flag, saves the current time in whole seconds under "mytime", and opens the
 * saved-wallpapers screen. CategoryItemClickListener reads the same key to space out
 * interstitials. The failure and shown callbacks are empty, so the screen changes only on
 * dismissal.
 */
package app.wallpaper.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.TimeUnit;

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_HomeActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_MyWallpapers;

public class AdCloseListener extends FullScreenContentCallback {
    public final HD_HomeActivity homeActivity;

    public AdCloseListener(HD_HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        AdConfig.adShowing = false;


        // Epoch milliseconds become whole seconds and are then narrowed to int so putInt can store
        // them; readers subtract two such values to get the seconds that have passed.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());


        int myTime = (int) seconds;
        // The time is stored under the shared "mytime" key.
        homeActivity.variablePrefs.putInt("mytime", myTime);


        homeActivity.startActivity(new Intent(homeActivity, HD_MyWallpapers.class));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
