/*
 * Takes a newly loaded native ad and caches it in AdConfig.nativeAd. It fills the
 * google_native_exit layout through MainActivity.populateNativeAd, then makes that view the
 * container's only child.
 */
package app.ringtone.common;

import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;

public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final MainActivity mainActivity;
    public final FrameLayout adContainer;

    public NativeAdLoadedListener(MainActivity mainActivity, FrameLayout adContainer) {
        this.mainActivity = mainActivity;
        this.adContainer = adContainer;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdConfig.nativeAd = nativeAd;
        // The layout is inflated with a null parent because the view is added to the container by
        // hand below.
        NativeAdView nativeAdView = (NativeAdView) mainActivity.getLayoutInflater().inflate(R.layout.google_native_exit, null);
        mainActivity.populateNativeAd(AdConfig.nativeAd, nativeAdView);
        // Clearing first keeps just one ad view when ads load again.
        adContainer.removeAllViews();
        adContainer.addView(nativeAdView);
    }
}
