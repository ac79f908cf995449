/*
 * Handles native ad events for MainActivity. A click clears the cached AdConfig.nativeAd and asks
 * MainActivity to show a new native ad in the same container; a load failure only clears the
 * cache.
 */
package app.ringtone.common;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;

public class AdLoadListener extends AdListener {
    public final MainActivity mainActivity;
    public final Activity activity;
    public final FrameLayout adContainer;

    public AdLoadListener(MainActivity mainActivity, Activity activity, FrameLayout adContainer) {
        this.mainActivity = mainActivity;
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // The clicked ad is dropped before the new request, so AdConfig.nativeAd no longer points
        // at it.
        AdConfig.nativeAd = null;
        MainActivity.showNativeAd(mainActivity, activity, adContainer);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdConfig.nativeAd = null;
    }
}
