/*
 * Opens the wallpaper-setting options on the picture screen, but only once wallpaperBitmap is
 * loaded; if it is still null, the run does nothing and nothing here schedules it again.
 */
package app.wallpaper.listeners;

import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity;

public class PictureActivityRunnable implements Runnable {
    public final HD_PictureActivity pictureActivity;

    public PictureActivityRunnable(HD_PictureActivity activity) {
        pictureActivity = activity;
    }

    @Override
    public void run() {
        if (pictureActivity.wallpaperBitmap != null) {
            pictureActivity.showSetOptions();
        }
    }
}
