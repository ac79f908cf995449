/*
 * Crop button handler: it sets setWallpaperMode to 1 and then calls setWallpaper with the shown
 * preview's file name and URL. PictureSetClickListener makes the same call with mode 0, so the
 * mode field is what tells the two apart, and it is assigned before the call.
 */
package app.wallpaper.listeners;

import android.view.View;

import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity;

public class PictureCropClickListener implements View.OnClickListener {
    public final HD_PictureActivity activity;

    public PictureCropClickListener(HD_PictureActivity HD_activity) {
        activity = HD_activity;
    }

    @Override
    public void onClick(View view) {
        activity.setWallpaperMode = 1;
        activity.setWallpaper(activity.getPreviewFileName(), HD_PictureActivity.getPreviewUrl(activity));
    }
}
