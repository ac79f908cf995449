/*
 * Shows one category's wallpaper previews in a grid and loads the first page from the wallpapers
 * API with Volley. onCreateView reads the category id, finds the views, sizes the tiles from the
 * screen, wires the adapter and listeners, then calls loadPreviews. loadPreviews builds the query
 * from wallpaperType, minItems, page 1 and categoryId and passes it to fetch. The answer goes to
 * previewsListener on success, or to onErrorResponse on failure or when offline. Both paths share
 * the loader, the error panel and the grid's visibility: the loader shows while a request runs,
 * and the error panel replaces the grid until a page is parsed.
 */
package app.wallpaper.ads.preview;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ringtone.common.AdConfig;
import app.ringtone.common.VariablePrefs;
import app.wallpaper.adapters.EndlessScrollListener;
import app.wallpaper.adapters.PreviewAdapter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.Map;

import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_CategoryWallpapersActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.VolleySingleton;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.enums.PREVIEW_TYPE;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.responses.PreviewsResponse;

/**
 * Preview grid of one category (the "categoryid" argument), paged on scroll, in the layout
 * fragment_category: the Fragment twin of HD_CategoryWallpapersActivity. AltWallpaperFragment is the
 * same grid for category 0 with its own listeners.
 */
public class WallpaperFragment extends Fragment implements Response.ErrorListener {
    /**
     * One Gson instance, shared with HD_CategoryWallpapersActivity, parses the answers.
     */
    public static final Gson gson = HD_CategoryWallpapersActivity.gson;
    public VariablePrefs prefs;
    public PreviewAdapter previewAdapter;
    public EndlessScrollListener scrollListener;
    /**
     * Page size, sent as the limit of each request.
     */
    public int minItems = 24;
    /**
     * Set in onCreateView from the orientation; loadPreviews reads it, so loading must start only
     * after that.
     */
    public PREVIEW_TYPE wallpaperType;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    public int categoryId;
    public RecyclerView recyclerView;
    public LinearLayout loaderContainer;
    /** fragment_category has one loader; it also stands for the next page's progress. */
    public View progressLayout;
    public RelativeLayout errorLayout;
    public TextView errorMessage;

