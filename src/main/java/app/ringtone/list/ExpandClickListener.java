/*
 * Handles a tap on a song row's settings button. It copies the tapped row's item, URL and name
 * onto the adapter and builds the path that DownloadTask saves that song under. Then it takes one
 * of three paths: it collapses the row's extra buttons if they are showing, or passes the tap to
 * the adapter's item listener when the file is absent, or else marks the row expanded and rebinds
 * all rows.
 */
package app.ringtone.list;

import android.os.Environment;
import android.view.View;

import app.ringtone.common.AdConfig;
import app.util.NativeAdHelper;
import java.io.File;
import java.util.List;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class ExpandClickListener implements View.OnClickListener {
    private final int position;
    private final List items;
    private final SongAdapter.SongViewHolder holder;

    public ExpandClickListener(SongAdapter.SongViewHolder holder, int position, List items) {
        this.holder = holder;
        this.position = position;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.selectedItem = new RingtoneItem();
        SongAdapter adapter = holder.adapter;
        adapter.selectedItem = (RingtoneItem) adapter.items.get(this.position);
        adapter.selectedUrl = adapter.selectedItem.songUrl;
        adapter.selectedName = adapter.selectedItem.songName;
        // Downloads/myringtone/download/<song name>.mp3 is the path DownloadTask writes to, so an
        // existing file means the song is already downloaded; it becomes AdConfig.currentFile for
        // later steps.
        File currentFile = new File(NativeAdHelper.join(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), File.separator, "myringtone/download/"), NativeAdHelper.join(new StringBuilder(), holder.adapter.selectedName, ".mp3"));
        AdConfig.currentFile = currentFile;
        currentFile.getAbsolutePath();
        if (holder.moreButtons.getVisibility() == View.VISIBLE) {
            holder.moreButtons.setVisibility(View.GONE);
            holder.settingsButton.setBackgroundResource(R.drawable.down);
        } else if (!currentFile.exists()) {
            try {
                holder.adapter.listener.onItemClick(v, position, items);
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            adapter.expandedPosition = this.position;
            // Rebinding every row lets onBindViewHolder show the buttons only at expandedPosition
            // and hide them on the row opened before.
            adapter.notifyItemRangeChanged(0, adapter.items.size());
        }
    }
}
