package ringtone.app.shared.core.recording;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Keeps one entry per finished recording in the "recordings" preferences: name_i, path_i and
 * length_i (ms), with "count" entries in all. A null name stands for the file's own name.
 */
public class RecordingStore {
    public final SharedPreferences prefs;

    public RecordingStore(Context context) {
        prefs = context.getSharedPreferences("recordings", Context.MODE_PRIVATE);
    }

    public void addRecording(String name, String path, long lengthMs) {
        int count = prefs.getInt("count", 0);
        prefs.edit()
                .putString("name_" + count, name != null ? name : new File(path).getName())
                .putString("path_" + count, path)
                .putLong("length_" + count, lengthMs)
                .putInt("count", count + 1)
                .apply();
    }
}
