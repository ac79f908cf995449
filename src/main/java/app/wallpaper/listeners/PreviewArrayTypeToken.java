package app.wallpaper.listeners;

import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.entities.Preview;

/**
 * Fixes the superclass type argument to Preview[]. The constructor stores nothing.
 */
public class PreviewArrayTypeToken extends c.g.d.d0.a_2<Preview[]> {
    public PreviewArrayTypeToken(HD_PictureActivity HD_activity) {
    }
}
