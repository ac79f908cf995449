/*
 * Shows a growing grid of wallpaper previews, each cell itemWidth × itemHeight pixels. addPreviews
 * appends a page of Preview objects to items, which drives the grid, and to previewList, whose
 * JSON becomes sourceId; clearPreviews empties both lists. Binding loads the preview URL with
 * Picasso and shows a badge when a matching file already sits in the app's storage directory. A
 * tap passes the adapter position, URL and sourceId to the ItemClickListener.
 */
package app.wallpaper.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import common.utils.files.storage.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.ItemClickListener;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.entities.Preview;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.enums.PREVIEW_TYPE;

public class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * JSON of every preview in previewList with "ico_v" changed to "pic_v"; addPreviews rebuilds
     * it after each page.
     */
    public String sourceId;
    public final Activity activity;
    public LayoutInflater inflater;
    public int itemHeight;
    public int itemWidth;
    public int position;
    public ItemClickListener clickListener;


    public PreviewAdapter(Activity activity, int itemWidth, int itemHeight, ItemClickListener clickListener) {
        this.clickListener = clickListener;

        // Starts empty; getItemCount and onBindViewHolder read this list.
        this.items = new ArrayList();
        this.inflater = activity.getLayoutInflater();
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.activity = activity;
        new ColorDrawable(activity.getResources().getColor(R.color.preview_background_color)).setBounds(0, 0, this.itemWidth, this.itemHeight);
    }

    public ArrayList<Object> items;
    public ArrayList<Preview> previewList = new ArrayList<>();


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Every position is type 0, so a single PreviewViewHolder layout serves all cells.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        // Items that are not Preview objects are left unbound.
        if (this.items.get(i) instanceof Preview) {
            if (holder instanceof PreviewViewHolder) {
                final PreviewViewHolder previewViewHolder = (PreviewViewHolder) holder;

                if (this.items.get(i) instanceof Preview) {
                    final Preview preview = (Preview) this.items.get(i);
                    previewViewHolder.progressBar.bringToFront();
                    previewViewHolder.progressBar.setVisibility(View.VISIBLE);


                    // The enum name, lowercased, prefixes the file name checked below.
                    PREVIEW_TYPE preview_type = PREVIEW_TYPE.orsrc;


                    String url = preview.getUrl();
                    // Example: "a/ico_v/123.jpg" gives "123.jpg", and with the prefix the file
                    // checked is "orsrc123.jpg"; a URL with no slash gives lastIndexOf -1, so the
                    // whole URL is used.
                    String substring = url.substring(url.lastIndexOf("/") + 1);
                    File file = new File(StorageUtils.getDirectory(activity.getResources().getString(R.string.directory_name)), String.format("%s%s", new Object[]{preview_type.name().toLowerCase(), substring}));
                    // Both branches set the badge, because a recycled holder may still show the
                    // previous cell's state.
                    if (file.exists()) {

                        previewViewHolder.downloadedBadge.setVisibility(View.VISIBLE);
                    } else {

                        previewViewHolder.downloadedBadge.setVisibility(View.GONE);
                    }


                    RequestCreator requestCreator = Picasso.get().load(preview.getUrl());
                    int width = this.itemWidth;
                    int height = this.itemHeight;


                    // Picasso decodes the image at the cell's size rather than at full size.
                    requestCreator.resize(width, height);


                    requestCreator.into(previewViewHolder.imageView, new Callback() {
                        @Override
                        public void onError(Exception exc) {
                        }

                        @Override
                        @SuppressLint({"WrongConstant"})
                        public void onSuccess() {
                            // Only success hides the spinner; on error it stays visible.
                            previewViewHolder.progressBar.setVisibility(View.GONE);
                        }
                    });
                    previewViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // getAdapterPosition reads the holder's position at tap time, so it
                            // reflects inserts made after binding; it returns NO_POSITION when the
                            // holder is no longer bound.
                            clickListener.onItemClick(previewViewHolder.getAdapterPosition(), preview.getUrl(), sourceId);
                        }
                    });
                }

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // All cells use grid_item and get the adapter's fixed width and height.
        return new PreviewViewHolder(this.inflater.inflate(R.layout.grid_item, viewGroup, false), this.itemWidth, this.itemHeight);
    }

    public void addPreviews(Preview[] previewArr) {
        try {
            // Example: with 20 items and a page of 10, items grows to 30 and the insert is
            // reported as start 20, count 10. A null array throws in Arrays.asList before anything
            // is added, and the catch below skips the notify.
            this.items.addAll(Arrays.asList(previewArr));
            this.previewList.addAll(Arrays.asList(previewArr));
            this.sourceId = new Gson().toJson(this.previewList);
            // replaceAll takes a regex, but "ico_v" has no special characters, so it matches
            // literally.
            this.sourceId = this.sourceId.replaceAll("ico_v", "pic_v");

            // The inserted range starts where the list ended before this page.
            notifyItemRangeInserted(

                    this.items.size() - previewArr.length, previewArr.length);
        } catch (Exception e) {
            // Any exception ends the call here without notifying the RecyclerView.
            e.getMessage();
        }
    }

    public void clearPreviews() {
        this.items.clear();
        this.previewList.clear();
        // A full refresh, since every position has been removed.
        notifyDataSetChanged();

    }

    public static class PreviewViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView downloadedBadge;
        public ProgressBar progressBar;


        public PreviewViewHolder(View view, int i, int i2) {
            super(view);
            // Sets the cell's layout params to exactly i × i2 pixels, which onCreateViewHolder
            // passes as itemWidth and itemHeight.
            view.setLayoutParams(new RecyclerView.LayoutParams(i, i2));
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            this.progressBar.bringToFront();
            this.progressBar.setVisibility(View.VISIBLE);
            this.imageView = (ImageView) view.findViewById(R.id.image_view);
            this.downloadedBadge = (ImageView) view.findViewById(R.id.img_downloaded);
        }
    }
}
