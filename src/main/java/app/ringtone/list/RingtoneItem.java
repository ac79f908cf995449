/*
 * Shared row model: category rows use title, imageUrl and categoryName, while song rows use
 * songName, songUrl and duration.
 */
package app.ringtone.list;

public class RingtoneItem {
    public String categoryName;
    public String duration;
    public String imageUrl;
    public String songName;
    public String songUrl;
    public String title;
}
