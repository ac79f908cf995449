package selvovio.newringtones.ringtone.freeringtonesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selvovio.newringtones.ringtone.freeringtonesapp.RingtoneRun.row;
import static selvovio.newringtones.ringtone.freeringtonesapp.RingtoneRun.tap;

import android.content.Intent;
import android.media.RingtoneManager;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import app.ringtone.common.AdConfig;
import app.ringtone.common.VariablePrefs;
import app.ringtone.list.RingtoneAdapter;
import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.ChooseContactActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.OnlineRingtoneActivity;

/** The heart keeps the AddFavorite list; the favourites tab lists it and acts on each row's own file. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RingtoneRun.Scanner.class)
public class FavoritesTest {
    @Before
    public void up() {
        RingtoneRun.up();
        RingtoneManager.setActualDefaultRingtoneUri(AppRun.app(), RingtoneManager.TYPE_RINGTONE, null);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    static String favourites() {
        return PreferenceManager.getDefaultSharedPreferences(AppRun.app()).getString("AddFavorite", "");
    }

    @Test
    public void favouritesListedAndActedOnPerRow() throws Exception {
        String onDisk = RingtoneRun.writeSong("Funny_Tune_1");
        OnlineRingtoneActivity online = RingtoneRun.online();
        RecyclerView favs = RingtoneRun.tab(online, 2);
        View empty = online.findViewById(R.id.empt_img);
        assertTrue("empty image when none", empty.isShown());

        RecyclerView popular = RingtoneRun.tab(online, 1);
        for (String name : new String[]{"Funny_Tune_1", "Nature_Tune_3", "Classic_Tune_1", "Classic_Tune_1"}) {
            tap(popular, name, R.id.favo);
        }
        String stored = favourites();
        assertTrue(stored, stored.contains("\"title\":\"Funny_Tune_1\"") && stored.contains("\"title\":\"Nature_Tune_3\""));
        assertFalse("the second tap removes", stored.contains("Classic_Tune_1"));

        favs = RingtoneRun.tab(online, 2);
        assertEquals(2, favs.getAdapter().getItemCount());
        assertFalse(empty.isShown());

        // an expanded row keeps its own file while another row's song downloads (its settings button)
        tap(favs, "Funny_Tune_1", R.id.lay_set);
        assertFalse(RingtoneRun.song("Nature_Tune_3").exists());
        tap(favs, "Nature_Tune_3", R.id.lay_set);
        assertTrue(AppRun.idleUntil(10000, () -> RingtoneRun.song("Nature_Tune_3").length() > 1000
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        tap(favs, "Funny_Tune_1", R.id.set_ringtone);

        // play and stop the row's song
        tap(favs, "Funny_Tune_1", R.id.play);
        assertTrue(RingtoneAdapter.mediaPlayer.isPlaying());
        tap(favs, "Funny_Tune_1", R.id.play);
        assertNull(RingtoneAdapter.mediaPlayer);

        tap(favs, "Nature_Tune_3", R.id.lay_set);
        tap(favs, "Nature_Tune_3", R.id.set_alram);
        tap(favs, "Nature_Tune_3", R.id.set_notifcation);
        String downloaded = RingtoneRun.song("Nature_Tune_3").getAbsolutePath();
        assertEquals("[" + onDisk + ", " + downloaded + ", " + downloaded + "]", RingtoneRun.Scanner.paths.toString());
        assertEquals(RingtoneRun.uri(1), RingtoneManager.getActualDefaultRingtoneUri(AppRun.app(), RingtoneManager.TYPE_RINGTONE));
        assertEquals(RingtoneRun.uri(2), RingtoneManager.getActualDefaultRingtoneUri(AppRun.app(), RingtoneManager.TYPE_ALARM));
        assertEquals(RingtoneRun.uri(3), RingtoneManager.getActualDefaultRingtoneUri(AppRun.app(), RingtoneManager.TYPE_NOTIFICATION));

        // contact: the interstitial is due (31 s since the last), then the contact screen with the row's file
        AdConfig.interstitialAllId = "unit";
        new VariablePrefs(online).putInt("mytime", 0);
        tap(favs, "Nature_Tune_3", R.id.set_contacts);
        ChooseContactActivity choose = RingtoneRun.follow(ChooseContactActivity.class);
        assertEquals(downloaded, choose.getIntent().getStringExtra("FILE_NAME"));
        assertTrue(new VariablePrefs(online).getInt("mytime") > 0);

        // play on a favourite not on disk downloads it (the dialog closes), then plays it
        assertTrue(RingtoneRun.song("Nature_Tune_3").delete());
        tap(favs, "Nature_Tune_3", R.id.play);
        assertTrue(AppRun.idleUntil(10000, () -> RingtoneRun.song("Nature_Tune_3").length() > 1000
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        tap(favs, "Nature_Tune_3", R.id.play);
        assertTrue(RingtoneAdapter.mediaPlayer.isPlaying());

        // remove both: the list empties and the empty image shows
        tap(favs, "Funny_Tune_1", R.id.favo);
        tap(favs, "Nature_Tune_3", R.id.favo);
        assertEquals("[]", favourites());
        assertEquals(0, favs.getAdapter().getItemCount());
        assertTrue(empty.isShown());
    }

    /** A favourite's download is kept under its title, a broken one leaves no file and says so, and play uses the kept file. */
    @Test
    public void favouriteDownloadsKeptUnderTitleAndBrokenOnesLeaveNothing() throws Exception {
        String link = "http://ringtones.example/free_ringtone/mp3/Love_Tune_1.mp3";
        PreferenceManager.getDefaultSharedPreferences(AppRun.app()).edit().putString("AddFavorite",
                "[{\"title\":\"My Tune\",\"imageUrl\":\"0:03\",\"url\":\"" + link + "\"},"
                + "{\"title\":\"Cut\",\"imageUrl\":\"0:05\",\"url\":\"" + RingtoneRun.brokenLink("cut") + "\"},"
                + "{\"title\":\"Whole\",\"imageUrl\":\"0:01\",\"url\":\"" + RingtoneRun.brokenLink("whole") + "\"}]").commit();
        RecyclerView favs = RingtoneRun.tab(RingtoneRun.online(), 2);

        // the settings button: kept under the title every check looks for; cut off: no file, a toast
        tap(favs, "My Tune", R.id.lay_set);
        assertTrue(RingtoneRun.downloadEnds());
        assertTrue(RingtoneRun.song("My Tune").length() > 1000);
        tap(favs, "Cut", R.id.lay_set);
        assertTrue(RingtoneRun.downloadEnds());
        assertEquals("Can't Download Song", ShadowToast.getTextOfLatestToast());
        assertFalse(RingtoneRun.song("Cut").exists());

        // play: no content length still closes the dialog; cut off leaves no file
        tap(favs, "Whole", R.id.play);
        assertTrue(RingtoneRun.downloadEnds());
        assertEquals(4000, RingtoneRun.song("Whole").length());
        ShadowToast.reset();
        tap(favs, "Cut", R.id.play);
        assertTrue(RingtoneRun.downloadEnds());
        assertEquals("Can't Download Song", ShadowToast.getTextOfLatestToast());
        assertFalse(RingtoneRun.song("Cut").exists());

        // a kept song plays from its file; one that cannot play leaves no row owning a player
        tap(favs, "My Tune", R.id.play);
        assertEquals(DataSource.toDataSource(RingtoneRun.song("My Tune").getPath()), shadowOf(RingtoneAdapter.mediaPlayer).getDataSource());
        ShadowMediaPlayer.addException(DataSource.toDataSource(RingtoneRun.song("Whole").getPath()), new IOException("not audio"));
        tap(favs, "Whole", R.id.play);
        assertNull(RingtoneAdapter.mediaPlayer);
        tap(favs, "My Tune", R.id.play);
        assertTrue(RingtoneAdapter.mediaPlayer.isPlaying());
    }
}
