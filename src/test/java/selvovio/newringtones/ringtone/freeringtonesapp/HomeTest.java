/*
 * Drives Home (MainActivity) under Robolectric. Each test resets shared AdConfig state in up(),
 * then either reaches Home through the splash with home() or opens it directly. It then checks the
 * privacy dialog, the background start work, the no-internet layout and the five buttons. up()
 * swaps the AsyncTask executor for one that runs each task inline and counts it, so `tasks` shows
 * whether start work ran. BUTTONS drives the button tests as a table, and
 * anAdThatFailsToShowStillOpensTheScreen needs its rows in the same order as its callback array.
 */
package selvovio.newringtones.ringtone.freeringtonesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ringtone.common.AdConfig;
import app.ringtone.common.CreateAdCallback;
import app.ringtone.common.MyWorkAdCallback;
import app.ringtone.common.OnlineRingtoneAdCallback;
import app.ringtone.common.RecordAdCallback;
import app.ringtone.common.WallpaperAdCallback;
import app.ringtone.list.RingtoneItem;
import selvovio.newringtones.ringtone.freeringtonesapp.Create_Tune.Neev_CreateRingtone;
import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.OnlineRingtoneActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.RecodTune.RecordFragment;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MyWorkActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.SettingActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_HomeActivity;

