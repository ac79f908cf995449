/*
 * Loads more category wallpapers as the grid nears its end. EndlessScrollListener calls onLoadMore
 * with a page number and the current item count. The adapter's position field holds the total
 * count the server reported, so loading stops once every item is in the list. Each request sends
 * the activity's preview type, page size and category. Its response updates that total and appends
 * the new previews. With no network, the error view is shown instead.
 */
package app.wallpaper.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

import app.ringtone.common.AdConfig;
import app.wallpaper.adapters.EndlessScrollListener;
import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_CategoryWallpapersActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.VolleySingleton;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.responses.PreviewsResponse;

public class PaginationScrollListener extends EndlessScrollListener {
    public final HD_CategoryWallpapersActivity activity;

    public PaginationScrollListener(HD_CategoryWallpapersActivity activity, GridLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // Skips when fewer items than one page are loaded or when the server total has been
        // reached. Example with pageLimit 20 and a total of 45: a count of 20 or 40 loads more,
        // and a count of 45 stops.
        if (totalItemsCount < activity.pageLimit || totalItemsCount >= activity.adapter.position) {
            return;
        }

        activity.progressBar.setVisibility(View.VISIBLE);
        activity.setLoaderVisible(false);

        String.valueOf(activity.queryText);
        // The page sent to the server is one more than the page passed in, and the preview type is
        // sent as its enum name in lowercase.
        Map queryParams = activity.createQueryParams(
                activity.previewType.name().toLowerCase(),
                activity.pageLimit,
                page + 1,
                activity.categoryId);

        if (AdConfig.isNetworkAvailable(activity)) {
            // The URL is the API base, a question mark, and the parameters encoded by
            // toQueryString.
            activity.requestPreviews(String.format("%s?%s", VolleySingleton.WALLPAPERS_API_URL, HD_CategoryWallpapersActivity.toQueryString(queryParams)), new Response.Listener<String>() {
                @Override
                public final void onResponse(String response) {

                    activity.setLoaderVisible(false);
                    activity.progressBar.setVisibility(View.GONE);

                    try {
                        PreviewsResponse previewsResponse = HD_CategoryWallpapersActivity.gson.fromJson(response, PreviewsResponse.class);
                        // The new server total replaces the stored one before the previews are
                        // added, so the next scroll compares against the latest count.
                        activity.adapter.position = previewsResponse.getCount();
                        activity.adapter.addPreviews(previewsResponse.getPreviews());

                    } catch (JsonSyntaxException e) {
                        // A body Gson cannot parse leaves the list and the total unchanged and
                        // only shows a toast.
                        Toast.makeText(activity, R.string.server_downT, Toast.LENGTH_SHORT).show();

                    }
                }
            });

        } else {
            // This branch runs only when the first check found no network, so the nested check
            // reports a server problem only if connectivity came back in between; otherwise it
            // shows the connection error text.
            activity.setErrorVisible(true);
            activity.setSwipeVisible(false);
            activity.setLoaderVisible(false);
            activity.progressBar.setVisibility(View.GONE);

            // check if it is an internal server problem or a connectivity problem
            if (AdConfig.isNetworkAvailable(activity)) {
                // there is connectivity but something went wrong on the server
                activity.errorMessage.setText(activity.getString(R.string.server_down));
                Toast.makeText(activity, R.string.server_downT, Toast.LENGTH_SHORT).show();
            } else {
                // there is no connectivity
                activity.errorMessage.setText(activity.getString(R.string.message_error_connection));
                Toast.makeText(activity, R.string.bad_connection, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
