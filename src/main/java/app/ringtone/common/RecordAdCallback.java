/*
 * Runs when the interstitial shown ahead of RecordFragment closes or fails to show. It clears
 * AdConfig.adShowing, then starts RecordFragment from the MainActivity host through an explicit
 * intent.
 */
package app.ringtone.common;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.TimeUnit;

import selvovio.newringtones.ringtone.freeringtonesapp.RecodTune.RecordFragment;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;

public class RecordAdCallback extends FullScreenContentCallback {
    public final MainActivity host;

    public RecordAdCallback(MainActivity host) {
        this.host = host;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdConfig.adShowing = false;
        // On dismissal, the time is saved in whole epoch seconds under "mytime", the same key the
        // online-ringtone callback writes, so both share one timestamp.
        int s = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        host.variablePrefs.putInt("mytime", s);
        host.startActivity(new Intent(host, RecordFragment.class));
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    /**
     * If the ad fails to show, RecordFragment opens without the timestamp being saved.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdConfig.adShowing = false;
        host.startActivity(new Intent(host, RecordFragment.class));
    }
}
