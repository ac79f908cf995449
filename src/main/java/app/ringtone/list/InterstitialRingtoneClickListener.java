/*
 * Handles a tap on an action button of the expanded ringtone row. It builds that row's
 * Downloads/myringtone/download/<title>.mp3 path and stores it in the shared
 * AdConfig.downloadedFile. It then either opens ChooseContactActivity with that path directly, or
 * shows a blocking loading dialog while an interstitial loads. The dialog and the adapter are
 * handed to InterstitialLoadCallback, which receives the load result.
 */
package app.ringtone.list;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.concurrent.TimeUnit;

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.ChooseContactActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.R;

/**
 * Opens ChooseContactActivity for AdConfig.downloadedFile. An interstitial is shown first, unless
 * one was dismissed under 31 seconds ago or the device is offline.
 */
public class InterstitialRingtoneClickListener implements View.OnClickListener {
    public final RingtoneAdapter adapter;

    public InterstitialRingtoneClickListener(RingtoneAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
            // The buttons show only on the expanded row, so its file is the one to act on.
            app.ringtone.common.AdConfig.downloadedFile = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS) + java.io.File.separator + "myringtone/download/", adapter.songs.get(adapter.expandedPosition).title + ".mp3");
            // The file is only looked up here and never downloaded, so a row whose mp3 was never
            // fetched ends with a toast and nothing else happens.
            if (!AdConfig.downloadedFile.exists()) {
                Toast.makeText(adapter.activity, R.string.default_notification_success_message, Toast.LENGTH_SHORT).show();
                return;
            }

            if (AdConfig.isNetworkAvailable(adapter.activity)) {
                // Both timestamps are whole seconds since the epoch cast to int. For example, now
                // 1000 and stored 975 give 25, which is under 31, so the picker opens at once;
                // stored 960 gives 40, so an ad is loaded.
                int timeStamp = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

                // Skip the interstitial if the last one was dismissed less than 31 seconds ago
                int lastSavedTimeStamp = adapter.prefs.getInt("mytime");
                if ((timeStamp - lastSavedTimeStamp) < 31) {
                    AdConfig.adShowing = false;
                    Intent intent = new Intent(adapter.activity, ChooseContactActivity.class);
                    intent.putExtra("FILE_NAME", AdConfig.downloadedFile.getAbsolutePath());
                    adapter.activity.startActivity(intent);
                } else {
                    // setCancelable(false) leaves the user no way to close this dialog, so it is
                    // passed along with the load callback below.
                    Dialog dialog = new Dialog(adapter.activity);
                    dialog.setContentView(LayoutInflater.from(adapter.activity).inflate(R.layout.ad_load_dialog, null));
                    dialog.setCancelable(false);
                    dialog.show();

                    // Colour 0 is fully transparent, so only the inflated ad_load_dialog layout is
                    // visible, without the default dialog background.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    AdRequest adRequest = new AdRequest.Builder().build();

                    InterstitialAd.load(adapter.activity, AdConfig.interstitialAllId
                            , adRequest, new InterstitialLoadCallback(adapter, dialog));
                }
            } else {
                // Offline, neither the ad nor the contact picker is started.
                Toast.makeText(adapter.activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            }
    }
}
