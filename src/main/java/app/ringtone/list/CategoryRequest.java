/*
 * Volley string request for the full category list, sending fixed form parameters with category
 * set to "all". Volley sends getParams as the body only for POST or PUT, and the host fragment
 * argument is not kept.
 */
package app.ringtone.list;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class CategoryRequest extends StringRequest {

    public CategoryRequest(CategoriesFragment host, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("key", "YOUR_API_KEY");
        params.put("device", "oppo");
        params.put("category", "all");
        params.put("os", "android");
        params.put("ver", "7.7");

        return params;
    }
}
