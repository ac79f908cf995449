package selvovio.newringtones.ringtone.freeringtonesapp;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.Splash_New;

/**
 * The start command (README): launches Splash_New as the launcher does, with the local servers and stand-ins up,
 * follows every screen it opens, prints each one's name and texts and saves a screenshot under target/screens/.
 * -Dgrant=all grants the six permissions first (then the route leads Home instead of to Permission).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppRun.up();
        if ("all".equals(System.getProperty("grant"))) {
            AppRun.grantAll();
        }
        Activity screen = Robolectric.buildActivity(Splash_New.class).setup().get();
        for (int n = 1; screen != null && n <= 5; n++) {
            AppRun.idle(3000);
            show(n, screen);
            Intent next = null;
            for (int t = 0; t < 15 && next == null; t++) {
                next = AppRun.nextStarted();
                if (next == null) {
                    AppRun.idle(1000);
                }
            }
            screen = next == null ? null : AppRun.open(next);
        }
    }

    private static void show(int n, Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        System.out.println("SCREEN " + n + ": " + name + " " + AppRun.texts(screen)
                + " -> " + AppRun.screenshot(screen, n + "-" + name));
    }
}
