/*
 * Completes a set-as-notification request: after the media scanner indexes the chosen file, the
 * Uri it returns is written as the default notification sound, using RingtoneAdapter's activity as
 * the Context.
 */
package app.ringtone.common;

import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;

public class NotificationScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final RingtoneAdapter adapter;
    public NotificationScanListener(RingtoneAdapter a) { adapter = a; }
    @Override
    public void onScanCompleted(String s, Uri u) {
        // Writing it needs the write-settings grant the
        // adapter checks before scanning.
        RingtoneManager.setActualDefaultRingtoneUri(adapter.activity, RingtoneManager.TYPE_NOTIFICATION, u);
    }
}
