/*
 * Handles a tap on a wallpaper in the main grid. With no network it shows a toast. If at least 31
 * seconds have passed since the last ad dismissal stored in "mytime", it shows a blocking dialog
 * and loads an interstitial whose InterstitialLoadCallback later opens the picture screen.
 * Otherwise it opens the picture screen at once.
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

public class WallpaperClickListener implements ItemClickListener {
    public final WallpaperFragment fragment;

    public WallpaperClickListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position, String imageUrl, String hdUrl) {
        fragment.scrollListener.loading = false;
        // This grid sets HD_PictureActivity.lastPosition to 2, where AltWallpaperClickListener
        // sets it to 1.
        HD_PictureActivity.lastPosition = 2;
        if (AdConfig.isNetworkAvailable(fragment.getActivity())) {
            int time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            // Seconds since the dismissal stored by AdDismissCallback. For example, a stored 500
            // and a current 530 give 30, so no ad is shown; at 531 an interstitial is loaded.
            int timeSpan = time - fragment.prefs.getInt("mytime");
            if (timeSpan >= 31) {
                Dialog dialog = new Dialog(fragment.getActivity());
                dialog.setContentView(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.ad_load_dialog, null));
                // The dialog cannot be cancelled. InterstitialLoadCallback dismisses it on load
                // success and on load failure.
                dialog.setCancelable(false);
                dialog.show();
                AdRequest adRequest = NativeAdHelper.createAdRequest(0, dialog.getWindow());
                InterstitialAd.load(fragment.getActivity(), AdConfig.interstitialAllId, adRequest,
                        new InterstitialLoadCallback(fragment, dialog, imageUrl, hdUrl, position));
            } else {
                HD_PictureActivity.start(fragment.getContext(), imageUrl, hdUrl, position);
            }
        } else {
            Toast.makeText(fragment.getActivity(), "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
