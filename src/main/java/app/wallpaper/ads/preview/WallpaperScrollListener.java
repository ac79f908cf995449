/*
 * Fetches the next page of wallpaper previews for the main grid when the endless-scroll base asks
 * for more, filtered by the fragment's categoryId. It builds query parameters from the wallpaper
 * type and page size and sends the URL through the fragment's fetch. It then stores the server's
 * total count in previewAdapter.position and appends the parsed previews. That stored count is the
 * upper bound checked on the next call. With no network it switches the fragment to its error
 * panel instead.
 */
package app.wallpaper.ads.preview;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ringtone.common.AdConfig;
import app.wallpaper.adapters.EndlessScrollListener;

import com.google.gson.JsonSyntaxException;

import java.util.Map;
import java.util.Objects;

import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.VolleySingleton;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.responses.PreviewsResponse;

public class WallpaperScrollListener extends EndlessScrollListener {

    public final WallpaperFragment fragment;

    public WallpaperScrollListener(WallpaperFragment fragment, GridLayoutManager gridLayoutManager) {
        super(gridLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        if (totalItemsCount < fragment.minItems || totalItemsCount >= fragment.previewAdapter.position) {
            // stop if fewer than minItems are loaded or if no more data can be fetched
            return;
        }
        this.fragment.progressLayout.setVisibility(View.VISIBLE);

        fragment.setLoading(false);
        String type = fragment.wallpaperType.name().toLowerCase();
        int perPage = fragment.minItems;
        // The page number is incremented before it is sent, so a call with page 3 requests page 4,
        // each with minItems entries.
        int currentPage = ++page;
        Map<String, String> params = this.fragment.buildParams(type, perPage, currentPage, fragment.categoryId);
        if (AdConfig.isNetworkAvailable(Objects.requireNonNull(this.fragment.getActivity()))) {
            String url = String.format("%s?%s", VolleySingleton.WALLPAPERS_API_URL, WallpaperFragment.encodeParams(params));
            fragment.fetch(url, response -> {
                fragment.setLoading(false);
                this.fragment.progressLayout.setVisibility(View.GONE);
                try {
                    // A malformed body is caught below and leaves both the adapter contents and
                    // the count bound unchanged. The progress bar has already been hidden above.
                    PreviewsResponse previewsResponse = WallpaperFragment.gson.fromJson(response, PreviewsResponse.class);
                    // Once totalItemsCount reaches this total, the guard at the top of onLoadMore
                    // returns early and no further pages are requested.
                    fragment.previewAdapter.position = previewsResponse.getCount();
                    fragment.previewAdapter.addPreviews(previewsResponse.getPreviews());
                } catch (JsonSyntaxException e) {
                    e.getMessage();
                }
            });
        } else {
            // With no network, the grid is replaced by the error panel, both the loader and the
            // progress bar are hidden, and a message plus toast explain the failure.
            this.fragment.setErrorVisible(true);
            this.fragment.setLoaderVisible(false);

            this.fragment.setLoading(false);

            this.fragment.progressLayout.setVisibility(View.GONE);

            if (AdConfig.isNetworkAvailable(this.fragment.getActivity())) {
                this.fragment.errorMessage.setText(this.fragment.getString(R.string.server_down));
                Toast.makeText(this.fragment.getContext(), R.string.server_downT, Toast.LENGTH_SHORT).show();
            } else {
                this.fragment.errorMessage.setText(this.fragment.getString(R.string.message_error_connection));
                Toast.makeText(this.fragment.getContext(), R.string.bad_connection, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
