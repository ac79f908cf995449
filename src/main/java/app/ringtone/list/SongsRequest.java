package app.ringtone.list;

import java.util.HashMap;
import java.util.Map;

import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.SubCategoryListActivity;

public class SongsRequest extends c.b.c.w.j {
    public final SubCategoryListActivity activity;

    public SongsRequest(SubCategoryListActivity host, int method, String url, c.b.c.p.b_2 response, c.b.c.p.a_2 errorLoadListener) {
        super(method, url, response, errorLoadListener);
        this.activity = host;
    }

    @Override
    public Map<String, String> k() {
        Map<String, String> params = new HashMap<>();
        params.put("key", "YOUR_API_KEY");
        params.put("device", "oppo");
        params.put("category", this.activity.title);
        params.put("os", "android");
        params.put("ver", "7.7");

        return params;
    }
}
