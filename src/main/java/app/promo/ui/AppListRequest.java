package app.promo.ui;

import c.b.c.p;

import java.util.HashMap;
import java.util.Map;

import selvovio.newringtones.ringtone.freeringtonesapp.More.PlayStoreActivity;

public class AppListRequest extends c.b.c.w.j {

    public AppListRequest(PlayStoreActivity activity, int method, String url, p.b_2 listener, p.a_2 errorListener) {
        super(method, url, listener, errorListener);
    }

    /**
     * Both parameters are constants, so every request sends the same appkey and device "0".
     */
    @Override
    public Map<String, String> k() {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("device", "0");
        return params;
    }
}
