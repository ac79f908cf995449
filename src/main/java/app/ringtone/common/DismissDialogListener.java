/*
 * Click listener that cancels the given dialog, which also runs any cancel listener set on that
 * dialog.
 */
package app.ringtone.common;

import android.app.Dialog;
import android.view.View;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(MainActivity mainActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