    /** The first page replaces the grid. */
    public Response.Listener<String> previewsListener = response -> {
        // Hidden first, so the loader goes away even when parsing throws.
        setLoaderVisible(false);
        try {
            PreviewsResponse responseData = gson.fromJson(response, PreviewsResponse.class);
            // Clearing makes a reload or retry replace the grid instead of appending to it.
            // Because it comes after fromJson, a parse failure leaves the old previews in place.
            previewAdapter.clearPreviews();
            previewAdapter.position = responseData.getCount();
            previewAdapter.addPreviews(responseData.getPreviews());
            // Reached only after a successful parse, so a successful retry brings the grid back in
            // place of the error panel.
            setErrorVisible(false);
        } catch (Exception e) {
            e.getMessage();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        prefs = new VariablePrefs(requireActivity());
        if (getArguments() != null) {
            // getInt gives 0 when the key is missing.
            categoryId = getArguments().getInt("categoryid");
        }
        loaderContainer = view.findViewById(R.id.loader_container);
        progressLayout = loaderContainer;
        errorMessage = view.findViewById(R.id.error_message);
        errorLayout = view.findViewById(R.id.layout_error_connection);
        recyclerView = view.findViewById(R.id.recyclerView);
        view.findViewById(R.id.error_button_retry).setOnClickListener(v -> loadPreviews());

        // Tile size as in HD_CategoryWallpapersActivity: 9:16 tiles (16:9 in landscape).
        Resources resources = getResources();
        boolean landscape = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        wallpaperType = landscape ? PREVIEW_TYPE.ICO_H : PREVIEW_TYPE.ICO_V;
        int columnCount = resources.getInteger(R.integer.columns_count);
        int spacing = resources.getDimensionPixelSize(R.dimen.half_side_padding);
        int width = resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelSize(R.dimen.side_padding) * 2;
        // Example: a 1080 px screen, side_padding 16, spacing 8 and 3 columns give width 1080 - 32
        // = 1048 and basicWidth (1048 - 16) / 3 = 344.
        int basicWidth = (width - spacing * (columnCount - 1)) / columnCount;
        // Multiplying before dividing keeps integer precision: 344 * 16 / 9 = 611 in portrait.
        int height = landscape ? basicWidth * 9 / 16 : basicWidth * 16 / 9;
        // Each cell gets the spacing on both sides, so in the example above it is 8 + 344 + 8 =
        // 360 wide and 8 + 611 + 8 = 627 high.
        previewAdapter = new PreviewAdapter(requireActivity(), spacing + basicWidth + spacing, spacing + height + spacing, null);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
        setGridListeners(layoutManager);
        // Must follow setGridListeners, which creates scrollListener; before that call the field
        // is null.
        scrollListener.visibleThreshold = 9;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(previewAdapter);
        recyclerView.addOnScrollListener(scrollListener);
        // Runs last, once wallpaperType, the adapter and the views it touches are all set.
        loadPreviews();
        return view;
    }

    /** The tap, span and paging listeners of this grid. */
    public void setGridListeners(GridLayoutManager layoutManager) {
        previewAdapter.clickListener = new WallpaperClickListener(this);
        layoutManager.setSpanSizeLookup(new WallpaperSpanLookup(this));
        scrollListener = new WallpaperScrollListener(this, layoutManager);
    }

    /** Loads page 1 again (first load and Retry). */
    public void loadPreviews() {
        setLoaderVisible(true);
        // For example, ICO_V is sent as the type "ico_v", with limit 24 and page 1.
        fetch(String.format("%s?%s", VolleySingleton.WALLPAPERS_API_URL,
                encodeParams(buildParams(wallpaperType.name().toLowerCase(), minItems, 1, categoryId))), previewsListener);
    }

    public Map<String, String> buildParams(String type, int limit, int page, int categoryId) {
        return HD_CategoryWallpapersActivity.createQueryParams(type, limit, page, categoryId);
    }

    public static String encodeParams(Map<String, String> params) {
        return HD_CategoryWallpapersActivity.toQueryString(params);
    }

    /** Sends a previews request (fresh, not from the cache); offline it shows the error panel. */
    public void fetch(String url, Response.Listener<String> listener) {
        if (AdConfig.isNetworkAvailable(requireActivity())) {
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, listener, this);
            // Dropping the cached entry with full expiry makes Volley fetch from the network
            // instead of returning a stored answer.
            VolleySingleton.getInstance(getActivity()).getCache().invalidate(stringRequest.getCacheKey(), true);
            // 20 s timeout per attempt, with Volley's default retry count and backoff.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
        } else {
            // Called directly with a null error; onErrorResponse never reads the argument.
            onErrorResponse(null);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An answer can arrive after the fragment is detached. getString needs an attached
        // fragment, so nothing is shown in that case.
        if (getActivity() == null) {
            return;
        }
        setLoaderVisible(false);
        setErrorVisible(true);
        // Checked again here so the message and toast tell a server failure apart from a lost
        // connection.
        if (AdConfig.isNetworkAvailable(getActivity())) {
            errorMessage.setText(getString(R.string.server_down));
            Toast.makeText(getContext(), R.string.server_downT, Toast.LENGTH_SHORT).show();
        } else {
            errorMessage.setText(getString(R.string.message_error_connection));
            Toast.makeText(getContext(), R.string.bad_connection, Toast.LENGTH_SHORT).show();
        }
    }

    public void setLoading(boolean active) {
        setLoaderVisible(active);
    }

    /** The error panel and the grid are mutually exclusive, as in CategoryFragment. */
    public void setErrorVisible(boolean active) {
        errorLayout.setVisibility(active ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(active ? View.GONE : View.VISIBLE);
    }

    public void setLoaderVisible(boolean active) {
        // Only the loader changes; the grid and the error panel keep their visibility.
        loaderContainer.setVisibility(active ? View.VISIBLE : View.GONE);
    }
}
