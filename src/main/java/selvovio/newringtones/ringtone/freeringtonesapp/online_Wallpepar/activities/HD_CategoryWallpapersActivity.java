/*
 * Shows a grid of wallpaper previews for one category, fetched as JSON from the wallpaper API
 * through the shared Volley queue, with a native ad in a separate container. onCreate works out
 * the cell size from the screen width, column count and orientation, builds the adapter and grid,
 * then sends the first request through requestPreviews. Swipe-to-refresh and the retry button go
 * through loadPreviews, which resets to page 1 and clears the grid first. Successful replies reach
 * previewsListener, which parses them with Gson, lets handleResponse set visibility, and replaces
 * the adapter's previews, while failures reach onErrorResponse. Every path toggles the same four
 * views (swipe container, error layout, grid, loader) through the set*Visible helpers.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;

import app.ringtone.common.AdConfig;
import app.ringtone.common.VariablePrefs;

import app.wallpaper.adapters.EndlessScrollListener;
import app.wallpaper.adapters.PreviewAdapter;
import app.wallpaper.listeners.PaginationScrollListener;
import app.wallpaper.listeners.CategoryItemClickListener;
import app.wallpaper.listeners.CategorySpanSizeLookup;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.VolleySingleton;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.enums.PREVIEW_TYPE;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.responses.PreviewsResponse;

/**
 * Grid of wallpaper previews for one category, taken from the "categoryid" and "category" intent
 * extras. It refreshes by swipe or the retry button, and request errors arrive in onErrorResponse.
 */
