// Replacement for the dots indicator (com.tbuonomo.viewpagerdotsindicator.DotsIndicator), which can't be had here:
// a row of round dots, one per page of a ViewPager's adapter, the current page's dot in a different colour.
// It follows page changes and changes of the adapter's data.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class DotsIndicator extends LinearLayout {
    /**
     * These colours are fixed: this stub ignores colour attributes set in XML, which the real
     * indicator reads.
     */
    private static final int DOT_COLOR = 0xFFBDBDBD;
    private static final int SELECTED_DOT_COLOR = 0xFF1E88E5;
    private ViewPager viewPager;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshDots();
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    refreshDots();
                }
            });
        }
        refreshDots();
    }

    private void refreshDots() {
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        float density = getResources().getDisplayMetrics().density;
        // The dots are a fixed 8dp and ignore taps, while the real indicator's dots can be tapped
        // to change page.
        int size = Math.round(8 * density);
        int margin = Math.round(4 * density);
        while (getChildCount() > count) removeViewAt(getChildCount() - 1);
        while (getChildCount() < count) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(new View(getContext()), params);
        }
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? SELECTED_DOT_COLOR : DOT_COLOR);
            getChildAt(i).setBackground(dot);
        }
    }
}
