package app.ringtone.common;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.TimeUnit;

import selvovio.newringtones.ringtone.freeringtonesapp.Create_Tune.Neev_CreateRingtone;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;

/**
 * Interstitial callback for the create-ringtone entry. Dismissal and a failure to show open the
 * create screen; the showed callback is empty.
 */
public class CreateAdCallback extends FullScreenContentCallback {
    public final MainActivity host;

    public CreateAdCallback(MainActivity host) { this.host = host; }

    @Override public void onAdShowedFullScreenContent() { }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdConfig.adShowing = false;
        host.startActivity(new Intent(host, Neev_CreateRingtone.class));
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdConfig.adShowing = false;
        // Epoch seconds, narrowed to int and stored as "mytime" in the activity's time store,
        // marking when this ad was closed.
        int time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        host.variablePrefs.putInt("mytime", time);
        // The next screen opens after the ad is closed.
        host.startActivity(new Intent(host, Neev_CreateRingtone.class));
    }
}
