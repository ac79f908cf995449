/*
 * Handles the allow button of the Permission screen's privacy dialog: it closes the dialog and
 * stores true under the "Privacy" key through that screen's shared preferences editor.
 */
package app.ringtone.common;

import android.app.Dialog;
import android.view.View;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.Permission;

public class AllowClickListener implements View.OnClickListener {
    public final Permission permission;
    public final Dialog dialog;
    public AllowClickListener(Permission p, Dialog d) { permission = p; dialog = d; }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        permission.sharedPreferencesEditor.putBoolean("Privacy", true);
        // apply() saves in the background; commit() then saves synchronously, and its result is
        // ignored.
        permission.sharedPreferencesEditor.apply();
        permission.sharedPreferencesEditor.commit();
    }
}
