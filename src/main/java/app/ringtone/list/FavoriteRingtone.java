/*
 * Holds one saved favourite as Gson fills it from the stored JSON by field name.
 */
package app.ringtone.list;

public class FavoriteRingtone {
    public String title;
    public String imageUrl;
    public String url;
}
