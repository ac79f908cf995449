/*
 * Lists the wallpaper files found in the app's wallpaper directory as a two-column grid, with a
 * native ad in the ads container. onCreate works out the tile size from the column count,
 * paddings, screen width and orientation. loadWallpapers then fills the shared files array, and
 * 500 ms later, on the main thread, a MyWallpaperAdapter is built from files, itemWidth and
 * itemHeight, or the empty-state view is shown. onResume repeats the load and the adapter build,
 * so on first start both run, and it also shows the ad. showNativeAd reuses the ad held in the
 * static AdConfig.nativeAd when there is one, otherwise it loads and caches one, and
 * populateNativeAdView binds it to its views.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.util.NativeAdHelper;
import common.utils.files.storage.StorageUtils;
import app.ringtone.common.AdConfig;
import app.wallpaper.adapters.MyWallpaperAdapter;

import java.io.File;

import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.enums.PREVIEW_TYPE;

public class HD_MyWallpapers extends AppCompatActivity {
    public static final int defaultPosition = 0;
    /**
     * Starts as an empty array rather than null, so the length checks in the delayed tasks work
     * even before a listing; loadWallpapers only ever assigns an empty or non-null listed array.
     */
    public File[] files = new File[0];
    /**
     * Tile size in pixels handed to the adapter. It is set in onCreate before either delayed task
     * is posted, so both tasks see the final values.
     */
    public int itemHeight;
    public int itemWidth;
    public MyWallpaperAdapter wallpaperAdapter;
    public ImageView backButton;
    public int orientation;
    public String storagePath;
    public RecyclerView recyclerView;
    public View noDataView;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_wallpapers);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        this.orientation = getResources().getConfiguration().orientation;
        PREVIEW_TYPE ico_type;
        // Landscape uses ICO_H and any
        // other orientation uses ICO_V.
        if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ico_type = PREVIEW_TYPE.ICO_H;
        } else {
            ico_type = PREVIEW_TYPE.ICO_V;
        }
        Resources resources = getResources();
        int integer = resources.getInteger(R.integer.columns_count);
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.half_side_padding);
        int screenWidth = resources.getDisplayMetrics().widthPixels;
        int sidePadding = resources.getDimensionPixelSize(R.dimen.side_padding);

        // The width handed over is the screen width less side padding on both sides, e.g. 1080 - 2
        // * 16 = 1048 px for a 16 px side padding; the column count is passed twice.
        int columnWidth = NativeAdHelper.calculateColumnWidth(integer, dimensionPixelSize, screenWidth - (sidePadding * 2), integer);
        // Preview tiles keep a 16:9 ratio, turned with the screen orientation
        int rowHeight = this.orientation == Configuration.ORIENTATION_LANDSCAPE ? (columnWidth * 9) / 16 : (columnWidth * 16) / 9;
        // Integer division truncates: a 300 px column gives 300 * 16 / 9 = 533 px in portrait and
        // 300 * 9 / 16 = 168 px in landscape, and with an 8 px half padding the portrait tile
        // becomes 316 x 549 px.
        this.itemWidth = columnWidth + (dimensionPixelSize * 2);
        this.itemHeight = rowHeight + (dimensionPixelSize * 2);

        // Built from the public Downloads path, a slash and the app name string, i.e. a folder
        // named after the app inside Downloads.
        storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                + "/" + getResources().getString(R.string.app_name);

        recyclerView = (RecyclerView) findViewById(R.id.listView1);
        // The grid always has two columns; columns_count is only used in the tile width
        // calculation above.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        noDataView = findViewById(R.id.nodatafound);

        // Hidden until the delayed task knows whether any file was found.
        noDataView.setVisibility(View.GONE);
        getApplicationContext();
        loadWallpapers();
        // Posted to the main looper so the adapter and view changes run on the UI thread; the grid
        // is filled half a second after the screen is created.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                wallpaperAdapter = new MyWallpaperAdapter(HD_MyWallpapers.this, itemWidth, itemHeight, files);
                recyclerView.setAdapter(wallpaperAdapter);
                // With no files the adapter is still set, over an empty array, and the no-data
                // view is shown instead of the grid content.
                if (files.length < 1) {
                    noDataView.setVisibility(View.VISIBLE);
                    return;
                }
                noDataView.setVisibility(View.GONE);
                int length = files.length;
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        adContainer = findViewById(R.id.ads);
        // The container is looked up again and the ad shown each time the screen comes back to the
        // front.
        showNativeAd(this, adContainer);
        try {
            // Reloading here picks up files added or removed while the screen was away; the try
            // covers only the listing and the posting, since the runnable itself runs later,
            // outside it.
            loadWallpapers();
            // A Handler made with no arguments binds to the calling thread's looper, which for
            // onResume is the main thread, so this posts the same way as onCreate does.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    wallpaperAdapter = new MyWallpaperAdapter(HD_MyWallpapers.this, itemWidth, itemHeight, files);
                    recyclerView.setAdapter(wallpaperAdapter);
                    wallpaperAdapter.notifyDataSetChanged();
                    if (files.length < 1) {
                        noDataView.setVisibility(View.VISIBLE);
                        return;
                    }
                    noDataView.setVisibility(View.GONE);
                    int length = files.length;
                }
            }, 500);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * The activity argument is only passed on to the reload after a click; inflating and loading
     * use this activity.
     */
    public final void showNativeAd(Activity activity, FrameLayout adContainer) {
        // Cleared first so no old ad view stays while a new one loads; if loading fails the
        // container remains empty.
        adContainer.removeAllViews();

        // AdConfig.nativeAd is a static cache shared with other screens, such as the set-wallpaper
        // screen, so a loaded ad is shown again without a new request.
        if (AdConfig.nativeAd == null) {
            AdLoader adLoader = new AdLoader.Builder(this, AdConfig.nativeSmallId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            AdConfig.nativeAd = nativeAd;
                            NativeAdView adView = (NativeAdView) getLayoutInflater()
                                    .inflate(R.layout.google_native_banner_v, null);
                            populateNativeAdView(nativeAd, adView);
                            // Cleared again because this callback arrives later than the first
                            // clearing.
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // A click drops the cached ad and requests a fresh one at once, so the
                            // clicked ad is not shown again.
                            AdConfig.nativeAd = null;
                            showNativeAd(activity, adContainer);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            // Leaving the cache null makes the next showNativeAd call send a new
                            // request.
                            AdConfig.nativeAd = null;
                        }
                    })
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            NativeAdView adView = (NativeAdView) getLayoutInflater()
                    .inflate(R.layout.google_native_banner_v, null);
            populateNativeAdView(AdConfig.nativeAd, adView);
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
    }

    public final void loadWallpapers() {
        // Reset first so a failed listing leaves an empty list rather than the files from the
        // previous load.
        if (this.files != null && this.files.length > 0) {
            this.files = new File[0];
        }

        File dir = StorageUtils.getDirectory(getResources().getString(R.string.directory_name));
        File[] listed = dir.listFiles();
        // listFiles gives null when the folder could not be made or read: the list stays empty.
        if (listed != null) {
            this.files = listed;
        }
    }

    /**
     * Registers the layout's media, headline, body and call-to-action views with the NativeAdView,
     * fills them from the ad, and calls setNativeAd last so the ad is attached to views that are
     * already registered.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Media content is set only when the layout supplied an ad_media view.
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        // Set other ad assets.
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView notification = adView.findViewById(R.id.ad_notification_view);
        TextView body = adView.findViewById(R.id.ad_body);
        Button cta = adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        // After registration, NativeAdHelper.bindHeadline receives the registered headline view
        // and its result goes into bindBody; whatever bindBody returns is cast to Button and given
        // the call-to-action text.
        adView.setCallToActionView(cta);

        ((Button) NativeAdHelper.bindBody(nativeAd,
                (TextView) NativeAdHelper.bindHeadline(nativeAd, (TextView) adView.getHeadlineView(), adView),
                adView)).setText(nativeAd.getCallToAction());

        adView.setNativeAd(nativeAd);
    }
}
