/*
 * Gson model for one category row, read only through its getters.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the categories array (CATEGORIES_API_URL); itemVieType 1 marks an ad row.
 */
public class Category {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("thumb")
    private String thumb;

    /**
     * Has no annotation, so Gson fills it from a key of the same name; when that key is absent it
     * stays 0, not the ad value.
     */
    private int itemVieType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public int getItemVieType() {
        return itemVieType;
    }
}
