/*
 * Receives the result of a media scan and makes the scanned file's content URI the device's
 * default alarm sound, using the adapter's activity as the context for the settings write.
 */
package app.ringtone.list;

import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;

public class DefaultAlarmScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final SongAdapter adapter;

    public DefaultAlarmScanListener(SongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScanCompleted(String path, Uri u) {
        RingtoneManager.setActualDefaultRingtoneUri(adapter.activity, RingtoneManager.TYPE_ALARM, u);
    }
}
