package app.ringtone.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.SettingActivity;

public class AppVersionClickListener implements View.OnClickListener {
    public final SettingActivity settingActivity;

    public AppVersionClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    /**
     * Reads this app's own versionName from PackageManager and hands it to VersionCheckTask.
     */
    @Override
    public void onClick(View view) {
        PackageManager packageManager = settingActivity.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(settingActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // VersionCheckTask is an inner class of SettingActivity, so it is created through the
        // settingActivity instance.
        settingActivity.new VersionCheckTask(packageInfo.versionName, settingActivity).execute(new String[0]);
    }
}
