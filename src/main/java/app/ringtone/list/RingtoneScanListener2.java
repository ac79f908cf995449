package app.ringtone.list;

import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;

public class RingtoneScanListener2 implements MediaScannerConnection.OnScanCompletedListener {

    private final RingtoneAdapter owner;

    public RingtoneScanListener2(RingtoneAdapter owner) {
        this.owner = owner;
    }

    /**
     * Sets the scanned file's content URI as the default ringtone (type 1 is TYPE_RINGTONE).
     */
    public void onScanCompleted(String path, Uri uri) {
        RingtoneManager.setActualDefaultRingtoneUri(owner.activity, 1, uri);
    }
}
