/*
 * Writes the Uri the media scanner hands back, not the file path, as the default phone ringtone,
 * using the adapter's activity as Context; the path argument is not read.
 */
package app.ringtone.list;

import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;

public class FavoriteRingtoneScanListener implements MediaScannerConnection.OnScanCompletedListener {

    private final RingtoneAdapter owner;

    public FavoriteRingtoneScanListener(RingtoneAdapter owner) {
        this.owner = owner;
    }

    /**
     * Sets the scanned file's content URI as the default ringtone.
     */
    public void onScanCompleted(String path, Uri uri) {
        RingtoneManager.setActualDefaultRingtoneUri(owner.activity, RingtoneManager.TYPE_RINGTONE, uri);
    }
}
