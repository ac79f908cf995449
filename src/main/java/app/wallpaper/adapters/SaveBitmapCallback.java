/*
 * Picasso target for one pager page. When the bitmap arrives it shows it in the page's image view
 * and hides the spinner. It then writes the bitmap as a JPEG at quality 100 to a "sharing" folder
 * in the app's external cache, under fileName. A failed load leaves the page unchanged, and write
 * errors are only printed.
 */
package app.wallpaper.adapters;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBitmapCallback implements Target {
    public final PreviewPagerAdapter.PreviewImageViewHolder holder;
    public final String fileName;

    public SaveBitmapCallback(PreviewPagerAdapter.PreviewImageViewHolder holder, String fileName) {
        this.holder = holder;
        this.fileName = fileName;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        holder.imageView.setImageBitmap(bitmap);
        holder.progressBar.setVisibility(View.GONE);

        String name = fileName;

        File cacheDir = holder.rootView.getContext().getExternalCacheDir();
        File file = new File(cacheDir, "sharing");
        if (!file.exists()) {
            file.mkdirs();
        }
        File outputFile = new File(file, name);
        if (outputFile.exists()) {
            // Any existing file with the same name, such as one saved by an earlier page, is
            // deleted and written again from this bitmap.
            outputFile.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
            // Quality 100 is the highest JPEG setting; the write happens in this load callback.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBitmapFailed(Exception exc, Drawable drawable) {
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }
}
