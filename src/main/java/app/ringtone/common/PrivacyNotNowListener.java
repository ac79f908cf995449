/*
 * Handles the not-now button of MainActivity's privacy dialog: it only closes the dialog, saves
 * nothing and does not keep the activity argument.
 */
package app.ringtone.common;

import android.app.Dialog;
import android.view.View;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;

public class PrivacyNotNowListener implements View.OnClickListener {
    public PrivacyNotNowListener(MainActivity a, Dialog d) { this.dialog = d; }
    public final Dialog dialog;
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
