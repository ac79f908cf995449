package app.ringtone.common;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.SettingActivity;

/**
 * Settings' privacy entry: opens the privacy policy page in a viewer app, as PrivacyPolicySpan does.
 */
public class PrivacyClickListener implements View.OnClickListener {
    public final SettingActivity settingActivity;

    public PrivacyClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            settingActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.example/view/privacy-policy")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
