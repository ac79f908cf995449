package app.ringtone.list;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.TimeUnit;

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.ChooseContactActivity;

/**
 * Runs when the interstitial shown by SongInterstitialLoadCallback closes. It records the close time,
 * then opens the contact picker for the ringtone file.
 */
public class InterstitialDismissCallback extends FullScreenContentCallback {
    public final SongInterstitialLoadCallback owner;

    public InterstitialDismissCallback(SongInterstitialLoadCallback loadCallback) {
        owner = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdConfig.adShowing = false;
        // The dismissal time is stored in whole epoch seconds under "mytime", the key read before
        // showing another interstitial.
        int timeStamp = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        owner.adapter.prefs.putInt("mytime", timeStamp);
        AdConfig.adShowing = false;
        Intent intent = new Intent(owner.adapter.activity, ChooseContactActivity.class);
        // AdConfig.currentFile must still be set when the ad closes.
        intent.putExtra("FILE_NAME", AdConfig.currentFile.getAbsolutePath());
        owner.adapter.activity.startActivity(intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
