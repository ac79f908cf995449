/*
 * Parses the song list for one category and shows it in SubCategoryListActivity. Only the first
 * element of "data" is read. Each entry of its "song_list" becomes a RingtoneItem, with a banner
 * from SongAdapter.newBanner inserted at regular intervals. The progress dialog is dismissed both
 * on success and on any parse error.
 */
package app.ringtone.list;

import android.app.ProgressDialog;

import com.android.volley.Response;

import java.util.ArrayList;

import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.SubCategoryListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongsLoadListener implements Response.Listener<String> {
    public final SubCategoryListActivity activity;
    public final ProgressDialog dialog;

    public SongsLoadListener(SubCategoryListActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        String json = (String) response;
        try {
            activity.items = new ArrayList<>();

            JSONArray jsonArray = new JSONObject(String.valueOf(json)).getJSONArray("data");

            // An empty "data" array makes get(0) throw, which goes to the catch and leaves
            // activity.items empty with the old adapter still attached.
            JSONObject jarray = (JSONObject) jsonArray.get(0);

            JSONArray array = jarray.getJSONArray("song_list");

            for (int i = 0; i < array.length(); i++) {

                RingtoneItem item = new RingtoneItem();

                JSONObject obj = array.getJSONObject(i);

                String song_id = obj.getString("song_id");
                item.songName = obj.getString("song_name");
                item.songUrl = obj.getString("song_link");
                item.duration = obj.getString("duration");

                // Checked before each song is added, so banners land at positions 0, 8, 16 and so
                // on. Worked through: banner (size 1), seven songs (size 8), banner (size 9), next
                // song. That gives one banner per seven songs.
                if (activity.items.size() % 8 == 0) {
                    activity.items.add(SongAdapter.newBanner(activity));
                }
                activity.items.add(item);
            }

            activity.adapter = new SongAdapter(activity, activity.items, new SongClickListener(this));
            activity.recyclerView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();

            if (dialog != null) {

                if (dialog.isShowing()) {

                    dialog.dismiss();
                }
            }
        } catch (Exception e) {

            // On failure the adapter is not replaced, so the previously shown list stays visible.
            e.getMessage();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
