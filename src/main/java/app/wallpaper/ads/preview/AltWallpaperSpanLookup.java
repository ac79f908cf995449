/*
 * Span-size lookup for the alternate wallpaper grid that gives every position exactly one column,
 * so items fill the grid evenly.
 */
package app.wallpaper.ads.preview;

import androidx.recyclerview.widget.GridLayoutManager;

public class AltWallpaperSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final AltWallpaperFragment fragment;

    public AltWallpaperSpanLookup(AltWallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // every item takes a single span
        return 1;
    }

}
