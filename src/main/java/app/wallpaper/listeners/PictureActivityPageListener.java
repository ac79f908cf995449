package app.wallpaper.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity;

/**
 * Tracks page changes in the picture viewer, acting only in onPageSelected.
 */
public class PictureActivityPageListener implements ViewPager.OnPageChangeListener {
    public final HD_PictureActivity activity;

    public PictureActivityPageListener(HD_PictureActivity HD_activity) {
        activity = HD_activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A new page shows the controls again; WallpaperActionListener reads true as "controls
        // shown", so the next long press hides them again.
        activity.closeButton.setVisibility(View.VISIBLE);
        activity.topLayout.setVisibility(View.VISIBLE);
        activity.isFirstLaunch = true;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
