/*
 * Reacts to a full-screen ad closing. It clears the shared ad-showing flag, stores the close time,
 * opens the sub-category list and refreshes the host fragment's adapter; the failed-to-show and
 * shown events do nothing.
 */
package app.ringtone.list;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.TimeUnit;

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.SubCategoryListActivity;

public class AdDismissListener extends FullScreenContentCallback {
    public final CategoriesFragment host;

    public AdDismissListener(CategoriesFragment host) {
        this.host = host;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        AdConfig.adShowing = false;
        // Epoch milliseconds are truncated to whole seconds before being stored as an int under
        // "mytime", e.g. 1,700,000,999 ms gives 1,700,000 s.
        int time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        host.prefs.putInt("mytime", time);
        host.startActivity(new Intent(host.activity, SubCategoryListActivity.class));
        host.adapter.notifyDataSetChanged();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
