package app.promo.ui;

import c.b.c.p;
import c.b.c.t;

import selvovio.newringtones.ringtone.freeringtonesapp.More.PlayStoreActivity;

/**
 * Request errors are ignored, and the activity argument is not kept.
 */
public class AppListErrorListener implements p.a_2 {

    public AppListErrorListener(PlayStoreActivity activity) {
    }

    @Override
    public void h(t error) {
    }
}
