/*
 * Handles the allow button of MainActivity's privacy dialog: it closes the dialog and records true
 * under the "Privacy" key through the activity's privacyEditor, applied and then committed.
 */
package app.ringtone.common;

import android.app.Dialog;
import android.view.View;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;

public class PrivacyAllowListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;
    public PrivacyAllowListener(MainActivity a, Dialog d) { activity = a; dialog = d; }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.privacyEditor.putBoolean("Privacy", true);
        activity.privacyEditor.apply();
        activity.privacyEditor.commit();
    }
}
