/*
 * Picasso callback for one saved-wallpaper cell: a successful load hides that holder's progress
 * bar, while an error leaves the bar showing.
 */
package app.wallpaper.adapters;

import android.annotation.SuppressLint;
import android.view.View;

import com.squareup.picasso.Callback;

public class ImageLoadCallback implements Callback {
    public final MyWallpaperAdapter.MyWallpaperViewHolder holder;

    public ImageLoadCallback(MyWallpaperAdapter adapter, MyWallpaperAdapter.MyWallpaperViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError(Exception exc) {
        exc.getMessage();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onSuccess() {
        this.holder.progressBar.setVisibility(View.GONE);
    }
}
