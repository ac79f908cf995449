package app.ringtone.core.base.tasks;

import selvovio.newringtones.ringtone.freeringtonesapp.Create_Tune.Neev_CreateRingtone;

/** Closes the name-tune task's progress dialog; posted 4 s after the new file is registered. */
public class TaskFinishRunnable implements Runnable {
    public final Neev_CreateRingtone.CreateRingtoneTask task;

    public TaskFinishRunnable(Neev_CreateRingtone.CreateRingtoneTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.progressDialog != null && task.progressDialog.isShowing()) {
            task.progressDialog.dismiss();
        }
    }
}
