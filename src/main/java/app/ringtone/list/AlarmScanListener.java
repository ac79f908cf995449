/*
 * Once the media scanner has indexed a file, makes the returned content URI the device's default
 * alarm sound, using the adapter's activity as the context.
 */
package app.ringtone.list;

import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;

public class AlarmScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final RingtoneAdapter host;

    public AlarmScanListener(RingtoneAdapter host) {
        this.host = host;
    }

    @Override// android.media.MediaScannerConnection.OnScanCompletedListener
    public void onScanCompleted(String path, Uri uri) {
        RingtoneManager.setActualDefaultRingtoneUri(host.activity, RingtoneManager.TYPE_ALARM, uri);
    }
}
