package app.wallpaper.listeners;

/**
 * Receives the viewer's tap ("show") and long-press ("hide") on a page.
 */
public interface WallpaperActionHost {
    void toggleControls(String mode);
}
