/*
 * Wraps one private SharedPreferences file named "var_" plus the package name, offering int and
 * string reads and writes that catch every exception. Reads fall back to 0 or an empty string for
 * a missing key or a failure, and writes commit synchronously.
 */
package app.ringtone.common;

import android.content.Context;
import android.content.SharedPreferences;

public class VariablePrefs {
    public Context context;
    /**
     * Reassigned on every call, so it holds the file opened last and stays null until the first
     * call.
     */
    public SharedPreferences prefs;

    public VariablePrefs(Context context) {
        this.context = context;
    }

    public int getInt(String str) {
        try {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("var_" + this.context.getPackageName(), Context.MODE_PRIVATE);
            this.prefs = sharedPreferences;
            // A key never written returns 0, so a stored 0 and an absent key look the same to
            // callers.
            return sharedPreferences.getInt(str, 0);
        } catch (Exception unused) {
            return 0;
        }
    }

    public String getString(String str) {
        try {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("var_" + this.context.getPackageName(), Context.MODE_PRIVATE);
            this.prefs = sharedPreferences;
            return sharedPreferences.getString(str, "");
        } catch (Exception unused) {
            return "";
        }
    }

    public void putInt(String str, int value) {
        try {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("var_" + this.context.getPackageName(), Context.MODE_PRIVATE);
            this.prefs = sharedPreferences;
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt(str, value);
            // commit writes to disk before returning and blocks the calling thread; its success
            // result is ignored.
            edit.commit();
        } catch (Exception unused) {
        }
    }

    public void putString(String str, String value) {
        try {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("var_" + this.context.getPackageName(), Context.MODE_PRIVATE);
            this.prefs = sharedPreferences;
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(str, value);
            edit.commit();
        } catch (Exception unused) {
        }
    }
}
