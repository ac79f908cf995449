/*
 * Parses the category feed returned by a Volley string request and shows it in the categories
 * fragment. Each element of the "data" array becomes a RingtoneItem appended to the shared
 * AdConfig.items list. Each entry of that element's "song_list" becomes a FavoriteRingtone
 * appended to AdConfig.songs. When at least one category was read, a FeedAdapter in a
 * single-column grid is attached to the fragment's list. Native ads are requested afterwards
 * whether or not parsing succeeded.
 */
package app.ringtone.list;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ringtone.common.AdConfig;

public class CategoryLoadListener implements Response.Listener<String> {
    public final CategoriesFragment fragment;

    public CategoryLoadListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        String json = (String) response;
        try {

            // Replaced on every response, so categories from an earlier response do not remain;
            // AdConfig.songs is only appended to here, so a repeated response adds its songs
            // again.
            AdConfig.items = new ArrayList<>();

            JSONArray jsonArray = new JSONObject(json).getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {

                RingtoneItem item = new RingtoneItem();

                JSONObject someObject = jsonArray.getJSONObject(i);

                String id = someObject.getString("song_cat");
                item.title = someObject.getString("song_cat_name");
                item.imageUrl = someObject.getString("home_thumb");
                item.categoryName = someObject.getString("size_music");


                new ArrayList<>();
                id = someObject.getString("song_cat");
                String name = someObject.getString("song_cat_name");
                String catImages = someObject.getString("category_thumb");


                // getJSONArray throws JSONException if an element lacks "song_list", which ends
                // the whole parse at the outer catch.
                JSONArray array = jsonArray.getJSONObject(i).getJSONArray("song_list");

                for (int j = 0; j < array.length(); j++) {

                    FavoriteRingtone ringtone = new FavoriteRingtone();

                    JSONObject obj = array.getJSONObject(j);

                    String song_id = obj.getString("song_id");
                    ringtone.title = obj.getString("song_name");
                    ringtone.url = obj.getString("song_link");
                    ringtone.imageUrl = obj.getString("duration");


                    song_id = obj.getString("song_id");
                    String songName = obj.getString("song_name");
                    String downloadUrl = obj.getString("song_link");
                    String duration = obj.getString("duration");

                    AdConfig.songs.add(ringtone);

                    ArrayList<FavoriteRingtone> myArrList= new ArrayList<>();

                    for (int l=0; l>= AdConfig.songs.size(); l++){

                        myArrList.add((FavoriteRingtone) AdConfig.songs.get(l));
                    }
                }

                AdConfig.items.add(item);
            }

            // With no categories parsed the list keeps whatever adapter it had.
            if (AdConfig.items.size() > 0) {
                // Any exception while attaching the adapter is ignored here, so loadNativeAds
                // below still runs.
                try {
                    fragment.adapter = new FeedAdapter(fragment.activity, AdConfig.items, new OpenCategoryListener(this));
                    fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.activity, 1));
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        } catch (Exception e2) {
            // Categories added before the failing element stay in AdConfig.items.
            e2.printStackTrace();
            e2.getMessage();
        }
        AdConfig.items.size();
        fragment.loadNativeAds();
    }
}
