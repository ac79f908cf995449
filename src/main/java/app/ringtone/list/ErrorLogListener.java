/*
 * Volley error listener that reads the error message and does nothing else, so a failed category
 * request leaves the screen unchanged.
 */
package app.ringtone.list;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorLogListener implements Response.ErrorListener {
    public ErrorLogListener(CategoriesFragment host) {
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
    }
}
