/*
 * Scroller whose timed scrolls run for the requested duration times scaleFactor; at 2.0, a 600 ms
 * scroll takes 1200 ms.
 */
package app.promo.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {

    // Multiplier applied to every scroll duration
    public double scaleFactor = 1.0;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The int cast truncates the product, so at 0.5 a duration of 250 becomes 125 and 333
        // becomes 166.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
    }
}
