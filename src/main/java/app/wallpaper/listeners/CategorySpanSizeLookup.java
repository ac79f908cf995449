/*
 * Gives every grid position a span size of one, so each item fills exactly one column; the adapter
 * check does not change the returned value.
 */
package app.wallpaper.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.Objects;

import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_CategoryWallpapersActivity;

public class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final HD_CategoryWallpapersActivity activity;

    public CategorySpanSizeLookup(HD_CategoryWallpapersActivity HD_activity) {
        activity = HD_activity;
    }

    @Override
    public int getSpanSize(int position) {
        if (activity.adapter != null) {
            Objects.requireNonNull(activity.adapter);
        }
        return 1;
    }
}
