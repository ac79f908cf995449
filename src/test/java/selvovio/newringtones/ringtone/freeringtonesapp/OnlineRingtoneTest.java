/*
 * Tests the online ringtone screen: its three tabs, the server category list with ad rows mixed
 * in, a category's song list, the Popular tab, downloads with a progress dialog, and preview
 * playback. AdConfig.items is a static cache of categories shared by Home and this screen, and
 * SongAdapter keeps a single static player, playing position and holder, so up() resets them and
 * empties the download folder. Helpers find tab fragments, force the RecyclerView to lay out all
 * its rows and read song names while checking the banner rows. Downloads are checked by the dialog
 * closing, the toast and the files left in the download folder.
 */
package selvovio.newringtones.ringtone.freeringtonesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ringtone.common.AdConfig;
import app.ringtone.list.FavoritesFragment;
import app.ringtone.list.FeaturedFragment;
import app.ringtone.list.CategoriesFragment;
import app.ringtone.list.RingtoneItem;
import app.ringtone.list.SongAdapter;
import app.ringtone.list.TabFragment;
import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.OnlineRingtoneActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.SubCategoryListActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;

/** The online ringtones screen, its categories, a category's songs, popular, download and preview. */
@RunWith(RobolectricTestRunner.class)
public class OnlineRingtoneTest {
    /**
     * The Popular tab's songs in server order; rows 1 and 2 are the first two, which some tests
     * use by position.
     */
    static final List<String> POPULAR = Arrays.asList("Love_Tune_2", "Funny_Tune_1", "Nature_Tune_3", "Classic_Tune_1",
            "Electronic_Tune_4", "Love_Tune_4", "Funny_Tune_5", "Nature_Tune_1", "Electronic_Tune_2", "Classic_Tune_3");
    /**
     * The folder where downloads are saved and where the play button looks for an existing file.
     */
    static File DIR;

