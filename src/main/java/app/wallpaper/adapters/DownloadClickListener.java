/*
 * Handles a tap on a saved wallpaper by opening HD_DownloadedWallpaper for the file at this
 * listener's position, after storing that file in AppState.selectedFile. With a network and at
 * least 31 seconds since the time saved under "mytime", it first shows a non-cancelable loading
 * dialog and loads an interstitial. If loading fails it opens the wallpaper at once. If the ad
 * loads, InterstitialDismissCallback opens the wallpaper when the ad is closed. Without a network
 * it shows a toast instead.
 */
package app.wallpaper.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import app.ringtone.common.AdConfig;
import app.util.NativeAdHelper;
import app.wallpaper.AppState;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.concurrent.TimeUnit;

import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_DownloadedWallpaper;

public class DownloadClickListener implements View.OnClickListener {

    public final MyWallpaperAdapter adapter;
    /**
     * Position captured at bind time; it indexes adapter.files here and in
     * InterstitialDismissCallback.
     */
    public final int position;
    public DownloadClickListener(MyWallpaperAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Context context = adapter.activity;
        if (AdConfig.isNetworkAvailable(context)) {

            String adMode = AdConfig.adMode;

            // an interstitial is shown at most once every 31 seconds
            if ((int) (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - adapter.prefs.getInt("mytime") < 31) {
                // Example: a saved time of 1000 and a current time of 1020 give 20, which is under
                // 31, so the wallpaper opens directly with no ad.
                Intent intent = new Intent(adapter.activity, HD_DownloadedWallpaper.class);
                // The file is stored before startActivity so the started activity can read it from
                // AppState.
                AppState.selectedFile = adapter.files[position];
                adapter.activity.startActivity(intent);
            } else {
                Dialog myDialog = new Dialog(adapter.activity);
                LayoutInflater mLayoutInflater = LayoutInflater.from(adapter.activity);
                myDialog.setContentView(mLayoutInflater.inflate(R.layout.ad_load_dialog, null));
                // The dialog can't be cancelled by the user; both load callbacks below dismiss it.
                myDialog.setCancelable(false);
                myDialog.show();

                AdRequest adRequest = NativeAdHelper.createAdRequest(0, myDialog.getWindow());

                InterstitialAd.load(adapter.activity, AdConfig.interstitialAllId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The flag is cleared so other code sees that no ad is on screen before
                        // the wallpaper opens.
                        AdConfig.adShowing = false;
                        myDialog.dismiss();

                        Intent intent = new Intent(adapter.activity, HD_DownloadedWallpaper.class);
                        AppState.selectedFile = adapter.files[position];
                        adapter.activity.startActivity(intent);
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        myDialog.dismiss();

                        // Checks whether the app process is at least STARTED, meaning one of its
                        // activities is visible; if not, the ad is not shown.
                        boolean resumed = ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);

                        if (resumed) {
                            AdConfig.adShowing = true;
                            interstitialAd.show(adapter.activity);
                        }
                        // InterstitialDismissCallback saves the new time under "mytime" and opens
                        // the wallpaper when the ad is closed.
                        interstitialAd.setFullScreenContentCallback(new InterstitialDismissCallback(DownloadClickListener.this));
                    }

                });

            }
        } else {
            // With no network there is no ad and no wallpaper screen, only this toast.
            Toast.makeText(adapter.activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }

    }
}
