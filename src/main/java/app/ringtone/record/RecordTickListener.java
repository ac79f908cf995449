/*
 * Animates the fragment's recording status text on each chronometer tick by appending one, two or
 * three dots, using sessionCount as a counter from 0 to 2.
 */
package app.ringtone.record;

import android.widget.Chronometer;

import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.RecodTune.RecordFragment;

public class RecordTickListener implements Chronometer.OnChronometerTickListener {
    public final RecordFragment fragment;

    public RecordTickListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    public void onChronometerTick(Chronometer chronometer) {
        int i = this.fragment.sessionCount;
        if (i == 0) {
            this.fragment.statusText.setText(this.fragment.getString(R.string.record_in_progress) + ".");
        } else if (i == 1) {
            this.fragment.statusText.setText(this.fragment.getString(R.string.record_in_progress) + "..");
        } else if (i == 2) {
            this.fragment.statusText.setText(this.fragment.getString(R.string.record_in_progress) + "...");
            // Set to -1 so the increment below brings it back to 0, and the fourth tick shows one
            // dot again.
            this.fragment.sessionCount = -1;
        }
        this.fragment.sessionCount++;
    }
}
