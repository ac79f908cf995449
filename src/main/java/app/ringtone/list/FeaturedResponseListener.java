/*
 * Parses the popular-ringtone reply into the fragment's items and installs a new SongAdapter with
 * a FeaturedItemClickListener. The reply must be a JSON object whose "data" array holds objects
 * with song_id, song_name, song_link and duration; a missing key or bad JSON stops parsing and
 * leaves the previous adapter on screen.
 */
package app.ringtone.list;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeaturedResponseListener implements Response.Listener<String> {
    public final FeaturedFragment fragment;

    public FeaturedResponseListener(FeaturedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        String feed = (String) response;
        try {
            fragment.items = new ArrayList();
            JSONArray dataArray = new JSONObject(String.valueOf(feed)).getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                RingtoneItem song = new RingtoneItem();
                JSONObject songObject = dataArray.getJSONObject(i);
                songObject.getString("song_id");
                song.songName = songObject.getString("song_name");
                song.songUrl = songObject.getString("song_link");
                song.duration = songObject.getString("duration");
                // A banner goes in whenever the list size is a multiple of 8: at index 0, then
                // after every seven songs at 8, 16 and so on.
                if (fragment.items.size() % 8 == 0) {
                    fragment.items.add(SongAdapter.newBanner(fragment.activity));
                }
                fragment.items.add(song);
            }
            fragment.adapter = new SongAdapter(fragment.activity, fragment.items, new FeaturedItemClickListener(this));
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.adapter.notifyDataSetChanged();
        } catch (Exception e) {

            e.getMessage();
        }
    }
}
