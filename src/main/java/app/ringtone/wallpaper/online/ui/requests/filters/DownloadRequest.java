/*
 * Volley queue filter, for example for RequestQueue.cancelAll: matches a request whose tag equals
 * the given string; an untagged request never matches.
 */
package app.ringtone.wallpaper.online.ui.requests.filters;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Accepts the requests tagged with the given tag.
 */
public class DownloadRequest implements RequestQueue.RequestFilter {
    private final String tag;

    public DownloadRequest(String tag) {
        this.tag = tag;
    }

    @Override
    public boolean apply(Request<?> request) {
        return tag.equals(request.getTag());
    }
}
