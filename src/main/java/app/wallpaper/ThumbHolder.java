/*
 * Gson fills thumbUrl from the JSON field named thumb.
 */
package app.wallpaper;

import com.google.gson.annotations.SerializedName;

public class ThumbHolder
{
    @SerializedName("thumb")
    public String thumbUrl;
}
