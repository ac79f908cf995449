/*
 * Once the media scanner has indexed a file, makes the returned content URI the device's default
 * notification sound, using the adapter's activity as the context.
 */
package app.ringtone.list;

import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;

public class NotificationScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final SongAdapter adapter;

    public NotificationScanListener(SongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public void onScanCompleted(String path, Uri uri) {
        RingtoneManager.setActualDefaultRingtoneUri(adapter.activity, RingtoneManager.TYPE_NOTIFICATION, uri);
    }
}
