/*
 * Receives the result of an interstitial load started by a click listener, and closes the loading
 * dialog first in both outcomes. On failure it clears the ad-showing flag and opens the picture
 * screen directly. On success it shows the ad only while the app process is at least started, and
 * registers an AdDismissCallback that opens the picture screen after dismissal.
 */
package app.wallpaper.ads.preview;

import android.app.Dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ringtone.common.AdConfig;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final WallpaperFragment fragment;
    public final String imageUrl;
    public final String title;
    public final int position;
    public final Dialog dialog;

    public InterstitialLoadCallback(WallpaperFragment fragment, Dialog dialog, String imageUrl,
                                    String title, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.imageUrl = imageUrl;
        this.title = title;
        this.position = position;
    }


    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdConfig.adShowing=false;
        dialog.dismiss();
        HD_PictureActivity.start(fragment.getContext(),imageUrl,title,position);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        dialog.dismiss();
        // Checks the lifecycle of the whole app process, not this fragment, so the ad is shown
        // only while some activity of the app is started.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState()
                .isAtLeast(Lifecycle.State.STARTED)) {
            AdConfig.adShowing=true;
            interstitialAd.show(fragment.getActivity());
        }
        interstitialAd.setFullScreenContentCallback(new AdDismissCallback(this));
    }

}