    @Before
    public void up() {
        AppRun.up();
        AppRun.grantAll();
        DIR = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "myringtone/download");
        AdConfig.items = new ArrayList<>();
        // Clears the cached native ad, so each test sees what the screen loads itself rather than
        // a leftover.
        AdConfig.nativeAd = null;
        AdConfig.interstitialAllId = "inter";
        AdConfig.nativeBigId = "native-big";
        AdConfig.nativeSmallId = "native-small";
        AdConfig.bannerId = "banner";
        CategoriesFragment.selectedCategory = null;
        // The song adapter's player state is static, so a previous test's player or position would
        // make the first tap stop instead of play.
        SongAdapter.mediaPlayer = null;
        SongAdapter.playingPosition = -1;
        SongAdapter.playingHolder = null;
        File[] old = DIR.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        // Gives every data source a 3000 ms duration, so the shadow player can prepare and play
        // the small placeholder files.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * Drains started intents until one targets the given class, skipping others such as ad
     * screens; fails if none appears within 8 seconds.
     */
    static Intent started(String type) {
        Intent[] hit = new Intent[1];
        AppRun.idleUntil(8000, () -> {
            for (Intent i = AppRun.nextStarted(); i != null; i = AppRun.nextStarted()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type)) {
                    hit[0] = i;
                    return true;
                }
            }
            return false;
        });
        assertNotNull(type + " was not started", hit[0]);
        return hit[0];
    }

    /**
     * Builds the screen directly, skipping Home, and lets its first fragments attach.
     */
    static OnlineRingtoneActivity openOnline() {
        OnlineRingtoneActivity a = Robolectric.buildActivity(OnlineRingtoneActivity.class).setup().get();
        AppRun.idle(200);
        return a;
    }

    static TabFragment tabs(FragmentActivity a) {
        return (TabFragment) a.getSupportFragmentManager().findFragmentById(R.id.online_rintone_layout);
    }

    /**
     * Returns the first tab page of the given type, or null if the pager has not created it.
     */
    static <T extends Fragment> T page(FragmentActivity a, Class<T> type) {
        for (Fragment f : tabs(a).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Lays the list out tall enough that every row is bound, and gives the row at position. */
    static View row(RecyclerView rv, int position) {
        // A 40,000-pixel-high layout makes RecyclerView bind every row, so positions beyond the
        // visible screen get view holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 40000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The song names the list shows, in order, and checks the banner rows sit at indexes divisible by 8. */
    static List<String> songsShown(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = row(rv, i);
            if (i % 8 == 0) {
                assertTrue("row " + i + " is a banner", ((android.view.ViewGroup) r).getChildAt(0) instanceof AdView);
            } else {
                names.add(text(r, R.id.song_name));
            }
        }
        return names;
    }

    /**
     * Gives the drawable resource the background was created from, which tells a
     * not-yet-downloaded row from a downloaded one.
     */
    static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** Opens the Popular tab and waits for its twelve rows (ten songs, two banners). */
    static FeaturedFragment popular(OnlineRingtoneActivity online) {
        // Tab 1 is Popular; selecting it makes the pager attach that fragment and start its load.
        tabs(online).tabLayout.getTabAt(1).select();
        FeaturedFragment popular = page(online, FeaturedFragment.class);
        assertTrue(AppRun.idleUntil(8000, () -> popular.adapter != null && popular.adapter.getItemCount() == 12));
        return popular;
    }

    static SubCategoryListActivity openCategory(OnlineRingtoneActivity online, String name) throws Exception {
        CategoriesFragment cats = page(online, CategoriesFragment.class);
        AppRun.idleUntil(8000, () -> cats.adapter != null && cats.adapter.getItemCount() > 5);
        // Category rows sit at the same index in AdConfig.items as in the adapter, so the matching
        // item's index is the row to tap.
        for (int i = 0; i < AdConfig.items.size(); i++) {
            if (AdConfig.items.get(i) instanceof RingtoneItem && name.equals(((RingtoneItem) AdConfig.items.get(i)).title)) {
                row(cats.recyclerView, i).performClick();
            }
        }
        SubCategoryListActivity sub = AppRun.open(started(SubCategoryListActivity.class.getName()));
        // Waits for songs and for the loading dialog to close, so clicks do not land on a list
        // still being filled.
        AppRun.idleUntil(8000, () -> sub.items.size() > 0 && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return sub;
    }

    @Test
    public void homeOpensThreeTabsAndBackClearsCache() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home fills the shared category cache to five items, which the screen then reuses.
        AppRun.idleUntil(8000, () -> AdConfig.items.size() == 5);
        home.findViewById(R.id.main_cat).performClick();
        OnlineRingtoneActivity online = AppRun.open(started(OnlineRingtoneActivity.class.getName()));
        AppRun.idle(300);
        TabLayout tabLayout = tabs(online).tabLayout;
        assertEquals(3, tabLayout.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(online.getString(new int[]{R.string.ring1, R.string.ring2, R.string.ring3}[i]), tabLayout.getTabAt(i).getText().toString());
        }
        ViewPager pager = tabs(online).viewPager;
        assertEquals(3, pager.getAdapter().getCount());
        for (Class<? extends Fragment> type : Arrays.asList(CategoriesFragment.class, FeaturedFragment.class, FavoritesFragment.class)) {
            Fragment f = page(online, type);
            assertTrue(type.getSimpleName() + " page present", f != null && f.getView() != null);
        }
        assertFalse(AdConfig.items.isEmpty());
        // Back must empty the shared cache as it closes, so the next visit loads the categories
        // again.
        online.findViewById(R.id.back).performClick();
        assertTrue(online.isFinishing());
        assertTrue(AdConfig.items.isEmpty());
    }

    @Test
    public void categoriesFromServerShowNameSizeAndThumbnail() {
        OnlineRingtoneActivity online = openOnline();
        CategoriesFragment cats = page(online, CategoriesFragment.class);
        // Six rows are one native ad at position 0 and five categories.
        assertTrue(AppRun.idleUntil(8000, () -> cats.adapter != null && cats.adapter.getItemCount() == 6));
        assertTrue(AdConfig.items.get(0) instanceof com.google.android.gms.ads.nativead.NativeAd);
        String[] names = {"Love", "Classic", "Funny", "Nature", "Electronic"};
        // Counts of songs per category as served, shown as the size text.
        int[] sizes = {4, 3, 5, 3, 4};
        for (int i = 0; i < 5; i++) {
            View r = row(cats.recyclerView, i + 1);
            assertEquals(names[i], text(r, R.id.cat_name));
            assertEquals(sizes[i] + " Ringtone", text(r, R.id.song_size));
        }
        ImageView thumb = row(cats.recyclerView, 1).findViewById(R.id.category_image);
        // The thumbnail may arrive as a plain bitmap or as a Glide drawable, so either is
        // accepted.
        assertTrue("the thumbnail loaded", AppRun.idleUntil(8000, () -> thumb.getDrawable() instanceof BitmapDrawable
                || thumb.getDrawable().getClass().getName().contains("glide")));
    }

    @Test
    public void cachedCategoriesGetAdRowsAtMultiplesOfSeven() {
        // Fills the cache with fourteen categories before the screen opens, so it uses them
        // without a server load.
        for (int i = 0; i < 14; i++) {
            RingtoneItem c = new RingtoneItem();
            c.title = "Cat" + i;
            c.categoryName = String.valueOf(i);
            AdConfig.items.add(c);
        }
        OnlineRingtoneActivity online = openOnline();
        AppRun.idle(300);
        // Ad slots go at indexes 0, 7 and 14, three of them, so fourteen categories become
        // seventeen items.
        assertEquals(17, AdConfig.items.size());
        for (int i = 0; i < 17; i++) {
            assertEquals("row " + i, i % 7 == 0, !(AdConfig.items.get(i) instanceof RingtoneItem));
        }
        CategoriesFragment cats = page(online, CategoriesFragment.class);
        // Row 8 is Cat6: rows 1 to 6 hold Cat0 to Cat5 and row 7 is an ad; the test set
        // categoryName to the index, so the size text reads "6 Ringtone".
        assertEquals("Cat6", text(row(cats.recyclerView, 8), R.id.cat_name));
        assertEquals("6 Ringtone", text(row(cats.recyclerView, 8), R.id.song_size));
        row(cats.recyclerView, 8).performClick();
        started(SubCategoryListActivity.class.getName());
        // Tapping a category records its title in the static field that the song list screen
        // reads.
        assertEquals("Cat6", CategoriesFragment.selectedCategory);
    }

    @Test
    public void categoryTapListsItsSongs() throws Exception {
        SubCategoryListActivity sub = openCategory(openOnline(), "Funny");
        assertEquals("Funny", ((TextView) sub.findViewById(R.id.name_cat)).getText().toString());
        assertEquals("Funny", sub.title);
        RecyclerView rv = sub.findViewById(R.id.sub_recycler_view);
        // Five Funny songs fill rows 1 to 5 after the banner at row 0.
        assertEquals(Arrays.asList("Funny_Tune_1", "Funny_Tune_2", "Funny_Tune_3", "Funny_Tune_4", "Funny_Tune_5"), songsShown(rv));
    }

    @Test
    public void popularTabListsEverySong() {
        OnlineRingtoneActivity online = openOnline();
        FeaturedFragment popular = popular(online);
        assertEquals(POPULAR, songsShown(popular.recyclerView));
    }

    @Test
    public void playOnMissingSongDownloadsWithPercentDialog() {
        OnlineRingtoneActivity online = openOnline();
        FeaturedFragment popular = popular(online);
        View r = row(popular.recyclerView, 2);
        // Row 2 is Funny_Tune_1, not yet downloaded, so its settings area has the "more"
        // background.
        assertEquals(R.drawable.more1, background(r.findViewById(R.id.lay_set)));
        r.findViewById(R.id.play).performClick();
        AppRun.idle(100);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ProgressDialog);
        assertTrue(AppRun.idleUntil(8000, () -> !d.isShowing()));
        // The percent dialog reaches 100 before closing, so the download completed rather than
        // being cut off.
        assertEquals(100, ((ProgressDialog) d).getProgress());
        File song = new File(DIR, "Funny_Tune_1.mp3");
        assertTrue(song.length() > 0);
        // After the download the same row shows the downloaded background.
        assertEquals(R.drawable.down, background(row(popular.recyclerView, 2).findViewById(R.id.lay_set)));
    }

    @Test
    public void settingsOnMissingSongDownloadsIt() throws Exception {
        SubCategoryListActivity sub = openCategory(openOnline(), "Love");
        RecyclerView rv = sub.findViewById(R.id.sub_recycler_view);
        // Row 3 is Love_Tune_3, missing from disk, so the settings tap downloads it before showing
        // any options.
        row(rv, 3).findViewById(R.id.lay_set).performClick();
        AppRun.idle(100);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ProgressDialog);
        assertTrue(AppRun.idleUntil(8000, () -> !d.isShowing()));
        assertTrue(new File(DIR, "Love_Tune_3.mp3").length() > 0);
        assertEquals(R.drawable.down, background(row(rv, 3).findViewById(R.id.lay_set)));
        // Now that the file exists, the same tap opens the row's options instead of downloading.
        row(rv, 3).findViewById(R.id.lay_set).performClick();
        assertEquals(View.VISIBLE, row(rv, 3).findViewById(R.id.morebtn).getVisibility());
    }

    @Test
    public void playStopSwitchAndNameTapStop() throws Exception {
        // Placeholder files make these songs count as downloaded, so play taps start playback
        // instead of a download.
        DIR.mkdirs();
        for (String n : new String[]{"Love_Tune_1", "Love_Tune_2", "Funny_Tune_1"}) {
            try (FileOutputStream out = new FileOutputStream(new File(DIR, n + ".mp3"))) {
                out.write(new byte[64]);
            }
        }
        OnlineRingtoneActivity online = openOnline();
        SubCategoryListActivity sub = openCategory(online, "Love");
        RecyclerView rv = sub.findViewById(R.id.sub_recycler_view);
        row(rv, 1).findViewById(R.id.play).performClick();
        AppRun.idle(50);
        assertEquals(1, SongAdapter.playingPosition);
        assertTrue(SongAdapter.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(new File(DIR, "Love_Tune_1.mp3").getPath()), shadowOf(SongAdapter.mediaPlayer).getDataSource());
        // A second tap on the playing row stops the song and frees the player rather than pausing
        // it.
        row(rv, 1).findViewById(R.id.play).performClick();
        AppRun.idle(50);
        assertEquals(-1, SongAdapter.playingPosition);
        assertNull(SongAdapter.mediaPlayer);
        row(rv, 1).findViewById(R.id.play).performClick();
        AppRun.idle(50);
        // Tapping another row while one plays switches the shared player to the new file.
        row(rv, 2).findViewById(R.id.play).performClick();
        AppRun.idle(50);
        assertEquals(2, SongAdapter.playingPosition);
        assertEquals(DataSource.toDataSource(new File(DIR, "Love_Tune_2.mp3").getPath()), shadowOf(SongAdapter.mediaPlayer).getDataSource());
        assertTrue(SongAdapter.mediaPlayer.isPlaying());
        // Tapping the name area stops the song, and the Love_Tune_3 check shows the tap did not
        // start a download either.
        row(rv, 2).findViewById(R.id.linearLayout_name).performClick();
        AppRun.idle(50);
        assertFalse(SongAdapter.mediaPlayer.isPlaying());
        assertFalse(new File(DIR, "Love_Tune_3.mp3").exists());

        // back, then Popular: the first tap on the same row plays
        sub.findViewById(R.id.back).performClick();
        FeaturedFragment popular = popular(online);
        // Row 2 of Popular is Funny_Tune_1, on disk, and the leftover position 2 from the category
        // list must not turn the tap into a stop.
        row(popular.recyclerView, 2).findViewById(R.id.play).performClick();
        AppRun.idle(50);
        assertEquals(2, SongAdapter.playingPosition);
        assertTrue(SongAdapter.mediaPlayer.isPlaying());

        // a song on disk that cannot play leaves nothing marked as playing
        ShadowMediaPlayer.addException(DataSource.toDataSource(new File(DIR, "Love_Tune_2.mp3").getPath()), new IOException("not audio"));
        row(popular.recyclerView, 1).findViewById(R.id.play).performClick();
        AppRun.idle(50);
        assertEquals(-1, SongAdapter.playingPosition);
        assertNull(SongAdapter.mediaPlayer);
    }
    /** Swiping away from Popular frees the player; back on Popular a play tap must start the song, not stop a freed player. */
    @Test
    public void popularPlaysAgainAfterTabSwitchFreedThePlayer() throws Exception {
        DIR.mkdirs();
        for (String n : new String[]{"Love_Tune_2", "Funny_Tune_1"}) {
            try (FileOutputStream out = new FileOutputStream(new File(DIR, n + ".mp3"))) {
                out.write(new byte[64]);
            }
        }
        OnlineRingtoneActivity online = openOnline();
        FeaturedFragment popular = popular(online);
        row(popular.recyclerView, 1).findViewById(R.id.play).performClick();
        AppRun.idle(50);
        assertTrue(SongAdapter.mediaPlayer.isPlaying());
        // Tab 2 is Favorites; moving to it frees the shared player.
        tabs(online).tabLayout.getTabAt(2).select();
        AppRun.idle(200);
        assertNull(SongAdapter.mediaPlayer);
        tabs(online).tabLayout.getTabAt(1).select();
        AppRun.idle(500);
        // The old position and holder are still from before the switch, yet the tap must play
        // rather than try to stop a freed player.
        row(popular.recyclerView, 1).findViewById(R.id.play).performClick();
        AppRun.idle(50);
        assertEquals(1, SongAdapter.playingPosition);
        assertTrue(SongAdapter.mediaPlayer.isPlaying());
    }

    /** A category song whose link the server no longer has: the download fails before any file is made; its dialog closes and says so. */
    @Test
    public void categoryDownloadThatFailsClosesItsDialog() throws Exception {
        AdConfig.downloadedFile = null;
        SubCategoryListActivity sub = openCategory(openOnline(), "Love");
        RingtoneItem song = (RingtoneItem) sub.items.get(3);
        // Points the song at a link the server lacks, while its title stays Love_Tune_3, so the
        // file check uses the old name.
        song.songUrl = song.songUrl.replace("Love_Tune_3", "Love_Tune_9");
        row(sub.findViewById(R.id.sub_recycler_view), 3).findViewById(R.id.lay_set).performClick();
        // Waits until the download task has ended, whatever the outcome, so the toast and file
        // checks see its final state.
        assertTrue(RingtoneRun.downloadEnds());
        assertEquals("Can't Download Song", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(DIR, "Love_Tune_3.mp3").exists());
    }

    /** Downloads from popular: no content length still closes the dialog; a failed one closes it, says so and leaves no file. */
    @Test
    public void popularDownloadsEndEvenWhenTheyBreak() throws Exception {
        OnlineRingtoneActivity online = openOnline();
        FeaturedFragment popular = popular(online);
        // Entries 0 and 2 have no content length yet complete; entries 1 and 3 break or are
        // missing and must fail.
        String[] links = {RingtoneRun.brokenLink("whole"), RingtoneRun.brokenLink("cut"), RingtoneRun.brokenLink("whole"),
                "http://ringtones.example/free_ringtone/mp3/Gone.mp3"};
        int[] buttons = {R.id.play, R.id.play, R.id.lay_set, R.id.lay_set};
        for (int i = 0; i < 4; i++) {
            ((RingtoneItem) popular.items.get(i + 2)).songUrl = links[i];
            // Clearing toasts per download lets a null toast prove a download succeeded quietly.
            ShadowToast.reset();
            row(popular.recyclerView, i + 2).findViewById(buttons[i]).performClick();
            AppRun.idle(100);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue("download " + i + " ends", AppRun.idleUntil(10000, () -> !d.isShowing()));
            assertEquals("download " + i, i % 2 == 0 ? null : "Can't Download Song", ShadowToast.getTextOfLatestToast());
        }
        // Only the two completed downloads leave files, named from their song titles: Funny_Tune_1
        // and Classic_Tune_1, the rows of entries 0 and 2.
        assertEquals(Arrays.asList("Classic_Tune_1.mp3", "Funny_Tune_1.mp3"), Arrays.asList(DIR.list()).stream().sorted().collect(java.util.stream.Collectors.toList()));
    }

    /** The screen rebuilt (turned) shows the kept categories without adding ad slots again. */
    @Test
    public void categoriesRebuiltKeepOneAdSlot() {
        ActivityController<OnlineRingtoneActivity> online = Robolectric.buildActivity(OnlineRingtoneActivity.class).setup();
        CategoriesFragment cats = page(online.get(), CategoriesFragment.class);
        assertTrue(AppRun.idleUntil(8000, () -> cats.adapter != null && cats.adapter.getItemCount() == 6));
        // Recreating rebuilds the activity and fragments against the same static cache, which must
        // not gain a second ad slot.
        online.recreate();
        AppRun.idle(300);
        assertEquals(6, AdConfig.items.size());
    }

    /** A category the server has no songs for still closes the loading dialog. */
    @Test
    public void emptyCategoryClosesItsLoadingDialog() {
        // Set directly, as a category tap would, to a name with no songs on the server.
        CategoriesFragment.selectedCategory = "Jazz";
        Robolectric.buildActivity(SubCategoryListActivity.class).setup();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ProgressDialog);
        assertTrue(AppRun.idleUntil(8000, () -> !d.isShowing()));
    }
}
