/*
 * Once the media scanner has indexed a file, makes the returned content URI the device's default
 * phone ringtone, using the adapter's activity as the context.
 */
package app.ringtone.list;

import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;

public class RingtoneScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final SongAdapter adapter;

    public RingtoneScanListener(SongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public void onScanCompleted(String path, Uri uri) {
        RingtoneManager.setActualDefaultRingtoneUri(adapter.activity, RingtoneManager.TYPE_RINGTONE, uri);
    }
}
