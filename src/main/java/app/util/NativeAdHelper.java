package app.util;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/** Small helpers the screens share for ad dialogs, native ad binding, rows and paths. */
public class NativeAdHelper {

    /** Gives the loading dialog's window a plain background and builds the ad request. */
    public static AdRequest createAdRequest(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        return new AdRequest.Builder().build();
    }

    /** Sets the headline and returns the body view. */
    public static View bindHeadline(NativeAd ad, TextView headline, NativeAdView adView) {
        headline.setText(ad.getHeadline());
        return adView.getBodyView();
    }

    /** Sets the body and returns the call-to-action view. */
    public static View bindBody(NativeAd ad, TextView body, NativeAdView adView) {
        body.setText(ad.getBody());
        return adView.getCallToActionView();
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /** The width of one grid column: the width less the spacing between the columns, shared out. */
    public static int calculateColumnWidth(int columns, int spacing, int width, int divisor) {
        return (width - spacing * (columns - 1)) / divisor;
    }
}
