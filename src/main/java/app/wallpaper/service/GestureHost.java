package app.wallpaper.service;

import android.content.Context;
import android.content.Intent;

/**
 * Holds what DoubleTapListener drives: a double tap, while tapEnabled, starts WallpaperUpdateService,
 * which sets the wallpapers of AppState.thumbs in turn.
 */
public class GestureHost {

    public static class TapController {
        public final Context context;
        public boolean tapEnabled = true;

        public TapController(Context context) {
            this.context = context;
        }

        public void handleDoubleTap() {
            context.startService(new Intent(context, WallpaperUpdateService.class));
        }
    }
}
