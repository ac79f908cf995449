/*
 * Runs each time a native ad loads for MyWorkActivity. It adds the ad to the activity's nativeAds
 * list, swaps Integer placeholders at fixed positions for the first ad in that list, and refreshes
 * the adapter so those rows rebind as ad views.
 */
package app.ringtone.common;

import com.google.android.gms.ads.nativead.NativeAd;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MyWorkActivity;

public class MyWorkNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final MyWorkActivity activity;
    public MyWorkNativeAdLoadedListener(MyWorkActivity a) { activity = a; }
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        activity.nativeAds.add(nativeAd);
        // Replaces placeholder entries at a fixed interval with the first loaded ad
        int index = 8;
        // index starts at 8, so position 0 is checked; it is then reset to 1 and incremented,
        // reaching 8 again seven steps later. The checked positions are 0, 7, 14 and so on, and
        // non-placeholder rows there stay as they are.
        for (int i = 0; i < activity.items.size(); i++) {
            if (index == 8) {
                if (activity.items.get(i) instanceof Integer) {
                    activity.items.remove(i);
                    activity.items.add(i, activity.nativeAds.get(0));
                }
                index = 1;
            }
            index++;
        }
        activity.adapter.notifyDataSetChanged();
    }
}
