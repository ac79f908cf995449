package app.wallpaper.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.wallpaper.listeners.WallpaperActionHost;
import app.wallpaper.ui.WallpaperActionListener;

import b.g.a.g_2;

import c.i.a.c0;
import c.i.a.f0;
import c.i.a.s;
import c.i.a.v;
import c.i.a.w;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.entities.Preview;

/**
 * Pager of full-size previews. Each page is inflated from layoutResId, and its bitmap is also
 * written to externalCacheDir/sharing for later sharing.
 */
public class PreviewPagerAdapter extends b.b0.a.a_2 {
    public final WallpaperActionHost listener;
    public ArrayList<Object> items = new ArrayList();
    public LayoutInflater inflater;
    public int layoutResId;
    public ArrayList<Preview> previews = new ArrayList();

    public PreviewPagerAdapter(Context context, int i, WallpaperActionHost actionHost) {
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = i;
        new WeakReference(context);
        this.listener = actionHost;
    }

    @Override
    public void a(ViewGroup viewGroup, int i, Object obj) {
        // Pages are removed only when the page object is a RelativeLayout, so the root of
        // layoutResId must be one.
        if (obj instanceof RelativeLayout) {
            viewGroup.removeView((RelativeLayout) obj);
        }
    }

    @Override
    public int c() {
        return this.items.size();
    }

    @Override
    public Object e(ViewGroup viewGroup, int i) {
        Object cachedBitmap;
        // Items must be Preview. The list holds thumbnail urls; swapping the folder fetches the
        // full picture, e.g. ".../ico_v/12.jpg" becomes ".../pic_v/12.jpg".
        String url = ((Preview) this.items.get(i)).getUrl().replace("/ico_v/", "/pic_v/");
        View view = this.inflater.inflate(this.layoutResId, viewGroup, false);
        PreviewImageViewHolder previewImageViewHolder = new PreviewImageViewHolder(view);
        // 47 is the code of '/', so the name is everything after the last slash: "a/b/12.jpg"
        // gives "12.jpg". A url without a slash gives the whole url.
        String fileName = url.substring(url.lastIndexOf(47) + 1);
        SaveBitmapCallback saveBitmapCallback = new SaveBitmapCallback(previewImageViewHolder, fileName);
        // Keeping the callback as the view tag holds a reference to it for as long as the view
        // lives.
        previewImageViewHolder.imageView.setTag(saveBitmapCallback);
        w requestCreator = s.d().f(url);
        long nanoTime = System.nanoTime();
        f0.a();
        boolean hasImage = false;
        if ((requestCreator.c_4.a != null || requestCreator.c_4.b != 0) != false) {
            hasImage = true;
        }
        if (hasImage) {
            v request = requestCreator.a(nanoTime);
            String key = f0.b(request);
            // a bitmap already in the memory cache is shown and saved right away
            if (g_2.o(0) && (cachedBitmap = requestCreator.b_4.g(key)) != null) {
                requestCreator.b_4.a(saveBitmapCallback);
                previewImageViewHolder.imageView.setImageBitmap((Bitmap) cachedBitmap);
                previewImageViewHolder.progressBar.setVisibility(8);

                // This repeats the save in SaveBitmapCallback.b, so the two must stay in step: the
                // same folder, the same name, and JPEG at quality 100.
                String name = fileName;
                File externalCacheDir = previewImageViewHolder.rootView.getContext().getExternalCacheDir();
                File file = new File(externalCacheDir, "sharing");
                if (!file.exists()) {
                    file.mkdirs();
                }
                File outputFile = new File(file, name);
                // Any older file with this name is deleted first, so the newest bitmap for a name
                // always wins.
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                    ((Bitmap) cachedBitmap).compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                requestCreator.b_4.c(new c0(requestCreator.b_4, saveBitmapCallback, request, 0, 0, null, key, null, 0));
            }
        } else {
            s loader = requestCreator.b_4;
            loader.a(saveBitmapCallback);
        }
        // The root view is both added to the container and returned as the page key that f
        // compares by identity.
        viewGroup.addView(previewImageViewHolder.rootView);
        return previewImageViewHolder.rootView;
    }

    @Override
    public boolean f(View view, Object obj) {
        return view == obj;
    }

    public abstract class PagerViewHolder {
        public View rootView;

        public PagerViewHolder(View view) {
            this.rootView = view;
        }
    }

    public class PreviewImageViewHolder extends PagerViewHolder {
        public ProgressBar progressBar;
        public ImageView imageView;

        public PreviewImageViewHolder(View view) {
            super(view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            this.imageView = (ImageView) this.rootView.findViewById(R.id.image_view);
            this.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ((WallpaperActionListener) PreviewPagerAdapter.this.listener).onPreviewAction("long");
                    // Returning false leaves the long press unconsumed. The host must implement
                    // WallpaperActionListener, or the cast throws.
                    return false;
                }
            });
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((WallpaperActionListener) PreviewPagerAdapter.this.listener).onPreviewAction("click");
                }
            });
        }
    }
}
