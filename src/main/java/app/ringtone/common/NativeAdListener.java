package app.ringtone.common;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MyWorkActivity;

/**
 * MyWorkActivity's native ad listener. Like AdLoadListener, a click or a failed load drops the
 * shared AdConfig.nativeAd, so the next screen loads a fresh one.
 */
public class NativeAdListener extends AdListener {
    public final MyWorkActivity activity;

    public NativeAdListener(MyWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AdConfig.nativeAd = null;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdConfig.nativeAd = null;
    }
}
