package app.wallpaper.listeners;

import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity.ImageLoadCallback;

/**
 * Shows the set options only if the bitmap has loaded. Otherwise the run does nothing.
 */
public class PictureActivityRunnable implements Runnable {
    public final ImageLoadCallback owner;

    public PictureActivityRunnable(ImageLoadCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        if (owner.pictureActivity.wallpaperBitmap != null) {
            owner.pictureActivity.showSetOptions();
        }
    }
}
