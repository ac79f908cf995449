package app.ringtone.list;

import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Marks the scanned file as the default notification sound once the media scanner reports its
 * content Uri.
 */
public class FavoriteNotificationScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final RingtoneAdapter adapter;

    public FavoriteNotificationScanListener(RingtoneAdapter adapter) {
        this.adapter = adapter;
    }

    public void onScanCompleted(String path, Uri uri) {
        RingtoneManager.setActualDefaultRingtoneUri(this.adapter.activity, RingtoneManager.TYPE_NOTIFICATION, uri);
    }
}
