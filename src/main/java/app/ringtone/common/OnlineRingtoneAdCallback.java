/*
 * Runs when the interstitial shown ahead of OnlineRingtoneActivity closes or fails to show. In
 * both cases it clears AdConfig.adShowing and opens that activity from the MainActivity host.
 */
package app.ringtone.common;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.TimeUnit;

import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.OnlineRingtoneActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;

public class OnlineRingtoneAdCallback extends FullScreenContentCallback {
    public final MainActivity host;

    public OnlineRingtoneAdCallback(MainActivity host) {
        this.host = host;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdConfig.adShowing = false;
        // Stores the current time in whole epoch seconds under "mytime" through variablePrefs. For
        // example, 1,700,000,000,123 ms becomes 1,700,000,000 seconds.
        int s = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        host.variablePrefs.putInt("mytime", s);
        host.startActivity(new Intent(host, OnlineRingtoneActivity.class));
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    /**
     * If the ad fails to show, the activity opens without the timestamp being saved.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdConfig.adShowing = false;
        host.startActivity(new Intent(host, OnlineRingtoneActivity.class));
    }
}
