/*
 * Finds or creates a named folder under the public Downloads directory and checks that external
 * storage is mounted and permitted. Both storage permissions are requested together, but the check
 * and the rationale test look only at the first one.
 */
package common.utils.files.storage;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

/** The public folder the wallpapers are saved in, and the storage permission it needs. */
public class StorageUtils {
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Download/&lt;name&gt;, made when missing. */
    public static File getDirectory(String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        // The folder is returned even when mkdirs returns false, which also happens when the
        // folder already exists.
        dir.mkdirs();
        return dir;
    }

    public static boolean isStorageReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, requestCode);
    }

    public static boolean shouldShowPermissionRationale(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, PERMISSIONS[0]);
    }
}
