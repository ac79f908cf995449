/*
 * Shows or hides the picture screen's close button and top layout according to the gesture.
 * isFirstLaunch serves as the "controls shown" flag: a long press while they are shown hides both,
 * and a click while they are hidden shows both. Any other combination changes nothing.
 */
package app.wallpaper.listeners;

import android.text.TextUtils;
import android.view.View;

import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity;

public class WallpaperActionListener implements WallpaperActionHost {
    public final HD_PictureActivity activity;

    public WallpaperActionListener(HD_PictureActivity HD_activity) {
        activity = HD_activity;
    }


    @Override
    public final void toggleControls(String mode) {
        if (activity.isFirstLaunch && TextUtils.equals(mode, "long")) {
            activity.closeButton.setVisibility(View.INVISIBLE);
            activity.topLayout.setVisibility(View.INVISIBLE);
            // Flipped together with the visibility so the next matching gesture reverses it.
            activity.isFirstLaunch = false;

        } else if (!activity.isFirstLaunch && TextUtils.equals(mode, "click")) {
            activity.closeButton.setVisibility(View.VISIBLE);
            activity.topLayout.setVisibility(View.VISIBLE);
            activity.isFirstLaunch = true;
        }
    }
}
