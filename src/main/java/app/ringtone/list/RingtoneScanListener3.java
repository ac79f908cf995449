package app.ringtone.list;

import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Marks the scanned file as the system default of type 2 once the media scanner reports its
 * content Uri.
 */
public class RingtoneScanListener3 implements MediaScannerConnection.OnScanCompletedListener {
    public final RingtoneAdapter adapter;

    public RingtoneScanListener3(RingtoneAdapter adapter) {
        this.adapter = adapter;
    }

    public void onScanCompleted(String path, Uri uri) {
        RingtoneManager.setActualDefaultRingtoneUri(this.adapter.activity, 2, uri);
    }
}
