/*
 * Captures the generic type ArrayList<FavoriteRingtone> so Gson can deserialize JSON into it.
 */
package app.ringtone.list;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class RingtoneArrayTypeToken extends TypeToken<ArrayList<FavoriteRingtone>> {
    public RingtoneArrayTypeToken(SongAdapter songAdapter) {
    }
}
