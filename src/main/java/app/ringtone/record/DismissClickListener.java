/*
 * Closes the RecordingService's dialog when tapped; any exception, such as a null dialog, is
 * caught and ignored.
 */
package app.ringtone.record;

import android.view.View;

import selvovio.newringtones.ringtone.freeringtonesapp.RecodTune.RecordingService;

public class DismissClickListener implements View.OnClickListener {
    public final RecordingService service;

    public DismissClickListener(RecordingService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        try {
            this.service.dialog.dismiss();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
