package app.ringtone.list;

import java.util.HashMap;
import java.util.Map;

public class CategoryRequest extends c.b.c.w.j {

    public CategoryRequest(FeaturedFragment2 host, int method, String url, c.b.c.p.b_2 listener, c.b.c.p.a_2 errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> k() {
        Map<String, String> params = new HashMap<>();
        params.put("key", "YOUR_API_KEY");
        params.put("device", "oppo");
        params.put("category", "all");
        params.put("os", "android");
        params.put("ver", "7.7");

        return params;
    }
}
