package app.ringtone.list;

import android.app.ProgressDialog;

import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.SubCategoryListActivity;

public class ProgressErrorListener implements c.b.c.p.a_2 {
    public final ProgressDialog dialog;

    public ProgressErrorListener(SubCategoryListActivity owner, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override // c.b.c.p.a_2
    public void h(c.b.c.t error) {

        if (dialog != null) {

            if (dialog.isShowing()) {

                dialog.dismiss();
            }
        }
    }
}
