package android.app.wallpaper;

/** Test-only: ShadowWallpaperManager (Robolectric 4.18.1) names this API-36 class, which android-all 35 lacks. */
public final class WallpaperDescription { private WallpaperDescription() {} }
