// Stand-in for Google Mobile Ads' NativeAd (com.google.android.gms.ads.nativead): a native ad whose texts are plain
// text derived from its ad unit id, with a solid-colour media image and icon.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private final String adUnitId;
    private final MediaContent mediaContent = new MediaContent(new ColorDrawable(0xFF607D8B));
    private final Image icon = new Image(new ColorDrawable(0xFF3F51B5));

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return "Ad: " + adUnitId;
    }

    public String getBody() {
        return "Sample ad for unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getPrice() {
        return "Free";
    }

    public String getStore() {
        return "Store";
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public Image getIcon() {
        return icon;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
