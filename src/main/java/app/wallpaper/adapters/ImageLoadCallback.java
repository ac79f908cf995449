package app.wallpaper.adapters;

import android.annotation.SuppressLint;

import c.i.a.e_2;

/**
 * Hides the row spinner once the image loads. On failure it only reads the message, so the spinner
 * stays.
 */
public class ImageLoadCallback implements e_2 {
    public final MyWallpaperAdapter.MyWallpaperViewHolder holder;

    public ImageLoadCallback(MyWallpaperAdapter adapter, MyWallpaperAdapter.MyWallpaperViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(Exception exc) {
        exc.getMessage();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void b() {
        this.holder.progressBar.setVisibility(8);
    }
}
