package app.ringtone.common;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.TimeUnit;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MyWorkActivity;

/**
 * Interstitial callback for the My Work entry. Dismissal is the only callback that does anything.
 */
public class MyWorkAdCallback extends FullScreenContentCallback {
    public final MainActivity.MyWorkClick.AdTask host;

    public MyWorkAdCallback(MainActivity.MyWorkClick.AdTask host) { this.host = host; }

    @Override public void onAdShowedFullScreenContent() { }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) { }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppState.adShowing = false;
        // Epoch seconds, narrowed to int and stored as "mytime", the same key the other ad
        // callbacks write.
        int time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        host.listener.activity.timeStore.putInt("mytime", time);
        // MyWorkActivity is started only from dismissal.
        host.listener.activity.startActivity(new Intent(host.listener.activity, MyWorkActivity.class));
    }
}
