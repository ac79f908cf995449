/*
 * Click handler that removes one favorite from the adapter's list, stores the remaining list and
 * redraws the view.
 */
package app.ringtone.list;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.gson.Gson;

import java.util.List;

public class FavoriteRemoveListener implements View.OnClickListener {
    public final RingtoneAdapter host;
    /**
     * Must still be a valid index into host.songs when the click arrives, or remove throws
     * IndexOutOfBoundsException.
     */
    public final int position;

    public FavoriteRemoveListener(RingtoneAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        host.songs.remove(position);
        if (host.songs.isEmpty()) {
            // The static empty view is only made visible here, once the last favorite is gone.
            FavoritesFragment.emptyView.setVisibility(View.VISIBLE);
        }
        RingtoneAdapter adapter = host;

        Activity activity = adapter.activity;
        List<FavoriteRingtone> songs = adapter.songs;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // The whole remaining list is serialized with Gson and overwrites the "AddFavorite" value
        // in default shared preferences; commit writes synchronously before the view refreshes.
        editor.putString("AddFavorite", new Gson().toJson(songs));
        editor.commit();
        host.notifyDataSetChanged();
    }
}
