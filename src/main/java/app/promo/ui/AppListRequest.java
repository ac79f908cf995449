/*
 * Volley string request for the promoted-app list that sends a fixed app key and a device value of
 * 0 as form parameters.
 */
package app.promo.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import selvovio.newringtones.ringtone.freeringtonesapp.More.PlayStoreActivity;

public class AppListRequest extends StringRequest {

    public AppListRequest(PlayStoreActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getParams() {
        // Volley sends these as the encoded body of POST or PUT requests; a GET request does not
        // include them.
        Map<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("device", "0");
        return params;
    }
}
