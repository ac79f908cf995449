/*
 * Holds one wallpaper preview as an immutable, Gson-mapped record: id, image URL, a single tags
 * string, and pixel width and height. Each field is bound to the JSON key in its @SerializedName,
 * and all values are set once through the constructor.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Preview implements Serializable {

    @SerializedName("id")
    private final int id;

    @SerializedName("url")
    private final String url;

    @SerializedName("tags")
    private final String tags;

    @SerializedName("width")
    private final int width;

    @SerializedName("height")
    private final int height;

    private static final String TAG = "wallpapers:Preview";

    public Preview(int id, String url, String tags, int width, int height) {

        this.id = id;
        this.url = url;
        this.tags = tags;
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getTags() {
        return tags;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        // The width and height are left out of this text, and no locale is passed to the format
        // call.
        return String.format("Preview{id=%d, url='%s', tags='%s'}", id, url, tags);
    }
}
