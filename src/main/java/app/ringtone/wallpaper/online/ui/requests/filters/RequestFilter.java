/*
 * Combines Volley request filters with OR, checking them in array order and stopping at the first
 * match; an empty array matches no request. It can hold DownloadRequest filters to act on several
 * tags at once.
 */
package app.ringtone.wallpaper.online.ui.requests.filters;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Accepts a request when any of the given filters accepts it.
 */
public class RequestFilter implements RequestQueue.RequestFilter {
    private final RequestQueue.RequestFilter[] filters;

    public RequestFilter(RequestQueue.RequestFilter[] filters) {
        this.filters = filters;
    }

    @Override
    public boolean apply(Request<?> request) {
        for (RequestQueue.RequestFilter filter : filters) {
            if (filter.apply(request)) {
                return true;
            }
        }
        return false;
    }
}
