/*
 * Subclassing TypeToken keeps Preview[] as the generic argument at runtime, so Gson can turn a
 * JSON array into a Preview array; the constructor argument is not kept.
 */
package app.wallpaper.listeners;

import com.google.gson.reflect.TypeToken;

import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.entities.Preview;

public class PreviewArrayTypeToken extends TypeToken<Preview[]> {
    public PreviewArrayTypeToken(HD_PictureActivity HD_activity) {
    }
}
