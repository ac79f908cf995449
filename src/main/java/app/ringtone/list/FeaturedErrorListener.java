/*
 * Ignores request errors, so a failed load leaves the featured list as it was.
 */
package app.ringtone.list;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FeaturedErrorListener implements Response.ErrorListener {
    public FeaturedErrorListener(FeaturedFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
