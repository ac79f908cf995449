/*
 * Receives the outcome of an interstitial load together with the loading dialog to close. On
 * failure it opens ChooseContactActivity with AdConfig.currentFile's path. On success it shows the
 * ad if the app is at least started, and attaches InterstitialDismissCallback, which opens the
 * picker when the ad closes.
 */
package app.ringtone.list;

import android.app.Dialog;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.ChooseContactActivity;

public class SongInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final SongAdapter adapter;
    public final Dialog dialog;

    public SongInterstitialLoadCallback(SongAdapter songAdapter, Dialog dialog) {
        adapter = songAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdConfig.adShowing = false;
        dialog.dismiss();
        AdConfig.adShowing = false;
        Intent intent = new Intent(adapter.activity, ChooseContactActivity.class);
        intent.putExtra("FILE_NAME", AdConfig.currentFile.getAbsolutePath());
        adapter.activity.startActivity(intent);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // The dialog is closed before the foreground check, so it goes away even when the ad is
        // not shown.
        dialog.dismiss();
        // Only show the ad while the app is in the foreground
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            AdConfig.adShowing = true;
            interstitialAd.show(adapter.activity);
        }
        // InterstitialDismissCallback reaches the adapter, its activity and prefs through this
        // object's adapter field.
        interstitialAd.setFullScreenContentCallback(new InterstitialDismissCallback(this));
    }
}
