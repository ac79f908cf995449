/*
 * Serializable song entry whose two fields keep their names as JSON keys under Gson.
 */
package app.ringtone.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SongItem implements Serializable {
    @SerializedName("songPath")
    public String songPath;
    @SerializedName("songTitle")
    public String songTitle;
}
