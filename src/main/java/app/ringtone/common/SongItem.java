package app.ringtone.common;

import java.io.Serializable;

/**
 * Serializable so items can travel in an Intent or Bundle. Both fields are public and may be null.
 */
public class SongItem implements Serializable {
    @c.g.d.b0.b_2("songPath")
    public String songPath;
    @c.g.d.b0.b_2("songTitle")
    public String songTitle;
}
