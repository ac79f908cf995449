package app.wallpaper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The file a screen hands to the next one (a saved work, a downloaded wallpaper) and the auto-change thumbs. */
public class AppState {
    public static File selectedFile;
    public static List<ThumbHolder> thumbs = new ArrayList<>();
}
