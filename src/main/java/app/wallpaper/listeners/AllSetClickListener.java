package app.wallpaper.listeners;

import android.view.View;

import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_DownloadedWallpaper;

/**
 * Bottom-sheet option that closes the sheet first, then runs
 * onAllSetClicked with the tapped view.
 */
public class AllSetClickListener implements View.OnClickListener {
    public final HD_DownloadedWallpaper wallpaper;

    public AllSetClickListener(HD_DownloadedWallpaper HD_wallpaper) {
        wallpaper = HD_wallpaper;
    }

    @Override
    public final void onClick(View view) {
        wallpaper.setWallpaperDialog.cancel();
        wallpaper.onAllSetClicked(view);
    }
}
