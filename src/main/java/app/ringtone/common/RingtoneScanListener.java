/*
 * Completes a set-as-ringtone request: when the media scanner finishes indexing the chosen file,
 * the Uri it returns becomes the device's default ringtone, written with RingtoneAdapter's
 * activity as the Context.
 */
package app.ringtone.common;

import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;

public class RingtoneScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final RingtoneAdapter adapter;
    public RingtoneScanListener(RingtoneAdapter a) { adapter = a; }
    @Override
    public void onScanCompleted(String s, Uri u) {
        // The adapter checks write-settings access before
        // scanning.
        RingtoneManager.setActualDefaultRingtoneUri(adapter.activity, RingtoneManager.TYPE_RINGTONE, u);
    }
}
