/*
 * Starts the splash (Splash_New) under Robolectric and checks where it routes. It goes to
 * Permission when a permission is denied and to MainActivity when all are granted, and offline it
 * routes only after its 10 s timer. A destroyed splash opens nothing, and a failed ad show still
 * routes. launch() and online() are shared helpers that HomeTest also calls. up() blanks the six
 * ad ids so the offline test and databaseFillsTheSixIds can see whether the splash filled them.
 */
package selvovio.newringtones.ringtone.freeringtonesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.Permission;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.Splash_New;

/** The splash routes to Permission while a permission is missing, to Home once all six are granted. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void up() {
        AppRun.up();
        // Blank ids let the offline test assert that interstitialAllId stays "".
        AdConfig.interstitialAllId = AdConfig.interstitialSplashId = AdConfig.bannerId = "";
        AdConfig.nativeBigId = AdConfig.nativeSmallId = AdConfig.appOpenId = "";
    }

    /** Starts the splash as the launcher does and returns the screen it opens. */
    static Intent launch() {
        // setup() takes the splash through create, start and resume as a launcher start would.
        Robolectric.buildActivity(Splash_New.class).setup();
        Intent[] next = new Intent[1];
        // The 12 s limit covers the 10 s offline timer with room to spare.
        AppRun.idleUntil(12000, () -> (next[0] = AppRun.nextStarted()) != null);
        assertNotNull("the splash opened no screen", next[0]);
        return next[0];
    }

    /** The device's network: connected Wi-Fi, or none. */
    static void online(boolean on) {
        // A connected Wi-Fi NetworkInfo reads as online; null leaves no active network.
        ConnectivityManager cm = (ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void missingPermissionLeadsToPermissionScreen() {
        AppRun.grantAll();
        // Denying RECORD_AUDIO alone is enough to send the splash to Permission.
        shadowOf(AppRun.app()).denyPermissions("android.permission.RECORD_AUDIO");
        assertEquals(Permission.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void allPermissionsLeadHome() {
        AppRun.grantAll();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        // The splash opens exactly one screen: after MainActivity nothing else was started.
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void offlineRoutesAfterTheTenSecondTimer() {
        AppRun.grantAll();
        online(false);
        Robolectric.buildActivity(Splash_New.class).setup();
        // 9800 ms is just short of the timer, so nothing may be started yet; the next 400 ms take
        // the total to 10200 ms, past it.
        AppRun.idle(9800);
        assertNull("routed before the 10 s", AppRun.nextStarted());
        AppRun.idle(400);
        assertEquals(MainActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertEquals("offline reads no ids", "", AdConfig.interstitialAllId);
    }

    @Test
    public void destroyedSplashOpensNothing() {
        AppRun.grantAll();
        online(false);
        // Destroyed before the timer fires, the splash must start nothing even after 10400 ms.
        Robolectric.buildActivity(Splash_New.class).setup().pause().stop().destroy();
        AppRun.idle(10400);
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void adLoadedWhileTheAppIsNotVisibleStillRoutesAfterTheTimer() {
        AppRun.grantAll();
        // Only create() runs, so the splash is never resumed and the app is not visible; it must
        // still route when the timer ends.
        Robolectric.buildActivity(Splash_New.class).create();
        AppRun.idle(10400);
        Intent next = AppRun.nextStarted();
        assertEquals(MainActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** An interstitial that stays on screen: it counts its shows and keeps the callback the app sets. */
    static class HeldAd extends InterstitialAd {
        /**
         * Each show() call adds one; show() does not call super, so nothing is displayed and the
         * ad stays "on screen".
         */
        int shows;
        /**
         * Kept so the test can fire the app's own callback by hand.
         */
        FullScreenContentCallback callback;

        @Override
        public void show(Activity activity) {
            shows++;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }
    }

    @Test
    public void splashAdShownOnceAndAFailedShowStillRoutes() {
        AppRun.grantAll();
        online(false);
        Splash_New splash = Robolectric.buildActivity(Splash_New.class).setup().get();
        HeldAd ad = new HeldAd();
        // Set after setup; within 500 ms the splash shows it exactly once and does not route while
        // it is held.
        splash.interstitialAd = ad;
        AppRun.idle(500);
        assertEquals(1, ad.shows);
        assertNull(AppRun.nextStarted());
        // Firing the failure through the app's callback must route straight to MainActivity.
        ad.callback.onAdFailedToShowFullScreenContent(new AdError(0, "Internal error.", "stub"));
        Intent next = AppRun.nextStarted();
        assertEquals(MainActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void databaseFillsTheSixIds() {
        launch();
        // Each row holds the key, the value launch() should have read, and the AdConfig field as
        // it stands after launch().
        String[][] expected = {{"Intrestitial_All", "stub-interstitial-all", AdConfig.interstitialAllId},
                {"Intrestitial_Splash", "stub-interstitial-splash", AdConfig.interstitialSplashId},
                {"Google_banner", "stub-banner", AdConfig.bannerId}, {"Google_native_Big", "stub-native-big", AdConfig.nativeBigId},
                {"Google_native_Small", "stub-native-small", AdConfig.nativeSmallId}, {"app_open_id", "stub-app-open", AdConfig.appOpenId}};
        // The same "var_" preferences file HomeTest reads "mytime" from; each id must also be
        // stored there under its key.
        SharedPreferences prefs = AppRun.app().getSharedPreferences("var_" + AppRun.app().getPackageName(), 0);
        for (String[] id : expected) {
            assertEquals(id[0], id[1], id[2]);
            assertEquals("stored " + id[0], id[1], prefs.getString(id[0], null));
        }
    }
}
