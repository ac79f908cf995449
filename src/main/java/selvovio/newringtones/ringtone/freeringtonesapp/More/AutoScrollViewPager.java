package selvovio.newringtones.ringtone.freeringtonesapp.More;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import app.promo.ui.ScaledScroller;

/**
 * A ViewPager that moves to the next page every interval ms once startAutoScroll is called. The timed
 * slides run through ScaledScroller, slowed by autoScrollFactor. With stopScrollWhenTouch, a finger on
 * the pager holds the timer until it is lifted. With cycle, the last page is followed by the first.
 */
public class AutoScrollViewPager extends ViewPager {
    public long interval = 1500;
    public boolean cycle = true;
    public boolean stopScrollWhenTouch = true;
    public double autoScrollFactor = 2.0;
    public boolean autoScroll;
    public boolean stoppedByTouch;
    public ScaledScroller scroller;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            if (autoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setScaledScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaledScroller();
    }

    /** ViewPager keeps its Scroller private, so the ScaledScroller takes its place by reflection. */
    private void setScaledScroller() {
        try {
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new ScaledScroller(getContext(), (Interpolator) interpolator.get(null));
            field.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    public void startAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(nextPage);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /** One timed slide to the next page; at the last page it wraps to 0 with cycle, else stops. */
    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            if (!cycle) {
                stopAutoScroll();
                return;
            }
            next = 0;
        }
        if (scroller != null) {
            scroller.scaleFactor = autoScrollFactor;
        }
        setCurrentItem(next, true);
        if (scroller != null) {
            scroller.scaleFactor = 1.0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                stoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
