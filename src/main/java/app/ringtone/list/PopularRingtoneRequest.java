package app.ringtone.list;

import java.util.HashMap;
import java.util.Map;

public class PopularRingtoneRequest extends c.b.c.w.j {

    public PopularRingtoneRequest(FeaturedFragment fragment, int method, String url, c.b.c.p.b_2 listener, c.b.c.p.a_2 errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> k() {
        HashMap map2 = new HashMap();
        map2.put("key", "YOUR_API_KEY");
        map2.put("device", "oppo");
        map2.put("os", "android");
        map2.put("ver", "7.7");
        return map2;
    }

}
