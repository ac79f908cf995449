/*
 * Receives failed app-list requests and drops them; the activity argument is not kept, so an error
 * leaves the screen unchanged.
 */
package app.promo.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import selvovio.newringtones.ringtone.freeringtonesapp.More.PlayStoreActivity;

public class AppListErrorListener implements Response.ErrorListener {

    public AppListErrorListener(PlayStoreActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
