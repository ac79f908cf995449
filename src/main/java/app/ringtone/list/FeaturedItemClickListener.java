/*
 * Handles clicks once FeaturedResponseListener has installed it: it stores the tapped song's URL
 * and name on the fragment and starts a FeaturedDownloadTask unless
 * Downloads/myringtone/download/<name>.mp3 already exists. A null URL does nothing.
 */
package app.ringtone.list;

import android.os.Environment;
import android.view.View;

import java.io.File;
import java.util.List;

public class FeaturedItemClickListener implements SongAdapter.ItemClickListener {
    public final FeaturedResponseListener owner;

    public FeaturedItemClickListener(FeaturedResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position, List<Object> list) {
        RingtoneItem song = (RingtoneItem) list.get(position);
        owner.fragment.songUrl = song.songUrl;
        owner.fragment.fileName = song.songName;
        try {
            if (owner.fragment.songUrl != null) {
                File song1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "myringtone/download/", owner.fragment.fileName + ".mp3");
                song1.getAbsolutePath();
                if (song1.exists()) {
                    return;
                }
                // The task is an inner class, so it is created through the fragment instance it
                // belongs to; any exception is caught and dropped.
                owner.fragment.new FeaturedDownloadTask().execute(owner.fragment.songUrl, owner.fragment.fileName);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
