/*
 * Loads the wallpaper category list from the categories endpoint with Volley, maps each JSON entry
 * to a Category with Gson and shows the entries through CategoryAdapter in a grid. onCreateView
 * wires the views and starts the first load when a network is available. retryLoad repeats that
 * check from the error panel's button. setErrorVisible and setLoaderVisible switch between the
 * grid, the error panel and the loader. On each resume a native ad is placed in the ad container,
 * reusing the ad cached in AdConfig.nativeAd when one is present.
 */
package app.wallpaper.ads.preview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ringtone.common.AdConfig;
import app.util.NativeAdHelper;
import app.wallpaper.adapters.CategoryAdapter;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.Category;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.VolleySingleton;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the wallpaper categories in a two-column grid, with a loader, an error panel with a retry
 * button, and one native ad slot. The fragment must be attached whenever these methods run,
 * because several calls pass getActivity() to requireNonNull.
 */
public class CategoryFragment extends Fragment {

    public static final int START_INDEX = 0;

    public RecyclerView recyclerView;
    public LinearLayout loaderContainer;
    public TextView errorMessage;
    public Button retryButton;
    /**
     * Filled by loadCategories, which then calls notifyDataSetChanged on the adapter that was
     * built with this list.
     */
    public List<Object> categories;
    public CategoryAdapter adapter;
    public RelativeLayout errorLayout;
    public FrameLayout adContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        adContainer = view.findViewById(R.id.ads);
        loaderContainer = view.findViewById(R.id.loader_container);
        errorMessage = view.findViewById(R.id.error_message);
        retryButton = view.findViewById(R.id.error_button_retry);
        errorLayout = view.findViewById(R.id.layout_error_connection);
        categories = new ArrayList<>();
        // The adapter is created with the still-empty list, so rows appear only after a successful
        // load adds entries and notifies it.
        adapter = new CategoryAdapter(getActivity(), categories);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        // With a network, the error panel is hidden and the loader shown before the request
        // starts. The request's callbacks are what hide the loader again.
        if (AdConfig.isNetworkAvailable(Objects.requireNonNull(getActivity()))) {
            setErrorVisible(false);
            setLoaderVisible(true);
            loadCategories();
        } else {
            setErrorVisible(true);
            setLoaderVisible(false);
            if (AdConfig.isNetworkAvailable(getActivity())) {
                errorMessage.setText(getString(R.string.server_down));
                Toast.makeText(getContext(), R.string.server_downT, Toast.LENGTH_SHORT).show();
            } else {
                errorMessage.setText(getString(R.string.message_error_connection));
                Toast.makeText(getContext(), R.string.bad_connection, Toast.LENGTH_SHORT).show();
            }
        }
        // The retry button runs the same network check and load as the first attempt, through
        // retryLoad.
        retryButton.setOnClickListener(v -> retryLoad());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the ad slot is cleared and refilled each time the fragment
        // returns. A cached ad in AdConfig.nativeAd avoids a new request.
        loadNativeBanner(getActivity(),adContainer);
    }

    public final void loadCategories() {
        String url = VolleySingleton.CATEGORIES_API_URL;
        // Each call builds a new Volley request queue and sends one GET. Volley delivers both
        // listeners on the main thread, so they can update views directly.
        Volley.newRequestQueue(Objects.requireNonNull(getContext())).add(new StringRequest(Request.Method.GET, url, response -> {
            // A null body hides both the error panel and the loader without adding any rows.
            if (response != null) {
                Gson gson = new Gson();
                try {
                    // The body must be a JSON array of category objects. Each object is turned
                    // back into text and mapped to Category by Gson. With five entries, only
                    // indexes 3 and 4 become rows.
                    JSONArray categoryArray = new JSONArray(response);
                    for (int i = 0; i < categoryArray.length(); i++) {
                        // skip the first three categories
                        if (i > 2) {
                            Category category = gson.fromJson(String.valueOf(categoryArray.getJSONObject(i)), Category.class);
                            categories.add(category);
                        }
                    }
                    // The list is not cleared before the loop, so each successful load, including
                    // one started from retry, appends its entries after those already present. The
                    // adapter is notified once, for the whole batch.
                    adapter.notifyDataSetChanged();
                    setErrorVisible(false);
                    setLoaderVisible(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                setErrorVisible(false);
                setLoaderVisible(false);
            }

        }, error -> {
            // Every Volley error shows the error panel and hides the loader first. The message
            // text and toast are set only when the error carries a network response.
            setErrorVisible(true);
            setLoaderVisible(false);
            if (error != null) {
                try {
                    error.printStackTrace();
                    if (error.networkResponse != null) {
                        // Timeout and no-connection errors get the connection message. Other
                        // errors get the server-down message, and only while a network is
                        // available.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            errorMessage.setText(getContext().getString(R.string.message_error_connection));
                            Toast.makeText(getContext(), R.string.bad_connection, Toast.LENGTH_SHORT).show();
                        } else if (AdConfig.isNetworkAvailable(Objects.requireNonNull(getActivity()))) {
                            errorMessage.setText(getContext().getString(R.string.server_down));
                            Toast.makeText(getContext(), R.string.server_downT, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }));
    }



    /**
     * Mirrors the branch in onCreateView: with a network it shows the loader and calls
     * loadCategories again; otherwise it shows the error panel with a message and a toast.
     */
    public void retryLoad() {
        if (AdConfig.isNetworkAvailable(Objects.requireNonNull(getActivity()))) {
            setErrorVisible(false);
            setLoaderVisible(true);
            loadCategories();
        } else {
            setErrorVisible(true);
            setLoaderVisible(false);
            if (AdConfig.isNetworkAvailable(getActivity())) {
                errorMessage.setText(getString(R.string.server_down));
                Toast.makeText(getContext(), R.string.server_downT, Toast.LENGTH_SHORT).show();
            } else {
                errorMessage.setText(getString(R.string.message_error_connection));
                Toast.makeText(getContext(), R.string.bad_connection, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The error panel and the grid are shown one at a time: showing either one hides the other.
     */
    public void setErrorVisible(boolean active) {
        if (active) {
            errorLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The loader is independent of the error panel, so callers set both explicitly.
     */
    public void setLoaderVisible(boolean active) {
        if (active) {
            loaderContainer.setVisibility(View.VISIBLE);
        } else {
            loaderContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Places a native ad in frameLayout. If AdConfig.nativeAd already holds an ad, it is inflated
     * into google_native_banner_v and inserted at once. Otherwise an AdLoader requests one, and
     * the loaded callback caches it in AdConfig.nativeAd before inserting it.
     */
    public final void loadNativeBanner(Activity activity,FrameLayout frameLayout) {
        // Clears the slot first, so no earlier ad view stays visible while a new ad loads.
        frameLayout.removeAllViews();
        if (AdConfig.nativeAd==null) {

            AdLoader adLoader = new AdLoader.Builder(getActivity(), AdConfig.nativeBigId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            AdConfig.nativeAd=nativeAd;
                            NativeAdView adView = (NativeAdView) getLayoutInflater()
                                    .inflate(R.layout.google_native_banner_v, null);
                            populateAdView(nativeAd, adView);
                            // Clears the slot again right before insertion, so only this ad view
                            // ends up in it.
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                        }
                    })
                    .withAdListener((new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // A click drops the cached ad and requests a fresh one into the same
                            // slot, so a clicked ad is not reused on the next resume.
                            AdConfig.nativeAd=null;
                            loadNativeBanner(activity,frameLayout);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // After a failed load the cache stays null, so the next resume makes a
                            // new request; the slot remains empty meanwhile.
                            AdConfig.nativeAd=null;
                        }

                    })).build();
            AdRequest request = new AdRequest.Builder().build();
            adLoader.loadAd(request);
        }else {
            NativeAdView adView = (NativeAdView) getLayoutInflater()
                    .inflate(R.layout.google_native_banner_v, null);
            populateAdView(AdConfig.nativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }
    }
    /**
     * Registers the media, headline, body and call-to-action views from the inflated layout with
     * the NativeAdView and fills them from the ad. setNativeAd comes last, after every asset view
     * is registered.
     */
    public void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Media content is assigned only when the layout provided a media view.
        if (adView.getMediaView() != null) {
            MediaContent content = nativeAd.getMediaContent();
            mediaView.setMediaContent(content);
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView notification = adView.findViewById(R.id.ad_notification_view);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionView = adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        // The shared helpers fill the headline and body. The value returned by bindBody is cast to
        // Button and receives the ad's call-to-action text.
        headlineView = (TextView) NativeAdHelper.bindHeadline(nativeAd, (TextView) adView.getHeadlineView(), adView);
        callToActionView = (Button) NativeAdHelper.bindBody(nativeAd, headlineView, adView);
        callToActionView.setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }
}
