/*
 * Ends MainActivity's interstitial for the My Work entry. A show failure and a dismissal both
 * clear the shared AdConfig.adShowing flag and open MyWorkActivity, so the user gets there either
 * way. Only a dismissal also stores the current time, in whole seconds, under "mytime" through the
 * host's variablePrefs.
 */
package app.ringtone.common;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.TimeUnit;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MyWorkActivity;

/**
 * Interstitial callback for the My Work entry. Dismissal and a failure to show open MyWorkActivity.
 */
public class MyWorkAdCallback extends FullScreenContentCallback {
    public final MainActivity host;

    public MyWorkAdCallback(MainActivity host) { this.host = host; }

    @Override public void onAdShowedFullScreenContent() { }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdConfig.adShowing = false;
        host.startActivity(new Intent(host, MyWorkActivity.class));
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdConfig.adShowing = false;
        // Milliseconds since the epoch, cut to whole seconds, then narrowed to int.
        int time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        host.variablePrefs.putInt("mytime", time);
        host.startActivity(new Intent(host, MyWorkActivity.class));
    }
}
