/*
 * Receives the result of the interstitial load started by a category tap, holding the loading
 * dialog and the tapped picture's name, url and position. Both outcomes dismiss the dialog first.
 * On failure, or when the app process is below STARTED, the picture opens right away. Otherwise
 * adShowing is set and the ad is shown, and the attached AdDismissCallback opens the picture once
 * the ad is closed.
 */
package app.wallpaper.listeners;

import android.app.Dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_CategoryWallpapersActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final HD_CategoryWallpapersActivity activity;
    public final Dialog dialog;
    public final String name;
    public final String url;
    public final int position;

    public InterstitialLoadCallback(HD_CategoryWallpapersActivity activityQ, Dialog dialogQ, String name, String url, int position) {
        activity = activityQ;
        dialog = dialogQ;
        this.name = name;
        this.url = url;
        this.position = position;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Cleared here as well, so a failed load never leaves an ad marked as showing.
        AdConfig.adShowing = false;
        dialog.dismiss();
        HD_PictureActivity.start(activity,name,url,position);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        dialog.dismiss();
        // only show the ad while the app process is at least started
        boolean isOn = ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);

        if (isOn) {
            // Set before show so that code reading adShowing sees the ad as on screen;
            // AdDismissCallback clears it again on close.
            AdConfig.adShowing = true;
            interstitialAd.show(activity);
        } else {
            // No ad is shown, so the picture opens as when the load fails.
            HD_PictureActivity.start(activity, name, url, position);
        }
        // AdDismissCallback gets this object so that, after the user closes the ad, it can reach
        // the activity, its adsHelper and the saved picture data.
        interstitialAd.setFullScreenContentCallback(new AdDismissCallback(this));
    }
}
