// Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads): a banner container that shows its unit id as
// plain text once loaded; nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId = "";

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize size) {
        setMinimumHeight(size.heightDp * (int) getResources().getDisplayMetrics().density);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId != null && !adUnitId.isEmpty()) {
            TextView label = new TextView(getContext());
            label.setText("Ad: " + adUnitId);
            addView(label);
        }
    }
}
