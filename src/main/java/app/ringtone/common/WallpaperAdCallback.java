/*
 * Ends MainActivity's interstitial before the wallpaper screen. A show failure and a dismissal
 * both clear AdConfig.adShowing and start HD_HomeActivity, so navigation never waits on the ad. A
 * dismissal also saves the current time in seconds as "mytime" in the host's variablePrefs, the
 * same key MyWorkAdCallback writes.
 */
package app.ringtone.common;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.TimeUnit;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_HomeActivity;

public class WallpaperAdCallback extends FullScreenContentCallback {
    public final MainActivity host;

    public WallpaperAdCallback(MainActivity host) { this.host = host; }

    /**
     * Showing changes no state; the flag is cleared only when the ad ends, by failure or
     * dismissal.
     */
    @Override public void onAdShowedFullScreenContent() { }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdConfig.adShowing = false;
        host.startActivity(new Intent(host, HD_HomeActivity.class));
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdConfig.adShowing = false;
        int time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        host.variablePrefs.putInt("mytime", time);
        host.startActivity(new Intent(host, HD_HomeActivity.class));
    }
}
