package app.wallpaper.adapters;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import c.i.a.b0;
import c.i.a.s;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the loaded bitmap, hides the spinner and writes a JPEG copy to externalCacheDir/sharing
 * under fileName.
 */
public class SaveBitmapCallback implements b0 {
    public final PreviewPagerAdapter.PreviewImageViewHolder holder;
    public final String fileName;

    public SaveBitmapCallback(PreviewPagerAdapter.PreviewImageViewHolder holder, String fileName) {
        this.holder = holder;
        this.fileName = fileName;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void b(Bitmap bitmap, s.d_2 from) {
        holder.imageView.setImageBitmap(bitmap);
        holder.progressBar.setVisibility(8);

        String name = fileName;

        File cacheDir = holder.rootView.getContext().getExternalCacheDir();
        File file = new File(cacheDir, "sharing");
        if (!file.exists()) {
            file.mkdirs();
        }
        File outputFile = new File(file, name);
        // The delete comes before the write, so the file only ever holds this bitmap.
        if (outputFile.exists()) {
            outputFile.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(Exception exc, Drawable drawable) {
    }
}
