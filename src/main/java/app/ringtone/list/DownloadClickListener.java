/*
 * Handles a tap on a row's settings button. It stores the row's song URL and title in the adapter
 * and points AdConfig.downloadedFile at that song's expected mp3 path, then picks one of three
 * actions. An open options panel is collapsed. A song with no file on disk is passed to the
 * adapter's download listener. A song already on disk gets its panel expanded by rebinding the
 * rows.
 */
package app.ringtone.list;

import android.os.Environment;
import android.view.View;

import java.io.File;
import java.util.List;

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class DownloadClickListener implements View.OnClickListener {
    public final RingtoneAdapter.SongViewHolder holder;
    public final int position;
    public final List songs;

    public DownloadClickListener(RingtoneAdapter.SongViewHolder holder, int position, List songs) {
        this.holder = holder;
        this.position = position;
        this.songs = songs;
    }

    @Override
    public void onClick(View v) {
        RingtoneAdapter adAdapter = holder.adapter;

        adAdapter.selectedUrl = adAdapter.songs.get(position).url;
        adAdapter.selectedName = adAdapter.songs.get(position).title;
        // Built as Downloads/myringtone/download/<title>.mp3, the same folder and naming that
        // RingtoneAdapter's bind uses to choose the settings icon, so both agree on whether the
        // song is downloaded.
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "myringtone/download/",adAdapter.selectedName+".mp3");
        AdConfig.downloadedFile = f;
        String filepath = f.getAbsolutePath();
        if (holder.moreLayout.getVisibility() == View.VISIBLE) {
            holder.moreLayout.setVisibility(View.GONE);
            holder.settingsButton.setBackgroundResource(R.drawable.down);
        } else if (!f.exists()) {
            try {
              adAdapter.downloadListener.onItemClick(v,position,songs);
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            adAdapter.expandedPosition = position;
            // Every row is rebound, not just this one, so a row that was expanded before sees the
            // new expandedPosition and collapses.
            adAdapter.notifyItemRangeChanged(0, adAdapter.songs.size());
        }
    }
}
