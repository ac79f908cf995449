/*
 * Volley string request for the popular list that sends fixed form fields.
 */
package app.ringtone.list;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class PopularRingtoneRequest extends StringRequest {

    public PopularRingtoneRequest(FeaturedFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getParams() {
        HashMap map2 = new HashMap();
        map2.put("key", "YOUR_API_KEY");
        map2.put("device", "oppo");
        map2.put("os", "android");
        map2.put("ver", "7.7");
        return map2;
    }

}
