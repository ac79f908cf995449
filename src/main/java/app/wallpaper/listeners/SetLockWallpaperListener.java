/*
 * Forwards a tap to setLockWallpaper on the wallpaper-setting screen, passing the tapped view; the
 * all and home listeners differ only in the method they call.
 */
package app.wallpaper.listeners;

import android.view.View;

import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_SetWallpaperActivity;

public class SetLockWallpaperListener implements View.OnClickListener {
    public final HD_SetWallpaperActivity activity;

    public SetLockWallpaperListener(HD_SetWallpaperActivity HD_activity) {
        activity = HD_activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setLockWallpaper(view);
    }
}
