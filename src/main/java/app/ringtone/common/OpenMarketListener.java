/*
 * Opens this app's store listing from SettingActivity. If no app handles market URIs, it falls
 * back to the web listing.
 */
package app.ringtone.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.SettingActivity;

public class OpenMarketListener implements View.OnClickListener {
    public final SettingActivity settingActivity;

    public OpenMarketListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse("market://details?id=" + settingActivity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY drops the store screen from the back stack once the user leaves it.
        // NEW_DOCUMENT with MULTIPLE_TASK opens the store as a separate task in recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            settingActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The fallback intent carries none of those flags.
            settingActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + settingActivity.getPackageName())));
        }
    }
}
