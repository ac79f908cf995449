/*
 * Receives the result of loading an interstitial ad for a ringtone adapter and closes the waiting
 * dialog in both cases. If loading fails it opens ChooseContactActivity directly with
 * AdConfig.downloadedFile. If it succeeds, the ad is shown and AdDismissCallback opens that screen
 * once the ad ends.
 */
package app.ringtone.list;

import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.ChooseContactActivity;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Dialog dialog;
    public final RingtoneAdapter host;

    public InterstitialLoadCallback(RingtoneAdapter host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

        AdConfig.adShowing = false;
        dialog.dismiss();
        AdConfig.adShowing = false;
        Intent intent = new Intent(host.activity, ChooseContactActivity.class);
        intent.putExtra("FILE_NAME", AdConfig.downloadedFile.getAbsolutePath());
        host.activity.startActivity(intent);
    }


    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {

        dialog.dismiss();

        // The ad is shown only while the app process is at least STARTED; otherwise it is not
        // shown and adShowing stays as it was.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

            AdConfig.adShowing = true;
            interstitialAd.show(host.activity);
        }
        // AdDismissCallback gets this object so it can reach host's activity and prefs.
        interstitialAd.setFullScreenContentCallback(new AdDismissCallback(InterstitialLoadCallback.this));
    }
}
