/*
 * Feeds a RecyclerView from a list of AppInfo: each row is inflated from item_download, gets its
 * icon loaded with Glide from nativeIcon and its name from nativeTitle. Each bound row also gets
 * an AppItemClickListener that reads this adapter's apps and activity fields when tapped, so both
 * must stay valid while rows are on screen.
 */
package app.promo.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class AppListAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<AppInfo> apps;
    /**
     * Overwritten on every onCreateViewHolder call, so it only ever refers to the newest row view.
     */
    public View lastInflatedView;
    public LayoutInflater inflater;

    public AppListAdapter(Activity activity, List<AppInfo> apps) {
        this.activity = activity;
        this.apps = apps;
        // Obtained once from the activity and reused for every row.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates AppViewHolder instances.
        AppViewHolder appHolder = (AppViewHolder) holder;
        Glide.with(activity).load(apps.get(position).nativeIcon).into(appHolder.thumbnail);
        appHolder.appName.setText(apps.get(position).nativeTitle);
        // A fresh listener on each bind, because a recycled holder may now show another position
        // and must open that app.
        appHolder.itemView.setOnClickListener(new AppItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        lastInflatedView = inflater.inflate(R.layout.item_download, parent, false);
        return new AppViewHolder(lastInflatedView);

    }

    /**
     * Looks up the icon and name views once per inflated row so binding does not search the view
     * tree again.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView appName;

        public AppViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.img_thumb);
            appName = (TextView) view.findViewById(R.id.txt_app_name);
        }
    }
}
