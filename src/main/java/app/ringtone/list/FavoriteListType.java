/*
 * Captures the generic type List<FavoriteRingtone> so Gson can build typed list elements despite
 * erasure.
 */
package app.ringtone.list;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FavoriteListType extends TypeToken<List<FavoriteRingtone>> {
}
