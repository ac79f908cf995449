package app.ringtone.common;

import android.app.Dialog;
import android.view.View;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.Permission;

/**
 * "Not now" button of the privacy dialog shown from Permission.
 */
public class NotNowClickListener implements View.OnClickListener {
    public NotNowClickListener(Permission p, Dialog d) { this.dialog = d; }
    public final Dialog dialog;
    @Override
    public void onClick(View v) {
        // Clears AdConfig.showPrivacy, so Home does not show its privacy dialog. Unlike the allow
        // button, no consent is recorded.
        AdConfig.showPrivacy = false;
        dialog.dismiss();
    }
}
