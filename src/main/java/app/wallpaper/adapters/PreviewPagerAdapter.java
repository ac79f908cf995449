/*
 * Pages through full-size previews in a ViewPager. For each page, instantiateItem turns the URL's
 * "/ico_v/" segment into "/pic_v/" and inflates layoutResId. Picasso then delivers the bitmap to a
 * SaveBitmapCallback, which shows it and saves a copy named after the URL's last segment. The
 * page's root view is the page key, and destroyItem removes it only when it is a RelativeLayout,
 * so the layout's root must be one. Taps and long presses on the image call toggleControls on the
 * WallpaperActionHost with "click" or "long".
 */
package app.wallpaper.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import app.wallpaper.listeners.WallpaperActionHost;

import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.entities.Preview;

public class PreviewPagerAdapter extends PagerAdapter {
    public final WallpaperActionHost listener;
    /**
     * Must hold Preview objects; instantiateItem casts each one without checking.
     */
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
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        if (obj instanceof RelativeLayout) {
            viewGroup.removeView((RelativeLayout) obj);
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // Example: "a/ico_v/12.jpg" becomes "a/pic_v/12.jpg"; URLs without "/ico_v/" are used
        // unchanged.
        String url = ((Preview) this.items.get(i)).getUrl().replace("/ico_v/", "/pic_v/");
        View view = this.inflater.inflate(this.layoutResId, viewGroup, false);
        PreviewImageViewHolder previewImageViewHolder = new PreviewImageViewHolder(view);
        // The name is everything after the last slash: "a/b/12.jpg"
        // gives "12.jpg". A url without a slash gives the whole url.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        SaveBitmapCallback saveBitmapCallback = new SaveBitmapCallback(previewImageViewHolder, fileName);
        // Picasso holds Target objects only weakly, so storing the callback as the view's tag
        // keeps it reachable until the load finishes.
        previewImageViewHolder.imageView.setTag(saveBitmapCallback);
        Picasso.get().load(url).into(saveBitmapCallback);
        // The root view is both added to the container and returned as the page key that
        // isViewFromObject compares by identity.
        viewGroup.addView(previewImageViewHolder.rootView);
        return previewImageViewHolder.rootView;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Pages match by identity, because instantiateItem returns the same root view it added.
        return view == obj;
    }

    /**
     * Base holder that keeps the inflated page root, used as the page key and as the source of the
     * Context in SaveBitmapCallback.
     */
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
            // The spinner stays visible until SaveBitmapCallback hides it on a successful load.
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            this.imageView = (ImageView) this.rootView.findViewById(R.id.image_view);
            this.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    PreviewPagerAdapter.this.listener.toggleControls("long");
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PreviewPagerAdapter.this.listener.toggleControls("click");
                }
            });
        }
    }
}
