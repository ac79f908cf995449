/*
 * Handles a tap on a wallpaper in the category grid and decides whether an interstitial comes
 * first. It resets the scroll listener's loading flag and the viewer's last position. Offline, it
 * only shows a toast. Online, it compares the current time in seconds with the "mytime" value
 * saved when the last ad closed. At 31 seconds or more it shows a blocking dialog and loads an ad,
 * and InterstitialLoadCallback later opens the picture; below 31 the picture opens at once.
 */
package app.wallpaper.listeners;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.concurrent.TimeUnit;

import app.ringtone.common.AdConfig;
import app.util.NativeAdHelper;
import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_CategoryWallpapersActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.ItemClickListener;

public class CategoryItemClickListener implements ItemClickListener {

    public final HD_CategoryWallpapersActivity activity;

    public CategoryItemClickListener(HD_CategoryWallpapersActivity HD_activity) {
        activity = HD_activity;
    }

    @Override
    public final void onItemClick(int position, String name,String url) {



        activity.scrollListener.loading=false;

        HD_PictureActivity.lastPosition = 0;


        if(AdConfig.isNetworkAvailable(activity)) {

            long seconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());



            String AdStatus = AdConfig.adTag;

            // minimum number of seconds between two interstitials
            int timing = 31;


            int myTime = (int) seconds;

            int oldTime = activity.adsHelper.getInt("mytime");

            // Example: saved 1000 and now 1030 gives 30, so the picture opens directly; at 1031
            // the gap is 31 and an ad is requested, because the test is inclusive.
            int diff = myTime - oldTime;

            if (diff >= timing) {


                Dialog dialog = new Dialog(activity);
                View inflate = LayoutInflater.from(activity).inflate(R.layout.ad_load_dialog, null);
                dialog.setContentView(inflate);
                // Not cancelable, so a back press cannot close it; only InterstitialLoadCallback
                // dismisses it, once loading succeeds or fails.
                dialog.setCancelable(false);
                dialog.show();

                AdRequest adRequest = NativeAdHelper.createAdRequest(0, dialog.getWindow());


                // The callback receives the dialog to dismiss along with the tap's name, url and
                // position, so every load outcome can still open the tapped picture.
                InterstitialAd.load(activity, AdConfig.interstitialAllId, adRequest, new InterstitialLoadCallback( activity,dialog,name,url,position));





            } else {



                HD_PictureActivity.start(activity,name,url,position);

            }
        }
        else
        {

            Toast.makeText(activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }



    }
}
