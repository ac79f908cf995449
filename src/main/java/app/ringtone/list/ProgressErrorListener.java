/*
 * Error listener for a Volley request that closes the progress dialog if one was given and it is
 * still showing. The activity argument is not stored and the error is otherwise ignored.
 */
package app.ringtone.list;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.SubCategoryListActivity;

public class ProgressErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public ProgressErrorListener(SubCategoryListActivity owner, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError error) {

        if (dialog != null) {

            if (dialog.isShowing()) {

                dialog.dismiss();
            }
        }
    }
}
