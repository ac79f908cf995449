/*
 * Shows a page of promoted apps with a small native ad below it. On creation, if the shared list
 * in AdConfig.appList is missing or empty, it starts a POST request for the app list. Otherwise it
 * builds the auto-scrolling pager and the grid from that list straight away. Each resume reloads
 * the ad into the ads frame. The loaded ad is kept in the static AdConfig.nativeAd slot, which the
 * contact chooser also reads, so one loaded ad is reused across screens until it is clicked or a
 * load fails.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.More;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.promo.ui.AppInfo;
import app.promo.ui.AppListAdapter;
import app.promo.ui.AppListErrorListener;
import app.promo.ui.AppListRequest;
import app.promo.ui.AppListResponseListener;
import app.promo.ui.AppPagerAdapter;

import app.ringtone.common.AdConfig;

import app.util.NativeAdHelper;

import java.util.ArrayList;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class PlayStoreActivity extends AppCompatActivity {
    /**
     * The ads frame is looked up again on every resume and handed to loadNativeAd, which clears
     * and refills it.
     */
    public FrameLayout adsLayout;
    public static final int defaultCode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_store);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A null list is replaced by an empty one, so the size check below never runs on null.
        if (AdConfig.appList == null)
            AdConfig.appList = new ArrayList<AppInfo>();
        // With no entries yet, the list is reset and fetched over the network through a Volley
        // queue, and the response and error listeners both receive this activity. setupViewPager
        // is not called on this path. When entries already exist, the page is built from them at
        // once.
        if (AdConfig.appList.size() < 1) {
            AdConfig.appList = new ArrayList<AppInfo>();
            Volley.newRequestQueue(this).add(new AppListRequest(this, Request.Method.POST, "http://www.promo-server.example/appdata/all_native_data.php", new AppListResponseListener(this, this), new AppListErrorListener(this)));
        } else {
            setupViewPager();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adsLayout = (FrameLayout) findViewById(R.id.ads);
        loadNativeAd(PlayStoreActivity.this, adsLayout);
    }

    /**
     * Clears the container first, so repeated resumes never stack ad views. If AdConfig.nativeAd
     * holds an ad, a fresh banner view is inflated and filled immediately. Otherwise an AdLoader
     * for the small native unit id is started, and the view is added only when its load callback
     * runs. The activity parameter is only passed on to the reload after a click.
     */
    public final void loadNativeAd(Activity activity, FrameLayout container) {
        container.removeAllViews();
        if (AdConfig.nativeAd == null) {
            AdLoader.Builder builder = new AdLoader.Builder(this, AdConfig.nativeSmallId);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // The new ad is cached in the shared slot, so later resumes and other screens
                    // show it without a new request.
                    AdConfig.nativeAd = nativeAd;
                    NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
                    populateNativeAdView(nativeAd, nativeAdView);
                    // Cleared once more right before adding, so the frame holds only this one ad
                    // view when the callback arrives.
                    container.removeAllViews();
                    container.addView(nativeAdView);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A clicked ad is dropped and a fresh one is loaded
                    AdConfig.nativeAd = null;
                    // The slot is now null, so this call takes the loader branch and requests a
                    // replacement ad for the same container.
                    loadNativeAd(activity, container);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Nothing is added on failure, so the frame stays empty from the clear at the
                    // start of loadNativeAd. The next resume tries again because the slot is null.
                    AdConfig.nativeAd = null;
                }

            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
            populateNativeAdView(AdConfig.nativeAd, nativeAdView);
            container.removeAllViews();
            container.addView(nativeAdView);
        }
    }

    /**
     * Starts the pager scrolling with a 3000 ms interval, with cycling on and scrolling paused on
     * touch. It gives the pager a fragment-based adapter and links the dots indicator to it, then
     * fills the grid below.
     */
    public final void setupViewPager() {
        final AutoScrollViewPager autoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.viewpager);
        autoScrollViewPager.startAutoScroll();
        autoScrollViewPager.setInterval(3000L);
        autoScrollViewPager.setCycle(true);
        autoScrollViewPager.setStopScrollWhenTouch(true);
        AppPagerAdapter viewPagerAdapter = new AppPagerAdapter(getSupportFragmentManager());
        autoScrollViewPager.setAdapter(viewPagerAdapter);
        DotsIndicator dotsIndicator = (DotsIndicator) findViewById(R.id.dots_indicator);
        dotsIndicator.setViewPager(autoScrollViewPager);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        ArrayList<AppInfo> tempList = new ArrayList<AppInfo>();

        // The grid takes the entries from index 4 onward, three per row. With 10 entries it shows
        // indices 4 to 9, which is six apps in two rows. With four or fewer entries it gets an
        // empty list. When the list is null or empty, no layout manager or adapter is set at all.
        if (AdConfig.appList != null && AdConfig.appList.size() > 0) {
            for (int i = 4; i < AdConfig.appList.size(); i++)
                tempList.add(AdConfig.appList.get(i));

            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            AppListAdapter listAdapter = new AppListAdapter(this, tempList);
            recyclerView.setAdapter(listAdapter);
        }
    }

    /**
     * Binds one native ad into the inflated banner layout. The media view gets the ad's media
     * content, scaled with center-crop. The headline, body and call-to-action views are registered
     * with the ad view. NativeAdHelper fills the headline and body, and the value bindBody returns
     * is cast to a Button and given the call-to-action text.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView headline = (TextView) adView.findViewById(R.id.ad_headline);
        TextView icon = (TextView) adView.findViewById(R.id.ad_notification_view);
        TextView body = (TextView) adView.findViewById(R.id.ad_body);
        Button callToAction = (Button) adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        ((Button) NativeAdHelper.bindBody(nativeAd, (TextView) NativeAdHelper.bindHeadline(nativeAd, (TextView) adView.getHeadlineView(), adView), adView))
                .setText(nativeAd.getCallToAction());

        // Called last, after every asset view is registered, so the ad is bound with its media,
        // headline, body and button already in place.
        adView.setNativeAd(nativeAd);
    }
}
