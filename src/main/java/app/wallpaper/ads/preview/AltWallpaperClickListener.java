/*
 * Handles a tap on a wallpaper in the alternate grid. With no network it shows a toast. If at
 * least 31 seconds have passed since the last ad dismissal stored in "mytime", it shows a blocking
 * dialog and loads an interstitial; the InterstitialLoadCallback then dismisses the dialog and
 * opens the picture screen. Otherwise it opens the picture screen at once.
 */
package app.wallpaper.ads.preview;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.Toast;

import app.ringtone.common.AdConfig;
import app.util.NativeAdHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.concurrent.TimeUnit;

import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.ItemClickListener;

public class AltWallpaperClickListener implements ItemClickListener {
    public final AltWallpaperFragment fragment;

    public AltWallpaperClickListener(AltWallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position, String imageUrl, String title) {
        fragment.scrollListener.loading = false;
        // This grid sets HD_PictureActivity.lastPosition to 1, where WallpaperClickListener sets
        // it to 2.
        HD_PictureActivity.lastPosition = 1;
        if (AdConfig.isNetworkAvailable(fragment.getActivity())) {
            int time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            // Seconds since the dismissal stored by AdDismissCallback. For example, with a stored
            // 1000 and a current 1030 the span is 30, so the picture opens without an ad; at 1031
            // the span is 31 and an interstitial is loaded.
            int timeSpan = time - fragment.prefs.getInt("mytime");
            if (timeSpan >= 31) {
                Dialog dialog = new Dialog(fragment.getActivity());
                dialog.setContentView(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.ad_load_dialog, null));
                // The dialog cannot be cancelled. InterstitialLoadCallback dismisses it on load
                // success and on load failure.
                dialog.setCancelable(false);
                dialog.show();
                AdRequest adRequest = NativeAdHelper.createAdRequest(0, dialog.getWindow());
                // The callback keeps the dialog and the tapped item's URL, title and position, so
                // it can close the dialog and open that same picture whether the load succeeds or
                // fails.
                InterstitialAd.load(fragment.getActivity(), AdConfig.interstitialAllId, adRequest,
                        new InterstitialLoadCallback(fragment, dialog, imageUrl, title, position));
            } else {
                HD_PictureActivity.start(fragment.getContext(), imageUrl, title, position);
            }
        } else {
            Toast.makeText(fragment.getActivity(), "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
