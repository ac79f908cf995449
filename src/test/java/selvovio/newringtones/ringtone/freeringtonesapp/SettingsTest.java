/*
 * Opens Settings from Home and checks each entry by the intent it starts, read with
 * AppRun.nextStarted after idling. openSettings drains whatever Home started on its own, so the
 * first intent read afterwards comes from the setting button. The update entry compares the
 * installed version with what the store page gives, which the first test's comment puts at 7.7.
 * With the app at 1.0 it opens the listing and shows the animation; with the package's version
 * name raised to 7.7 it does neither.
 */
package selvovio.newringtones.ringtone.freeringtonesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import selvovio.newringtones.ringtone.freeringtonesapp.More.PlayStoreActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.SettingActivity;

/** Settings, opened from Home's setting button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    static final String PKG = "selvovio.newringtones.ringtone.freeringtonesapp";
    /**
     * The data every store-bound entry is checked against; update and rate must both open exactly
     * this.
     */
    static final String STORE = "market://details?id=" + PKG;

    @Before
    public void up() {
        AppRun.up();
        AppRun.grantAll();
    }

    /** Home, then its setting button; the Settings screen it opens. */
    static SettingActivity openSettings() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.idle(200);
        while (AppRun.nextStarted() != null) {
            // what Home started by itself is not the user's doing
        }
        // Because the queue was drained, the next started intent is the Settings screen opened by
        // this click.
        home.findViewById(R.id.setting).performClick();
        return AppRun.open(AppRun.nextStarted());
    }

    private static Intent clickAndNext(SettingActivity s, int id) {
        s.findViewById(id).performClick();
        Intent[] next = new Intent[1];
        // Polls for up to 10 s, because the update entry starts its intent only after the page has
        // been read. Returns null if nothing started, which makes the caller's next assertion
        // fail.
        AppRun.idleUntil(10000, () -> (next[0] = AppRun.nextStarted()) != null);
        return next[0];
    }

    @Test
    public void settingsShowVersionAndPathAndEachEntryOpensItsPage() throws Exception {
        SettingActivity s = openSettings();
        List<String> texts = AppRun.texts(s);
        assertTrue(texts.toString(), texts.contains("Version : 1.0"));
        // The path shown is the download folder's myringtone directory under Robolectric's
        // external storage root.
        assertTrue(texts.toString(), texts.contains("/storage/emulated/0/Download/myringtone"));

        // the store page says 7.7, the app is 1.0: the store listing opens and the update animation shows
        Intent update = clickAndNext(s, R.id.update_app);
        assertEquals(STORE, update.getDataString());
        assertEquals(View.VISIBLE, s.findViewById(R.id.update_show_img).getVisibility());

        Intent rate = clickAndNext(s, R.id.rate_app);
        assertEquals(STORE, rate.getDataString());
        // Besides the store link, the rate intent must carry FLAG_ACTIVITY_NO_HISTORY.
        assertTrue((rate.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);

        Intent share = clickAndNext(s, R.id.share_app);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + PKG));

        Intent privacy = clickAndNext(s, R.id.priv_app);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https", privacy.getData().getScheme());

        assertEquals(PlayStoreActivity.class.getName(), clickAndNext(s, R.id.more).getComponent().getClassName());

        s.findViewById(R.id.back).performClick();
        assertTrue(s.isFinishing());
    }

    /** The store has the installed version: the check opens nothing and gives no "up to date" toast. */
    @Test
    public void updateCheckWithSameVersionOpensNothing() throws Exception {
        // Sets the installed version name to the store's 7.7 before Settings opens, so the check
        // sees equal versions.
        shadowOf(AppRun.app().getPackageManager()).getInternalMutablePackageInfo(PKG).versionName = "7.7";
        SettingActivity s = openSettings();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the page is read within the click
        s.findViewById(R.id.update_app).performClick();
        AppRun.idle(100);
        // Equal versions: no intent, no toast, and the update image stays hidden.
        assertNull(AppRun.nextStarted());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(s.findViewById(R.id.update_show_img).getVisibility() == View.VISIBLE);
    }
}
