package app.ringtone.list;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ringtone.common.AdConfig;

/**
 * Sets AdConfig.downloadedFile as the ringtone. WRITE_SETTINGS is checked first, then
 * READ_EXTERNAL_STORAGE. The file is scanned so FavoriteRingtoneScanListener receives a content URI to
 * assign.
 */
public class SetRingtoneClickListener implements View.OnClickListener {
    public final RingtoneAdapter adapter;

    public SetRingtoneClickListener(RingtoneAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The buttons show only on the expanded row, so its file is the one to act on.
        app.ringtone.common.AdConfig.downloadedFile = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS) + java.io.File.separator + "myringtone/download/", adapter.songs.get(adapter.expandedPosition).title + ".mp3");
        if (!adapter.hasWriteSettingsPermission()) {
            adapter.openWriteSettings();
        } else {
            if (ContextCompat.checkSelfPermission(adapter.activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // The toast appears before the scan finishes, so it shows whatever the listener
                // later does.
                if (AdConfig.downloadedFile.exists()) {
                    Toast.makeText(adapter.activity, "Changed default ringtone", Toast.LENGTH_SHORT).show();
                    MediaScannerConnection.scanFile(adapter.activity,
                            new String[]{AdConfig.downloadedFile.getAbsolutePath()}, null,
                            new FavoriteRingtoneScanListener(adapter));
                }
            } else {
                // 1123 is the request code the activity receives.
                ActivityCompat.requestPermissions(adapter.activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1123);
            }
        }
    }
}
