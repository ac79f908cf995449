package app.wallpaper.ads.preview;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.Toast;

import app.ringtone.common.AdConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.concurrent.TimeUnit;

import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.ItemClickListener;

/**
 * Same flow as WallpaperClickListener, but for AltWallpaperFragment, and lastPosition is set to 1.
 * The ad is shown only once 31 seconds have passed since the last dismissal.
 */
public class AltWallpaperClickListener implements ItemClickListener {
    public final AltWallpaperFragment fragment;

    public AltWallpaperClickListener(AltWallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position, String imageUrl, String title) {
        fragment.adState.pending = false;
        HD_PictureActivity.lastPosition = 1;
        if (AdConfig.isOnline(fragment.getLifecycleActivity())) {
            int time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            // If "mytime" holds 1000, a tap at 1031 or later loads an interstitial, and any
            // earlier tap opens the picture directly.
            int timeSpan = time - fragment.prefs.get("mytime");
            if (timeSpan >= 31) {
                Dialog dialog = new Dialog(fragment.getLifecycleActivity());
                dialog.setContentView(LayoutInflater.from(fragment.getLifecycleActivity()).inflate(R.layout.ad_load_dialog, null));
                // The dialog cannot be cancelled. AltInterstitialLoadCallback is expected to
                // dismiss it.
                dialog.setCancelable(false);
                dialog.show();
                AdRequest adRequest = c.b.b.a.a_2.H(0, dialog.getWindow());
                InterstitialAd.load(fragment.getLifecycleActivity(), AdConfig.interstitialAdUnitId, adRequest,
                        new AltInterstitialLoadCallback(fragment, dialog, imageUrl, title, position));
            } else {
                HD_PictureActivity.start(fragment.getContext(), imageUrl, title, position);
            }
        } else {
            Toast.makeText(fragment.getLifecycleActivity(), "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
