/*
 * Set button handler: it sets setWallpaperMode to 0 and then calls setWallpaper with the shown
 * preview's file name and URL, the same call PictureCropClickListener makes with mode 1.
 */
package app.wallpaper.listeners;

import android.view.View;

import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity;

public class PictureSetClickListener implements View.OnClickListener {
    public final HD_PictureActivity activity;

    public PictureSetClickListener(HD_PictureActivity HD_activity) {
        activity = HD_activity;
    }

    @Override
    public void onClick(View view) {
        activity.setWallpaperMode = 0;
        activity.setWallpaper(activity.getPreviewFileName(), HD_PictureActivity.getPreviewUrl(activity));
    }
}
