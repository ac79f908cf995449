/*
 * Captures List<FavoriteRingtone> as a runtime type for Gson deserialization.
 */
package app.ringtone.list;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class RingtoneListTypeToken extends TypeToken<List<FavoriteRingtone>> {
}
