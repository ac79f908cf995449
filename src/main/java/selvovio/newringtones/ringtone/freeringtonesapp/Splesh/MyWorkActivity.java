/*
 * Lists the MP3 files in an edit folder under the public Downloads directory, with markers mixed
 * in where native ads go. onCreate updates a rate-prompt counter, scans the folder into SongItem
 * objects, gives the mixed items list to a RingtoneAdapter, and then either starts a native ad
 * load or swaps the markers for an ad already held. The static emptyImage and folderPath are set
 * here, and back navigation releases RingtoneAdapter's static MediaPlayer before finishing.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.Splesh;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ringtone.common.AdConfig;
import app.ringtone.common.MyWorkNativeAdLoadedListener;
import app.ringtone.common.NativeAdListener;
import app.ringtone.common.RateDialog;
import app.ringtone.common.RingtoneAdapter;
import app.ringtone.common.SongItem;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class MyWorkActivity extends AppCompatActivity {
    public static ImageView emptyImage;
    public static String folderPath;
    /**
     * Null on a fresh activity, so onCreate makes it an empty list and takes the ad-loading
     * branch.
     */
    public ArrayList<Object> nativeAds;
    public RingtoneAdapter adapter;
    public AdLoader adLoader;
    public ImageView backButton;
    /**
     * Holds SongItem entries, Integer 0 markers and possibly ad objects, so anything reading it
     * must check each element's type.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public ArrayList<SongItem> ringtoneItems = new ArrayList<>();
    public RecyclerView recyclerView;

    public class Mp3Filter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String name) {
            // The match is case-sensitive on these two spellings, so a name ending in .Mp3 is
            // rejected.
            if (!name.endsWith(".mp3") && !name.endsWith(".MP3")) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        AdConfig.appOpenEnabled = false;
        // The player is static and shared through RingtoneAdapter; it is stopped, released and
        // nulled so its audio does not outlive this screen.
        if (RingtoneAdapter.mediaPlayer != null) {
            RingtoneAdapter.mediaPlayer.pause();
            RingtoneAdapter.mediaPlayer.stop();
            RingtoneAdapter.mediaPlayer.release();
            RingtoneAdapter.mediaPlayer = null;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        ImageView imageView = (ImageView) findViewById(R.id.back);
        this.backButton = imageView;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWorkActivity.this.onBackPressed();
            }
        });
        SharedPreferences sharedPreferences = getSharedPreferences("RatingApps", 0);
        SharedPreferences.Editor preferencesEdit = sharedPreferences.edit();
        boolean rateAllow = sharedPreferences.getBoolean("RateAllow", false);
        int rateAllowCount = sharedPreferences.getInt("RateAllow_count", 0);
        // While RateAllow is unset, the counter goes 1, 2, 3 over three visits; the fourth visit
        // sees 3, resets it to 0 and shows the dialog, so the prompt comes every fourth opening.
        if (!rateAllow) {
            if (rateAllowCount >= 3) {
                preferencesEdit.putInt("RateAllow_count", 0);
                preferencesEdit.apply();
                preferencesEdit.commit();
                new RateDialog(this).show();
            } else {
                int rateAllowCount2 = rateAllowCount + 1;
                preferencesEdit.putInt("RateAllow_count", rateAllowCount2);
                preferencesEdit.apply();
                preferencesEdit.commit();
            }
        }
        emptyImage = (ImageView) findViewById(R.id.txt);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + getResources().getString(R.string.main_Folder);
        File EditDir = new File(folderPath + "/edit");
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty.
        if (EditDir.listFiles(new Mp3Filter()) != null) {
            for (File f : EditDir.listFiles(new Mp3Filter())) {
                SongItem song = new SongItem();
                song.songPath = f.getPath();
                // Drops the four-character .mp3 extension that the filter guarantees, so ring.mp3
                // becomes ring.
                song.songTitle = f.getName().substring(0, f.getName().length() - 4);
                this.items.add(song);
                this.ringtoneItems.add(song);
            }
        }
        RingtoneAdapter ringtoneAdapter = new RingtoneAdapter(this, this.items, new RingtoneAdapter.RingtoneItemListener() {
        });
        this.adapter = ringtoneAdapter;
        this.recyclerView.setAdapter(ringtoneAdapter);
        this.adapter.notifyDataSetChanged();
        if (this.nativeAds == null) {
            this.nativeAds = new ArrayList<>();
        }
        // Insert ad placeholders at regular intervals
        int i = 8;
        // Starting at 8 puts a marker at index 0, then at 6, 12 and so on, with five songs between
        // markers. The bound re-reads size as markers go in; each marker goes before an existing
        // song, never at the end, and no songs means no markers.
        for (int i2 = 0; i2 < this.items.size(); i2++) {
            if (i == 8) {
                this.items.add(i2, 0);
                i = 1;
            }
            i++;
        }
        ArrayList<Object> ads = this.nativeAds;
        if (ads != null && ads.size() <= 0) {
            this.adapter.notifyDataSetChanged();
            AdLoader loader = new AdLoader.Builder(this, AdConfig.nativeSmallId).forNativeAd(new MyWorkNativeAdLoadedListener(this)).withAdListener(new NativeAdListener(this)).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            this.adLoader = loader;
            loader.loadAd(new AdRequest.Builder().build());
        } else {
            int i3 = 8;
            for (int i4 = 0; i4 < this.items.size(); i4++) {
                if (i3 == 8) {
                    // Uses the same cadence as the insertion loop, so it hits exactly the marker
                    // indices and replaces each Integer in place with the first held ad.
                    if (this.items.get(i4) instanceof Integer) {
                        this.items.remove(i4);
                        this.items.add(i4, this.nativeAds.get(0));
                    }
                    i3 = 1;
                }
                i3++;
            }
            this.adapter.notifyDataSetChanged();
        }
        // Items is empty only when no song was found, because markers are added only next to
        // songs.
        if (this.items.size() > 0) {
            emptyImage.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the adapter and the empty-state image on return; the folder is not rescanned
        // here.
        this.adapter.notifyDataSetChanged();
        if (this.items.size() > 0) {
            emptyImage.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
        }
    }
}
