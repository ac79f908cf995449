/*
 * Passes double taps from an Android gesture detector to a tap controller, but only while that
 * controller's tapEnabled flag is set.
 */
package app.wallpaper.service;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener
{
    public final GestureHost.TapController controller;

    public DoubleTapListener(GestureHost.TapController tapController)
    {
        controller = tapController;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        GestureHost.TapController current=controller;
        if(current.tapEnabled)
        {
            current.handleDoubleTap();
        }

        // Reports every double tap as handled, even when tapping is disabled.
        return true;
    }
}
