/*
 * Handles a tap on a song row: stores the tapped item's URL and file name on the owning activity.
 * It then starts that activity's DownloadTask unless the matching mp3 already exists in the
 * download folder.
 */
package app.ringtone.list;

import android.os.Environment;
import android.view.View;

import java.io.File;
import java.util.List;

import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.SubCategoryListActivity;

public class SongClickListener implements SongAdapter.ItemClickListener {
    public final SongsLoadListener owner;

    public SongClickListener(SongsLoadListener owner) {
        this.owner = owner;
    }

    @Override // app.ringtone.list.SongAdapter.ItemClickListener
    public void onItemClick(View view, int position, List<Object> myitems) {
        RingtoneItem ringtoneItem = (RingtoneItem) myitems.get(position);

        owner.activity.downloadUrl = ringtoneItem.songUrl;
        // Keeps only the last path segment, so "a/b/tone" becomes "tone"; a null name stays null.
        owner.activity.fileName = ringtoneItem.songName == null ? null : new File(ringtoneItem.songName).getName();

        if (owner.activity.downloadUrl != null) {

            try {
                // Target is <public Downloads>/myringtone/download/<fileName>.mp3, and ".mp3" is
                // appended even if the name already has an extension.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        + File.separator + "myringtone/download/", owner.activity.fileName + ".mp3");

                file.getAbsolutePath();

                // If the file is already there, nothing further happens on this tap.
                if (!file.exists()) {

                    owner.activity.new DownloadTask().execute(owner.activity.downloadUrl, owner.activity.fileName);
                }
            } catch (Exception e) {

                e.getMessage();
            }
        }
    }
}
