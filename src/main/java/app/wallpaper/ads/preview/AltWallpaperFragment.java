package app.wallpaper.ads.preview;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The preview grid of every category (category 0), with its own tap, span and paging listeners.
 */
public class AltWallpaperFragment extends WallpaperFragment {

    @Override
    public void setGridListeners(GridLayoutManager layoutManager) {
        previewAdapter.clickListener = new AltWallpaperClickListener(this);
        layoutManager.setSpanSizeLookup(new AltWallpaperSpanLookup(this));
        scrollListener = new AltWallpaperScrollListener(this, layoutManager);
    }
}
