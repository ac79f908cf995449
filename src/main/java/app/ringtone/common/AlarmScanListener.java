/*
 * Completes a set-as-alarm request: once the media scanner has indexed the chosen file, the Uri it
 * returns becomes the device's default alarm sound, written with RingtoneAdapter's activity as the
 * Context.
 */
package app.ringtone.common;

import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;

public class AlarmScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final RingtoneAdapter adapter;
    public AlarmScanListener(RingtoneAdapter a) { adapter = a; }
    @Override
    public void onScanCompleted(String s, Uri u) {
        // The adapter checks write-settings access before
        // starting the scan.
        RingtoneManager.setActualDefaultRingtoneUri(adapter.activity, RingtoneManager.TYPE_ALARM, u);
    }
}
