/*
 * Click listener that opens the app's own PlayStoreActivity from SettingActivity, passing no
 * extras.
 */
package app.ringtone.common;

import android.content.Intent;
import android.view.View;

import selvovio.newringtones.ringtone.freeringtonesapp.More.PlayStoreActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.SettingActivity;

public class OpenPlayStoreListener implements View.OnClickListener {
    public final SettingActivity settingActivity;

    public OpenPlayStoreListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        // The intent is explicit, so only this app's PlayStoreActivity can receive it.
        Intent intent = new Intent(settingActivity, PlayStoreActivity.class);
        settingActivity.startActivity(intent);
    }
}
