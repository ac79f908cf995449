/*
 * Lists wallpaper files as fixed-size cards in a RecyclerView. Each bind sizes the card to width ×
 * height, and Picasso decodes the file resized and center-cropped to that size. The bind also
 * attaches a DownloadClickListener for that position, and ImageLoadCallback hides the cell's
 * spinner when the image arrives. The prefs field is created in onCreateViewHolder and read by the
 * click and dismiss listeners, so it is null until the first holder exists.
 */
package app.wallpaper.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ringtone.common.VariablePrefs;
import app.util.NativeAdHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class MyWallpaperAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    /**
     * Not copied; getItemCount and the listeners index this same array by bind position.
     */
    public final File[] files;
    public final int width;
    public final int height;
    /**
     * Replaced with a new VariablePrefs on each onCreateViewHolder call.
     */
    public VariablePrefs prefs;

    public MyWallpaperAdapter(Activity activity, int width, int height, File[] files) {
        this.activity = activity;
        this.files = files;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getItemCount() {
        return files.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyWallpaperViewHolder viewHolder = (MyWallpaperViewHolder) holder;
        // Each card gets these exact pixel dimensions on every bind, whatever size the layout
        // declares.
        viewHolder.cardView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        viewHolder.cardView.setMinimumHeight(10);

        String message = "onBindViewHolder: " + files[position];
        RequestCreator requestCreator = Picasso.get().load(files[position]);
        int targetWidth = width;
        int targetHeight = height;
        // Resizing to the cell size makes Picasso decode a bitmap no larger than the cell; Picasso
        // requires resize before centerCrop.
        requestCreator.resize(targetWidth, targetHeight);


        requestCreator.centerCrop();

        requestCreator.into(viewHolder.imageView, new ImageLoadCallback(this, viewHolder));

        // A new listener per bind carries this bind's position to the click.
        viewHolder.itemView.setOnClickListener(new DownloadClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = NativeAdHelper.inflate(parent, R.layout.mywallpaper, parent, false);
        prefs = new VariablePrefs(activity);

        return new MyWallpaperViewHolder(view);
    }

    public class MyWallpaperViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final ProgressBar progressBar;
        public final CardView cardView;

        public MyWallpaperViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.image_view);
            cardView = (CardView) view.findViewById(R.id.card1);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            // The spinner is shown when the holder is created and hidden by ImageLoadCallback once
            // an image loads.
            progressBar.bringToFront();
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
