/*
 * Shares the current wallpaper from the external cache. The file name is the last path segment of
 * the preview URL, looked up in a "sharing" folder that is created if missing. When that file has
 * content, it is sent with ACTION_SEND as a FileProvider content URI with read permission granted.
 * The permission dialog is closed afterwards whether or not anything was shared.
 */
package app.wallpaper.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity;

public class SharePictureClickListener implements View.OnClickListener {
    public final HD_PictureActivity activity;

    public SharePictureClickListener(HD_PictureActivity HD_activity) {
        activity = HD_activity;
    }

    @Override
    public void onClick(View view) {
        // Takes everything after the last slash, so ".../walls/pic12.jpg" gives "pic12.jpg"; with
        // no slash, lastIndexOf returns -1 and the whole URL is used.
        String substring = activity.getCurrentPreview().getUrl().substring(activity.getCurrentPreview().getUrl().lastIndexOf('/') + 1);
        File externalCacheDir = activity.getExternalCacheDir();
        File file = new File(externalCacheDir, "sharing");
        if (!file.exists()) {
            file.mkdirs();
        }
        File imageFile = new File(file, substring);
        // only share once the image has been cached
        if (imageFile.length() > 0) {
            // The provider authority is the package name, which must match a FileProvider declared
            // for this app; the content URI lets the receiving app read the cached file.
            Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName(), imageFile);
            activity.startActivity(new Intent().setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uri).putExtra(Intent.EXTRA_TEXT, "Amazing HD wallpapers to the people all across the world Using this App : http://share.example/app").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setType("image/*"));
        }
        // Runs whether or not the share started, so the dialog closes on every tap.
        if (this.activity.permissionDialog != null && this.activity.permissionDialog.isShowing()) {
            this.activity.permissionDialog.cancel();
        }
    }
}
