/*
 * Volley string request for the songs of one category. It sends the same fixed form parameters as
 * the category request, with category taken from the activity's title.
 */
package app.ringtone.list;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.SubCategoryListActivity;

public class SongsRequest extends StringRequest {
    public final SubCategoryListActivity activity;

    public SongsRequest(SubCategoryListActivity host, int method, String url, Response.Listener<String> response, Response.ErrorListener errorLoadListener) {
        super(method, url, response, errorLoadListener);
        this.activity = host;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("key", "YOUR_API_KEY");
        params.put("device", "oppo");
        // Read when Volley asks for the parameters, not at construction, so title must be set
        // before the request is sent.
        params.put("category", this.activity.title);
        params.put("os", "android");
        params.put("ver", "7.7");

        return params;
    }
}