public class HD_CategoryWallpapersActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, Response.ErrorListener {
    /**
     * One Gson instance, shared by all instances of this activity, is used to parse every previews
     * reply.
     */
    public static final Gson gson = new Gson();
    public int categoryId;
    public PREVIEW_TYPE previewType;
    public int orientation;
    public int itemWidth;
    public int itemHeight;
    /**
     * Page number sent in the query; onCreate reads it from the saved state (default 1) and
     * loadPreviews always sets it back to 1.
     */
    public int page;
    /**
     * Sent as the "limit" query parameter on every request, so each reply is asked for at most 24
     * previews.
     */
    public int pageLimit = 24;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public PreviewAdapter adapter;
    public CharSequence queryText;
    public RelativeLayout errorLayout;
    public TextView errorMessage;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout loaderContainer;
    public FrameLayout adContainer;
    public VariablePrefs adsHelper;
    public EndlessScrollListener scrollListener;
    /**
     * Handles a successful reply by replacing, not appending to, the grid contents, then hiding
     * the loader and the swipe spinner.
     */
    public Response.Listener<String> previewsListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            try {
                // Gson returns null for an empty body, and handleResponse then shows the error
                // layout; the following getCount call throws, and the catch ends the callback
                // without touching the adapter.
                PreviewsResponse responseData = gson.fromJson(response, PreviewsResponse.class);
                handleResponse(responseData);
                // Clearing first means each reply replaces whatever the grid held, so a refresh
                // never duplicates previews.
                if (adapter.getItemCount() > 0) {
                    adapter.clearPreviews();
                }
                adapter.position = responseData.getCount();
                adapter.addPreviews(responseData.getPreviews());
                setLoaderVisible(false);
                progressBar.setVisibility(View.GONE);
                setRecyclerVisible(true);
                swipeRefresh.setRefreshing(false);
                int totalPreviewsLoaded = responseData.getPreviews().length;
            } catch (Exception e) {
                e.getMessage();
            }
        }
    };

    /**
     * Joins the map into "key=value" pairs separated by "&"; for example {action=previews, page=1}
     * gives "action=previews&page=1". Pairs come out in the map's iteration order, and values are
     * inserted as they are, with no URL encoding.
     */
    public static String toQueryString(Map<String, String> params) {
        Set<Map.Entry<String, String>> set = params.entrySet();
        String[] queryArray = new String[set.size()];
        int index = 0;
        for (Map.Entry<String, String> entry : set) {
            queryArray[index] = String.format("%s=%s", entry.getKey(), entry.getValue());
            index++;
        }
        return TextUtils.join("&", queryArray);
    }

    /**
     * Only decides visibility: a null reply shows the error layout and hides the grid and swipe
     * container, with a message chosen by current connectivity. A non-empty reply shows the grid,
     * and an empty previews array leaves visibility as it was.
     */
    public void handleResponse(PreviewsResponse response) {
        if (response == null) {
            recyclerView.setVisibility(View.GONE);
            setErrorVisible(true);
            setSwipeVisible(false);
            if (AdConfig.isNetworkAvailable(this)) {
                errorMessage.setText(getString(R.string.server_down));
                Toast.makeText(this, R.string.server_downT, Toast.LENGTH_SHORT).show();
            } else {
                errorMessage.setText(getString(R.string.message_error_connection));
                Toast.makeText(this, R.string.bad_connection, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (response.getPreviews().length > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            setSwipeVisible(true);
            setRecyclerVisible(true);
        }
    }

    /**
     * Runs on swipe-to-refresh and on retry: it resets page to 1, clears the grid, shows the
     * loader and scrolls to the top before sending the request. With no network it shows the error
     * layout instead and sends nothing.
     */
    public final void loadPreviews() {
        if (AdConfig.isNetworkAvailable(this)) {
            page = 1;
            setErrorVisible(false);
            String typeStr = previewType.name().toLowerCase();
            int limit = pageLimit;
            Map<String, String> queryParams = createQueryParams(typeStr, limit, page, categoryId);
            String.valueOf(queryText);
            // The URL is the API base followed by the five parameters from createQueryParams, e.g.
            // "...?action=previews&page=1&type=ico_v&limit=24&category=7", with pairs in map
            // order.
            String url = String.format("%s?%s", VolleySingleton.WALLPAPERS_API_URL, toQueryString(queryParams));

            adapter.clearPreviews();
            progressBar.setVisibility(View.GONE);
            setLoaderVisible(true);
            recyclerView.scrollToPosition(0);
            Request<String> stringRequest = new StringRequest(Request.Method.GET, url, previewsListener, this);
            // Drop the cached copy so the previews are fetched fresh
            VolleySingleton.getInstance(this).getCache().invalidate(stringRequest.getCacheKey(), true);
            VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
            // Gives each attempt a 20000 ms timeout, keeping Volley's default retry count and
            // backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        } else {
            progressBar.setVisibility(View.GONE);
            setLoaderVisible(false);
            setErrorVisible(true);
            setSwipeVisible(false);
            if (AdConfig.isNetworkAvailable(this)) {
                errorMessage.setText(getString(R.string.server_down));
                Toast.makeText(this, R.string.server_downT, Toast.LENGTH_SHORT).show();
            } else {
                errorMessage.setText(getString(R.string.message_error_connection));
                Toast.makeText(this, R.string.bad_connection, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The four set*Visible helpers switch a view only between VISIBLE and GONE, so a hidden view
     * also gives up its layout space.
     */
    public void setSwipeVisible(boolean visible) {
        if (visible) {
            swipeRefresh.setVisibility(View.VISIBLE);
        } else {
            swipeRefresh.setVisibility(View.GONE);
        }
    }

    public void setErrorVisible(boolean visible) {
        if (visible) {
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.GONE);
        }
    }

    public void setRecyclerVisible(boolean visible) {
        if (visible) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void setLoaderVisible(boolean visible) {
        if (visible) {
            loaderContainer.setVisibility(View.VISIBLE);
        } else {
            loaderContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the ad's media, headline, body and call-to-action into the inflated NativeAdView by
     * view ID. setNativeAd comes last because the SDK registers the asset views that have been set
     * on the view when it is called.
     */
    public void populateNativeAd(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView sponsored = adView.findViewById(R.id.ad_notification_view);
        TextView body = adView.findViewById(R.id.ad_body);
        Button cta = adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(headline);
        adView.setBodyView(body);

        adView.setCallToActionView(cta);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        adView.setNativeAd(nativeAd);

    }

    /**
     * Swipe-to-refresh reloads page 1 from scratch through loadPreviews.
     */
    @Override
    public void onRefresh() {
        loadPreviews();
    }

    /**
     * Ends any refresh spinner and shows the error layout in place of the swipe container and
     * loader. The message and toast change only when the error carries a network response: a
     * connection message for timeouts and lost connections, otherwise the server-down message if
     * the device is online. Any other error keeps the message text set in onCreate.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            setErrorVisible(true);
            setSwipeVisible(false);
            setLoaderVisible(false);
            progressBar.setVisibility(View.GONE);

            if (error != null) {
                error.printStackTrace();
                if (error.networkResponse != null) {
                    if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                        errorMessage.setText(getString(R.string.message_error_connection));
                        Toast.makeText(this, R.string.bad_connection, Toast.LENGTH_SHORT).show();
                    } else {
                        if (AdConfig.isNetworkAvailable(this)) {
                            errorMessage.setText(getString(R.string.server_down));
                            Toast.makeText(this, R.string.server_downT, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();

        }
    }

    /**
     * Sets up views and sizing, then sends the first previews request. swipeRefresh has to be
     * assigned before that request, because its offline branch hides swipeRefresh.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_category_wallpapers);
        adsHelper = new VariablePrefs(this);

        findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        // The category ID defaults to 0 and the title to null when the starting intent lacks these
        // extras.
        categoryId = getIntent().getIntExtra("categoryid", 0);
        String categoryName = getIntent().getStringExtra("category");
        // An empty bundle on first launch lets the getInt and getCharSequence defaults below
        // apply: page 1, no query text.
        if (bundle == null) {
            bundle = new Bundle();
        }
        orientation = getResources().getConfiguration().orientation;

        // Landscape asks the API for the ICO_H preview type and any other orientation asks for
        // ICO_V, so the type name sent as "type" follows the device orientation.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            previewType = PREVIEW_TYPE.ICO_H;
        } else {
            previewType = PREVIEW_TYPE.ICO_V;
        }

        page = bundle.getInt("page", 1);
        queryText = bundle.getCharSequence("text", null);
        bundle.getBoolean("opened", false);

        int columnCount;
        int spacing;
        Resources resources = getResources();
        columnCount = resources.getInteger(R.integer.columns_count);
        spacing = resources.getDimensionPixelSize(R.dimen.half_side_padding);
        int sidePadding = resources.getDimensionPixelSize(R.dimen.side_padding);
        int screenWidth = resources.getDisplayMetrics().widthPixels;
        // Cell size is the usable width split into columns after the gaps. For example, a 1080 px
        // screen with 16 px side padding, 8 px spacing and 3 columns gives width 1048, basicWidth
        // (1048 - 16) / 3 = 344, portrait height 344 * 16 / 9 = 611, and then itemWidth 360 and
        // itemHeight 627.
        int width = screenWidth - sidePadding * 2;
        int basicWidth = (width - spacing * (columnCount - 1)) / columnCount;
        int height;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = basicWidth * 9 / 16;
        } else {
            height = basicWidth * 16 / 9;
        }

        // Both item sizes include the spacing on both sides, so the adapter receives the full
        // outer size of a cell.
        itemWidth = spacing + basicWidth + spacing;
        itemHeight = spacing + height + spacing;


        errorLayout = findViewById(R.id.layout_error_connection);
        final Button retryButton = findViewById(R.id.error_button_retry);
        errorMessage = findViewById(R.id.error_message);
        // Sets an initial error message by connectivity; onErrorResponse keeps this text when the
        // error carries no network response.
        if (AdConfig.isNetworkAvailable(this)) {
            errorMessage.setText(getString(R.string.server_down));
        } else {
            errorMessage.setText(getString(R.string.message_error_connection));
        }
        setErrorVisible(false);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPreviews();
            }
        });
        TextView appbar1 = findViewById(R.id.appbar1);
        appbar1.setText(categoryName);

        loaderContainer = findViewById(R.id.loader_container);

        recyclerView = findViewById(R.id.recycler_grid);
        progressBar = findViewById(R.id.progressBottom);
        progressBar.setVisibility(View.GONE);
        adapter = new PreviewAdapter(this, itemWidth, itemHeight, new CategoryItemClickListener(this));
        recyclerView.setAdapter(adapter);
        // The span count uses the same columns_count resource as the cell-width calculation, so
        // cells fill the row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.columns_count));
        layoutManager.setInitialPrefetchItemCount(12);
        layoutManager.setSpanSizeLookup(new CategorySpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        scrollListener = new PaginationScrollListener(this, layoutManager);
        // The scroll listener is given a threshold of 9 items.
        scrollListener.visibleThreshold = 9;
        recyclerView.addOnScrollListener(scrollListener);

        setRecyclerVisible(false);
        // Builds the first request's URL in the same way as loadPreviews, but uses the page
        // restored from the bundle instead of forcing page 1.
        String typeStr = previewType.name().toLowerCase();
        Map<String, String> queryParams = createQueryParams(typeStr, pageLimit, page, categoryId);
        String.valueOf(queryText);
        String url = String.format("%s?%s", VolleySingleton.WALLPAPERS_API_URL, toQueryString(queryParams));
        adapter.clearPreviews();
        setLoaderVisible(true);
        progressBar.setVisibility(View.GONE);
        recyclerView.scrollToPosition(0);

        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        setSwipeVisible(true);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.menu_background), getResources().getColor(R.color.gradient_center));
        // The swipe only has to travel 20 px before a refresh starts.
        swipeRefresh.setDistanceToTriggerSync(20);
        swipeRefresh.setSize(SwipeRefreshLayout.DEFAULT);
        // Sent once swipeRefresh is set, because the offline branch hides it.
        requestPreviews(url, previewsListener);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the ad container on every resume. When HD_PictureActivity reports currentPosition
     * above 0 with lastPosition at 0, the grid scrolls to currentPosition.
     */
    @Override
    public void onResume() {
        super.onResume();

        adContainer = findViewById(R.id.ads);
        loadNativeAd(this, adContainer);
        if (HD_PictureActivity.currentPosition > 0 && HD_PictureActivity.lastPosition == 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            Objects.requireNonNull(layoutManager);
            layoutManager.scrollToPosition(HD_PictureActivity.currentPosition);
        }
    }

    /**
     * Uses the static AdConfig.nativeAd as a shared cache: when it is null a new ad is loaded and
     * stored, and otherwise the cached ad is shown at once. The container is emptied first, so a
     * failed load leaves it empty.
     */
    public final void loadNativeAd(Activity activity, FrameLayout container) {
        container.removeAllViews();
        if (AdConfig.nativeAd == null) {
            AdLoader adLoader = new AdLoader.Builder(this, AdConfig.nativeBigId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // Stores the ad before showing it, so later resumes, on this screen or
                            // any other that reads AdConfig.nativeAd, reuse it without another
                            // load.
                            AdConfig.nativeAd = nativeAd;
                            NativeAdView adView = (NativeAdView) getLayoutInflater()
                                    .inflate(R.layout.google_native_banner_v, null);
                            populateNativeAd(nativeAd, adView);
                            container.removeAllViews();
                            container.addView(adView);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            AdConfig.nativeAd = null;
                            loadNativeAd(activity, container);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                            super.onAdFailedToLoad(loadAdError);
                            AdConfig.nativeAd = null;
                        }
                    }).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            NativeAdView adView = (NativeAdView) getLayoutInflater()
                    .inflate(R.layout.google_native_banner_v, null);
            populateNativeAd(AdConfig.nativeAd, adView);
            container.removeAllViews();
            container.addView(adView);
        }
    }


    /**
     * Always builds the same five keys; for example type "ico_v", limit 24, page 1 and category 7
     * give action=previews, page=1, type=ico_v, limit=24, category=7.
     */
    public static Map<String, String> createQueryParams(String type, int limit, int page, int categoryId) {
        Map<String, String> queryParams = new HashMap<>(5);
        queryParams.put("action", "previews");
        queryParams.put("page", String.valueOf(page));
        queryParams.put("type", type);
        queryParams.put("limit", String.valueOf(limit));
        queryParams.put("category", String.valueOf(categoryId));
        return queryParams;
    }


    /**
     * Sends the request the same way loadPreviews does, but leaves page, the adapter and the
     * loader untouched, because onCreate has already prepared them. Offline it shows the error
     * layout and hides the loader and swipe container instead.
     */
    public void requestPreviews(String url, Response.Listener<String> listener) {
        if (AdConfig.isNetworkAvailable(this)) {
            Request<String> stringRequest = new StringRequest(Request.Method.GET, url, listener, this);
            // Drop the cached copy so the previews are fetched fresh
            VolleySingleton.getInstance(this).getCache().invalidate(stringRequest.getCacheKey(), true);
            VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
            // The timeout is the same 20000 ms as in loadPreviews, with Volley's default retries
            // and backoff.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        } else {
            progressBar.setVisibility(View.GONE);
            setLoaderVisible(false);
            setErrorVisible(true);
            setSwipeVisible(false);
            if (AdConfig.isNetworkAvailable(this)) {
                errorMessage.setText(getString(R.string.server_down));
                Toast.makeText(this, R.string.server_downT, Toast.LENGTH_SHORT).show();
            } else {
                errorMessage.setText(getString(R.string.message_error_connection));
                Toast.makeText(this, R.string.bad_connection, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