/** Home's privacy dialog, Home's start work online and offline, and Home's buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /** Button, screen it opens, whether it keeps the 31 s "mytime" gap. */
    private static final Object[][] BUTTONS = {{R.id.main_cat, OnlineRingtoneActivity.class, false},
            {R.id.reco_tune, RecordFragment.class, true}, {R.id.create_tune, Neev_CreateRingtone.class, false},
            {R.id.creation_tune, MyWorkActivity.class, true}, {R.id.online_wallpepar, HD_HomeActivity.class, true}};
    /**
     * Number of tasks handed to the overridden AsyncTask executor; JUnit makes a new instance per
     * test, so each test starts it at zero.
     */
    private int tasks;

    @Before
    public void up() {
        AppRun.up();
        // With showPrivacy true, home() meets the privacy dialog; tests that want no dialog set it
        // false before opening Home.
        AdConfig.showPrivacy = true;
        // The static list, native ad, showing flag and ad ids are reset so a test sees only what
        // its own splash or start work fills in.
        AdConfig.items = new ArrayList<>();
        AdConfig.nativeAd = null;
        AdConfig.adShowing = false;
        AdConfig.interstitialAllId = AdConfig.interstitialSplashId = AdConfig.nativeBigId = AdConfig.appOpenId = "";
        // Runs each AsyncTask body at once on the calling thread and counts it, so a test can
        // assert on `tasks` right after Home starts.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            tasks++;
            r.run();
        });
    }

    /** Launches with the six permissions granted and opens Home where the splash routes. */
    private static MainActivity home() throws Exception {
        // Every permission is granted so the splash routes to MainActivity rather than Permission;
        // the assert fails early if it routes elsewhere.
        AppRun.grantAll();
        Intent next = LaunchTest.launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return AppRun.open(next);
    }

    private static SharedPreferences vars() {
        // The "var_" plus package name file holds "mytime" and, as LaunchTest checks, the ad ids
        // the splash stores.
        return AppRun.app().getSharedPreferences("var_" + AppRun.app().getPackageName(), 0);
    }

    private static int now() {
        // Whole seconds since the epoch, the unit "mytime" is kept in; for example now() - 100 is
        // a "mytime" 100 s old.
        return (int) (System.currentTimeMillis() / 1000);
    }

    @Test
    public void homePrivacyDialogAllowNotNowAndSpan() throws Exception {
        home();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // Not now closes the dialog without storing Privacy, so the next Home open must build a
        // new dialog.
        first.findViewById(R.id.notnow).performClick();
        assertFalse(first.isShowing());
        assertFalse(AppRun.app().getSharedPreferences("privacy_policy", 0).getBoolean("Privacy", false));
        AppRun.open(new Intent(AppRun.app(), MainActivity.class));
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue("shown again while not accepted", second != first && second.isShowing());
        // The policy text carries a clickable span whose link the helper returns.
        assertEquals("https://sites.example/view/privacy-policy", PermissionTest.tapPolicySpan(second));
        second.findViewById(R.id.allow).performClick();
        assertFalse(second.isShowing());
        assertTrue(AppRun.app().getSharedPreferences("privacy_policy", 0).getBoolean("Privacy", false));
        AppRun.open(new Intent(AppRun.app(), MainActivity.class));
        // Once accepted, opening Home creates no dialog, so the latest dialog is still the second
        // one.
        assertTrue("not shown once accepted", ShadowDialog.getLatestDialog() == second);
    }

    @Test
    public void homeDialogNotShownAfterNotNowOnPermission() throws Exception {
        // With showPrivacy off, Home shows no dialog at all, even on its first open.
        AdConfig.showPrivacy = false;
        AppRun.grantAll();
        AppRun.open(new Intent(AppRun.app(), MainActivity.class));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlineStartWorkFetchesTheListAndFillsTheNativeAd() throws Exception {
        MainActivity home = home();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Start work creates these three folders under the public Downloads "myringtone"
        // directory.
        for (String dir : new String[]{"edit", "rt", "download"}) {
            assertTrue(dir, new File(downloads, "myringtone/" + dir).isDirectory());
        }
        assertTrue("background task ran", tasks > 0);
        // The fetch may complete later than the counted task, so this polls up to 10 s of idled
        // time until items is filled.
        assertTrue("list fetched", AppRun.idleUntil(10000, () -> !AdConfig.items.isEmpty()));
        assertTrue(((RingtoneItem) AdConfig.items.get(0)).title.length() > 0);
        assertTrue("native ad shown", AppRun.idleUntil(2000, () -> home.adContainer.getChildCount() > 0));
        assertEquals(View.GONE, home.noInternetLayout.getVisibility());
    }

    @Test
    public void everyResumeRefetchesTheListWithoutDuplicateSongs() throws Exception {
        AdConfig.showPrivacy = false;
        AppRun.grantAll();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue("list fetched", AppRun.idleUntil(10000, () -> !AdConfig.items.isEmpty()));
        // The song count after the first fetch is the baseline the refetch must match.
        int songs = AdConfig.favoriteList.size();
        assertTrue(songs > 0);
        // Emptying items makes the fetch on resume observable.
        AdConfig.items = new ArrayList<>();
        home.pause().resume();
        assertTrue("list fetched again", AppRun.idleUntil(10000, () -> !AdConfig.items.isEmpty()));
        // An unchanged count shows the resume's fetch does not append songs already held.
        assertEquals(songs, AdConfig.favoriteList.size());
    }

    @Test
    public void offlineHomeDestroyedHearsNoMoreNetworkChanges() throws Exception {
        AdConfig.showPrivacy = false;
        AppRun.grantAll();
        LaunchTest.online(false);
        // Home starts offline and is destroyed before any network appears.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        LaunchTest.online(true);
        // The connectivity broadcast arrives after destruction; `tasks` staying 0 shows no start
        // work ran for that Home.
        AppRun.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.idle(200);
        assertEquals("start work done for a destroyed Home", 0, tasks);
    }

    /** Offline launch: Home after the splash's 10 s, no ids known. */
    private static MainActivity offlineHome() throws Exception {
        LaunchTest.online(false);
        MainActivity home = home();
        // Offline, the splash reads no ids, so the native ad stays empty and the no-internet
        // layout shows.
        AppRun.idle(500);
        assertEquals("no native ad without an id", 0, home.adContainer.getChildCount());
        assertEquals(View.VISIBLE, home.noInternetLayout.getVisibility());
        return home;
    }

    @Test
    public void offlineRetryToastsUntilOnlineThenHides() throws Exception {
        MainActivity home = offlineHome();
        // While offline, the retry only toasts and the layout stays visible; once online, the same
        // tap hides it.
        home.findViewById(R.id.try_na).performClick();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.noInternetLayout.getVisibility());
        LaunchTest.online(true);
        home.findViewById(R.id.try_na).performClick();
        assertEquals(View.GONE, home.noInternetLayout.getVisibility());
    }

    @Test
    public void networkReceiverDoesTheStartWorkWhenANetworkComes() throws Exception {
        MainActivity home = offlineHome();
        // Baseline, since offlineHome() may already have run tasks.
        int before = tasks;
        AdConfig.items = new ArrayList<>();
        LaunchTest.online(true);
        AppRun.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("list fetched", AppRun.idleUntil(10000, () -> !AdConfig.items.isEmpty()));
        assertTrue("background task ran", tasks > before);
        assertEquals(View.GONE, home.noInternetLayout.getVisibility());
        // The start work triggered by the network also reads the ad ids, so nativeBigId now holds
        // its stored value.
        assertEquals("stub-native-big", AdConfig.nativeBigId);
        assertTrue("native ad shown", AppRun.idleUntil(2000, () -> home.adContainer.getChildCount() > 0));
    }

    /** Taps a button and returns the screen it opens (or null). */
    private static String tap(MainActivity home, int id) {
        home.findViewById(id).performClick();
        // A one-slot array lets the lambda keep the Intent it polls for; null is returned if
        // nothing starts within 1 s of idled time.
        Intent[] next = new Intent[1];
        AppRun.idleUntil(1000, () -> (next[0] = AppRun.nextStarted()) != null);
        return next[0] == null ? null : next[0].getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheirScreensThroughTheInterstitial() throws Exception {
        MainActivity home = home();
        // Home reached online has an interstitial id, so each button goes through the ad.
        assertEquals("stub-interstitial-all", AdConfig.interstitialAllId);
        for (Object[] b : BUTTONS) {
            // A "mytime" 100 s old is outside the gap, so the interstitial is due.
            vars().edit().putInt("mytime", now() - 100).commit();
            assertEquals(((Class<?>) b[1]).getName(), tap(home, (int) b[0]));
            // Dismissing the ad stores a fresh "mytime"; the 2 s margin allows the clock to tick
            // during the tap.
            assertTrue("dismiss stored mytime for " + b[1], vars().getInt("mytime", 0) >= now() - 2);
            assertFalse(AdConfig.adShowing);
        }
    }

    @Test
    public void directlyInsideTheGapOrWhenTheAdFails() throws Exception {
        MainActivity home = home();
        // 10 s ago is inside the gap, so buttons that keep it skip the ad.
        int recent = now() - 10;
        for (Object[] b : BUTTONS) {
            // Rows whose third entry is false do not keep the gap and are skipped here.
            if ((boolean) b[2]) {
                vars().edit().putInt("mytime", recent).commit();
                home.findViewById((int) b[0]).performClick();
                // The screen is read straight after the click with no idling, showing it opened
                // without any ad.
                assertEquals("opened at once", ((Class<?>) b[1]).getName(), AppRun.nextStarted().getComponent().getClassName());
                assertEquals(recent, vars().getInt("mytime", 0));
            }
        }
        // With no interstitial id, no ad loads, so every button opens directly even with "mytime"
        // at 1, far outside the gap, and "mytime" is not rewritten.
        AdConfig.interstitialAllId = "";
        for (Object[] b : BUTTONS) {
            vars().edit().putInt("mytime", 1).commit();
            assertEquals(((Class<?>) b[1]).getName(), tap(home, (int) b[0]));
            assertEquals("no ad, no mytime", 1, vars().getInt("mytime", 0));
        }
    }

    @Test
    public void anAdThatFailsToShowStillOpensTheScreen() throws Exception {
        AdConfig.showPrivacy = false;
        AppRun.grantAll();
        MainActivity home = AppRun.open(new Intent(AppRun.app(), MainActivity.class));
        // callbacks[i] must open BUTTONS[i][1]; the order matches the BUTTONS rows.
        FullScreenContentCallback[] callbacks = {new OnlineRingtoneAdCallback(home), new RecordAdCallback(home),
                new CreateAdCallback(home), new MyWorkAdCallback(home), new WallpaperAdCallback(home)};
        for (int i = 0; i < BUTTONS.length; i++) {
            // The flag is set before each failure so the assert below shows the callback clears
            // it.
            AdConfig.adShowing = true;
            callbacks[i].onAdFailedToShowFullScreenContent(new AdError(0, "Internal error.", "stub"));
            Intent next = AppRun.nextStarted();
            assertEquals(((Class<?>) BUTTONS[i][1]).getName(), next == null ? null : next.getComponent().getClassName());
            assertFalse(AdConfig.adShowing);
        }
    }

    @Test
    public void offlineButtonsToastAndSettingOpens() throws Exception {
        MainActivity home = home();
        // The network drops after Home is up, so each button toasts and opens nothing, while
        // Setting still opens.
        LaunchTest.online(false);
        for (Object[] b : BUTTONS) {
            ShadowToast.reset();
            assertNull(tap(home, (int) b[0]));
            assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(SettingActivity.class.getName(), tap(home, R.id.setting));
    }
}
