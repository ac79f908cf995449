/*
 * Handles the end of a full-screen interstitial ad and then opens the contact-picker screen for
 * the file held in AdConfig.downloadedFile. Whether the ad is dismissed or fails to show, it
 * clears the shared adShowing flag and starts ChooseContactActivity with that file's absolute path
 * under the "FILE_NAME" extra.
 */
package app.ringtone.list;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.TimeUnit;

import android.content.Intent;

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.ChooseContactActivity;

public class AdDismissCallback extends FullScreenContentCallback {
    /**
     * Reached through to get the adapter's activity and prefs via its host field.
     */
    public final InterstitialLoadCallback loadCallback;

    public AdDismissCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        AdConfig.adShowing = false;

        // Current time in whole seconds since the epoch, narrowed to int, saved under the "mytime"
        // key only when the ad is dismissed.
        int current_time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        loadCallback.host.prefs.putInt("mytime", current_time);
        AdConfig.adShowing= false;
        Intent intent = new Intent(loadCallback.host.activity, ChooseContactActivity.class);
        intent.putExtra("FILE_NAME", AdConfig.downloadedFile.getAbsolutePath());
        loadCallback.host.activity.startActivity(intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdConfig.adShowing = false;
        Intent intent = new Intent(loadCallback.host.activity, ChooseContactActivity.class);
        intent.putExtra("FILE_NAME", AdConfig.downloadedFile.getAbsolutePath());
        loadCallback.host.activity.startActivity(intent);
    }
}
