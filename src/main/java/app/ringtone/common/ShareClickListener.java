/*
 * Builds an ACTION_SEND intent whose text is the store details link with this app's package name
 * appended, and starts it from the held SettingActivity, so the user picks which app shares it.
 */
package app.ringtone.common;

import android.content.Intent;
import android.view.View;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.SettingActivity;

/**
 * Settings' share entry: sends the app's store link as plain text.
 */
public class ShareClickListener implements View.OnClickListener {
    public final SettingActivity settingActivity;

    public ShareClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + settingActivity.getPackageName());
        settingActivity.startActivity(intent);
    }
}
