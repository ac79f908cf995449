/*
 * Handles a tap on a ringtone row. It first records the row's URL and title on the adapter, then
 * either starts a download of the missing mp3 or toggles playback of the cached copy. The
 * adapter's lastPosition names the row that owns the shared static RingtoneAdapter.mediaPlayer,
 * with -1 meaning none. The playback branches keep that field and the player's null state in step
 * before notifyDataSetChanged redraws the rows.
 */
package app.ringtone.list;

import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.IOException;

public class RingtoneItemClickListener implements View.OnClickListener {
    public final RingtoneAdapter adapter;
    public final int position;
    public final RingtoneAdapter.SongViewHolder holder;

    public RingtoneItemClickListener(RingtoneAdapter adapter, int position, RingtoneAdapter.SongViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedUrl = adapter.songs.get(position).url;
        adapter.selectedName = adapter.songs.get(position).title;
        // This is the same Downloads/myringtone/download/<title>.mp3 path the action buttons use,
        // so a cached file is found only by an exact title match.
        File ringtoneFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "myringtone/download/", adapter.selectedName + ".mp3");
        if (!ringtoneFile.exists()) {
            // Nothing plays on this tap. The task receives the URL and the title, in that order.
            adapter.new DownloadTask(null)
                    .execute(new String[]{adapter.selectedUrl, adapter.selectedName});
        } else {
            if (adapter.selectedUrl != null) {

                adapter.playingPosition = position;

                // Tapping the playing row again stops it. For example, lastPosition 3 and position
                // 3 release the player and reset lastPosition to -1.
                if (adapter.lastPosition == position) {
                    adapter.lastPosition = -1;
                    RingtoneAdapter.mediaPlayer.pause();
                    RingtoneAdapter.mediaPlayer.stop();
                    RingtoneAdapter.mediaPlayer.release();
                    RingtoneAdapter.mediaPlayer = null;
                    adapter.notifyDataSetChanged();
                } else if (adapter.lastPosition == -1) {
                    // No row owns a player, so a new one is created for this row's cached file.
                    adapter.lastPosition = position;
                    RingtoneAdapter.mediaPlayer = new MediaPlayer();
                    try {
                        // The source is the cached file, so the synchronous prepare() reads local
                        // data; a failure leaves no row owning the player.
                        RingtoneAdapter.mediaPlayer.setDataSource(ringtoneFile.getPath());
                        RingtoneAdapter.mediaPlayer.prepare();
                        RingtoneAdapter.mediaPlayer.start();
                        adapter.notifyDataSetChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                        adapter.lastPosition = -1;
                        RingtoneAdapter.mediaPlayer.release();
                        RingtoneAdapter.mediaPlayer = null;
                    }
                } else {
                    // Another row is playing. For example, lastPosition 2 and a tap on row 5
                    // release the old player, move ownership to 5 and start the new file.
                    adapter.lastPosition = position;
                    RingtoneAdapter.mediaPlayer.pause();
                    RingtoneAdapter.mediaPlayer.stop();
                    RingtoneAdapter.mediaPlayer.release();
                    RingtoneAdapter.mediaPlayer = null;
                    RingtoneAdapter.mediaPlayer = new MediaPlayer();
                    try {
                        RingtoneAdapter.mediaPlayer.setDataSource(ringtoneFile.getPath());
                        RingtoneAdapter.mediaPlayer.prepare();
                        RingtoneAdapter.mediaPlayer.start();
                        adapter.notifyDataSetChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                        adapter.lastPosition = -1;
                        RingtoneAdapter.mediaPlayer.release();
                        RingtoneAdapter.mediaPlayer = null;
                    }
                }
            }
        }
    }
}
