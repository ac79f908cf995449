package selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import b.p.g0.a_2;

import c.b.c.b_2;
import c.b.c.n;
import c.b.c.o;
import c.b.c.w.g_2;

/**
 * One shared instance per process holds both the request queue and the image loader.
 */
public class VolleySingleton {

    private static VolleySingleton mInstance;
    private final o mRequestQueue;
    private final g_2 mImageLoader;

    private static final String TAG = "VolleySingleton";
/**
 * Ends with '/', so the path parts below are appended without adding one.
 */
public static final String WALLPAPERS_URL = "http://www.wallpaper-api.example/";


    private static final String API_PART = "free_ringtone_maker/setcaller_wallpaper.php";
    private static final String API_PART_CAT = "free_ringtone_maker/setcaller_wallpapercat.php";
    // API endpoints
    public static final String CATEGORIES_API_URL =
            String.format("%s%s?%s", WALLPAPERS_URL, API_PART_CAT, "action=categories");

    /**
     * The trailing slash lets file names be appended directly. PAGES_URL below has none.
     */
    public static final String CATEGORY_IMAGE_URL =
            String.format("%simages/black_cat/", WALLPAPERS_URL);
    public static final String PAGES_URL =
            String.format("%simages/pages", WALLPAPERS_URL);

    public static final String WALLPAPERS_API_URL =
            String.format("%s%s", WALLPAPERS_URL, API_PART);

    private VolleySingleton(Context context) {
        // The application context is used so this long-lived singleton never keeps an Activity
        // alive.
        mRequestQueue = a_2.B(context.getApplicationContext());
        mImageLoader = new g_2(mRequestQueue, new VolleyImageCache());
    }

    public static VolleySingleton getInstance(Context context) {
        synchronized (VolleySingleton.class) {
            // Only the first caller's context is used; contexts passed on later calls are ignored.
            if (mInstance == null) {
                mInstance = new VolleySingleton(context);
            }
            return mInstance;
        }
    }

    public <T> void addToRequestQueue(n<T> request) {
        mRequestQueue.a(request);
    }

    public <T> void addToRequestQueue(n<T> request, Object tag) {
        request.p = tag;
        addToRequestQueue(request);
    }

    public void cancelAll(o.b_2 filter) {
        // Cancel every queued request the filter accepts
        synchronized (mRequestQueue.b) {
            // Holding this lock keeps other code that synchronizes on the same object from
            // changing it during the loop.
            for (n<?> request : mRequestQueue.b) {
                if (filter.a(request)) {
                    request.b();
                }
            }
        }
    }

    public b_2 getCache() {
        return mRequestQueue.e;
    }

    public static class VolleyImageCache implements g_2.a_2 {
        /**
         * LruCache counts entries by default, so this holds at most 12 bitmaps whatever their byte
         * size.
         */
        private static final int IMAGE_CACHE_SIZE = 12;
        private final LruCache<String, Bitmap> cache;

        /**
         * The constructor is private, so only VolleySingleton creates this cache.
         */
        private VolleyImageCache() {
            cache = new LruCache<>(IMAGE_CACHE_SIZE);
        }

        @Override
        public Bitmap getBitmap(String url) {
            // Returns null on a miss.
            return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            // LruCache.put throws NullPointerException on a null url or bitmap.
            cache.put(url, bitmap);
        }
    }
}
