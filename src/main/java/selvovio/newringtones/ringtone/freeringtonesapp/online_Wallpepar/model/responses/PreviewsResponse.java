/*
 * Wraps one page of previews as a Gson-mapped reply: a Preview array, a Paging object and an
 * integer count, each bound to its JSON key. All three are final and set only through the
 * constructor.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;

import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.entities.Paging;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.entities.Preview;

public class PreviewsResponse implements Serializable {
    private static final String TAG = "PreviewsResponse";


    @SerializedName("previews")
    private final Preview[] previews;

    @SerializedName("paging")
    private final Paging paging;

    @SerializedName("count")
    private final int count;

    public PreviewsResponse(Preview[] previews, Paging paging, int count) {
        this.previews = previews;
        this.paging = paging;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public Paging getPaging() {
        return paging;
    }

    public Preview[] getPreviews() {
        return previews;
    }

    @Override
    public String toString() {
        // Locale.US keeps the count in ASCII digits on any device. Arrays.toString prints "null"
        // when the array is null, and each element uses Preview.toString.
        return String.format(Locale.US, "PreviewsResponse{previews=%s, paging=%s, count=%d}",
                Arrays.toString(previews), paging, count);
    }
}
