/*
 * Holds one process-wide Volley request queue and an ImageLoader backed by a small in-memory
 * bitmap cache, alongside URL constants built from a single base address. Callers obtain the
 * instance through getInstance, which creates it lazily on first use. They then enqueue requests,
 * optionally tagging them first, and can cancel queued requests that a filter accepts or reach the
 * queue's disk cache.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleySingleton {

    private static VolleySingleton mInstance;
    private final RequestQueue mRequestQueue;
    private final ImageLoader mImageLoader;

    private static final String TAG = "VolleySingleton";
public static final String WALLPAPERS_URL = "http://www.wallpaper-api.example/";


    /**
     * These paths carry no leading slash because WALLPAPERS_URL already ends in one, so the format
     * calls below join them directly.
     */
    private static final String API_PART = "free_ringtone_maker/setcaller_wallpaper.php";
    private static final String API_PART_CAT = "free_ringtone_maker/setcaller_wallpapercat.php";
    // API endpoints
    public static final String CATEGORIES_API_URL =
            String.format("%s%s?%s", WALLPAPERS_URL, API_PART_CAT, "action=categories");

    /**
     * This constant ends with a slash, while PAGES_URL does not.
     */
    public static final String CATEGORY_IMAGE_URL =
            String.format("%simages/black_cat/", WALLPAPERS_URL);
    public static final String PAGES_URL =
            String.format("%simages/pages", WALLPAPERS_URL);

    public static final String WALLPAPERS_API_URL =
            String.format("%s%s", WALLPAPERS_URL, API_PART);

    private VolleySingleton(Context context) {
        // Taking the application context keeps the long-lived queue from referencing whichever
        // Activity first called getInstance.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        mImageLoader = new ImageLoader(mRequestQueue, new VolleyImageCache());
    }

    public static VolleySingleton getInstance(Context context) {
        // Locking on the class makes the null check and construction atomic, so concurrent first
        // calls build only one instance; later callers' contexts are ignored.
        synchronized (VolleySingleton.class) {
            if (mInstance == null) {
                mInstance = new VolleySingleton(context);
            }
            return mInstance;
        }
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }

    public <T> void addToRequestQueue(Request<T> request, Object tag) {
        // The tag is set before enqueueing so the request is already tagged while it sits in the
        // queue.
        request.setTag(tag);
        addToRequestQueue(request);
    }

    public void cancelAll(RequestQueue.RequestFilter filter) {
        // Cancel every queued request the filter accepts
        mRequestQueue.cancelAll(filter);
    }

    public Cache getCache() {
        return mRequestQueue.getCache();
    }

    public static class VolleyImageCache implements ImageLoader.ImageCache {
        /**
         * With LruCache's default sizeOf, this limit counts entries, not bytes: at most 12 bitmaps
         * of any size are held, and the least recently used is evicted first.
         */
        private static final int IMAGE_CACHE_SIZE = 12;
        private final LruCache<String, Bitmap> cache;

        /**
         * The constructor is private, but the enclosing class can still create instances because
         * it is nested.
         */
        private VolleyImageCache() {
            cache = new LruCache<>(IMAGE_CACHE_SIZE);
        }

        @Override
        public Bitmap getBitmap(String url) {
            return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
        }
    }
}
