/*
 * Drives the popular song list and the set-ringtone dialog with Robolectric, then checks what
 * reached the device: scanned paths through RingtoneRun.Scanner, default URIs through
 * RingtoneManager, contact updates through RingtoneRun.Contacts and media-store rows through
 * Media. Each test starts from up(), which resets the shared static state in RingtoneRun and
 * registers a fresh Media provider under the media-store authority. Songs are written to the
 * downloads folder first, so the row's set buttons find a file on disk. The shadow scanner numbers
 * its URIs by scan order, and that numbering is how the set tests match each scan to the default
 * it produced. The failure tests hand setsNothing a song the dialog cannot turn into a default.
 */
package selvovio.newringtones.ringtone.freeringtonesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selvovio.newringtones.ringtone.freeringtonesapp.RingtoneRun.tap;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.ringtone.common.AdConfig;
import app.ringtone.common.VariablePrefs;
import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.ChooseContactActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.SetRingToneDialogActivity;

/** Setting as ringtone/notification/alarm, for a contact, and the set-ringtone dialog; the songs come from the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RingtoneRun.Scanner.class)
public class RingtoneSetTest {
    /** The media store: rows inserted with their values; delete by _data matches nothing missing without failing. */
    public static class Media extends ContentProvider {
        /**
         * Static, so the test can read what the provider instance built by Robolectric stored;
         * up() clears it so every test starts with no rows.
         */
        public static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores a copy, so later changes to the caller's ContentValues cannot alter the
            // stored row.
            rows.add(new ContentValues(values));
            // The id is the 1-based row count: the first insert returns .../1 and the second
            // .../2. query relies on this by subtracting 1.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The URI's id picks the row, so id 2 reads rows index 1; selection and args are
            // ignored. An id outside 1..rows.size() throws IndexOutOfBoundsException.
            ContentValues row = rows.get((int) ContentUris.parseId(uri) - 1);
            Object[] values = new Object[projection.length];
            for (int i = 0; i < values.length; i++) {
                // A requested column missing from the stored values comes back as null.
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is ever removed, so rows only grows until up() clears it.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** The media store refusing the row, as it does for a path outside the folders it allows. */
    public static class Refusing extends Media {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert throws, so no row and no URI exist that the dialog could set as a
            // default.
            throw new IllegalArgumentException("Primary directory CallerTune not allowed");
        }
    }

    @Before
    public void up() {
        // RingtoneRun.up clears the shared statics and registers the contacts provider. Media is
        // then registered under MediaStore.AUTHORITY; a later registration under the same
        // authority, as in the refusing test, takes its place.
        RingtoneRun.up();
        Media.rows.clear();
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
    }

    /** Home, its main_cat button, then the popular tab: the song list as the user reaches it. */
    static RecyclerView popular() throws Exception {
        // Index 1 is the popular tab; RingtoneRun.tab returns only once that list has more than
        // five items.
        return RingtoneRun.tab(RingtoneRun.online(), 1);
    }

    @Test
    public void setsRingtoneNotificationAlarmFromExpandedRow() throws Exception {
        // Only this song is set; Love_Tune_4 is written so it can be played while the first row
        // stays expanded.
        String path = RingtoneRun.writeSong("Funny_Tune_1");
        RingtoneRun.writeSong("Love_Tune_4");
        // Every source reports 3000 ms of duration and no preparation delay, so the shadow player
        // can start the second song.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity online = RingtoneRun.online();
        RecyclerView list = RingtoneRun.tab(online, 1);
        tap(list, "Funny_Tune_1", R.id.lay_set);
        tap(list, "Love_Tune_4", R.id.play); // another song plays while this row stays expanded
        // Storage reading is denied with a rationale to show, so the set tap must request the
        // permission instead of setting anything; the request code is checked against 1123.
        shadowOf(AppRun.app()).denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
        shadowOf(AppRun.app().getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE", true);
        tap(list, "Funny_Tune_1", R.id.set_ringtone);
        assertEquals(1123, shadowOf(online).getLastRequestedPermission().requestCode);
        AppRun.grantAll();
        // With storage granted but writing settings errored, the tap must open the
        // manage-write-settings screen for this package and scan nothing.
        RingtoneRun.writeSettings(AppOpsManager.MODE_ERRORED);
        tap(list, "Funny_Tune_1", R.id.set_ringtone);
        Intent grant = AppRun.nextStarted();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", grant.getAction());
        assertEquals("package:" + AppRun.app().getPackageName(), grant.getDataString());
        assertTrue(RingtoneRun.Scanner.paths.isEmpty());
        RingtoneRun.writeSettings(AppOpsManager.MODE_ALLOWED);
        // Parallel arrays: tapping ids[i] is expected to set the default for types[i].
        int[] ids = {R.id.set_ringtone, R.id.set_notifcation, R.id.set_alram};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        for (int i = 0; i < 3; i++) {
            tap(list, "Funny_Tune_1", ids[i]);
            // The shadow scanner gives the n-th scanned path uri(n), so the i-th tap (from 0)
            // expects uri(i + 1) as the default. For example, the alarm tap is the third scan and
            // must yield uri(3).
            assertEquals(path, RingtoneRun.Scanner.paths.get(i));
            assertEquals(RingtoneRun.uri(i + 1),
                    RingtoneManager.getActualDefaultRingtoneUri(AppRun.app(), types[i]));
        }
        // the file gone (deleted elsewhere): nothing is set
        assertTrue(new File(path).delete());
        // The count stays at 3 because a file that no longer exists must not be scanned again.
        tap(list, "Funny_Tune_1", R.id.set_ringtone);
        assertEquals(3, RingtoneRun.Scanner.paths.size());
    }

    @Test
    public void contactGetsTheSongAfterTheInterstitial() throws Exception {
        String path = RingtoneRun.writeSong("Nature_Tune_3");
        // A non-empty unit id lets the interstitial path run; RingtoneRun.up resets it to empty
        // for the other tests.
        AdConfig.interstitialAllId = "unit";
        RecyclerView list = popular();
        // The stored "mytime" value starts at 0; the last assertion requires it to be above zero
        // once the contact is set.
        new VariablePrefs(list.getContext()).putInt("mytime", 0);
        tap(list, "Nature_Tune_3", R.id.lay_set);
        tap(list, "Nature_Tune_3", R.id.set_contacts);
        // follow skips any other screen started before the contact picker. The picker must receive
        // the song's path in FILE_NAME.
        ChooseContactActivity choose = RingtoneRun.follow(ChooseContactActivity.class);
        assertEquals(path, choose.getIntent().getStringExtra("FILE_NAME"));
        RecyclerView contacts = choose.findViewById(R.id.recycler_view);
        AppRun.idle(200);
        // RingtoneRun.Contacts always returns Ann then Bob, so position 1 is Bob, whose id is 9.
        assertEquals(2, contacts.getAdapter().getItemCount());
        View bob = contacts.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.text_view_name)).getText().toString());
        bob.performClick();
        // Contacts records an update as last path segment "=" custom_ringtone, so "9=path" shows
        // that the contact URI ended in Bob's id and that the value was the song path.
        assertEquals("[9=" + path + "]", RingtoneRun.Contacts.updates.toString());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" Bob"));
        assertTrue(choose.isFinishing());
        assertTrue(new VariablePrefs(choose).getInt("mytime") > 0);
    }

    @Test
    public void dialogCopiesUnderCallerTuneAndSetsDefaults() throws Exception {
        RecyclerView list = popular();
        tap(list, "Classic_Tune_1", R.id.lay_set);
        // Classic_Tune_1 is not written beforehand, so lay_set downloads it. The wait lasts until
        // AdConfig.downloadedFile exists and the progress dialog has closed.
        AppRun.idleUntil(10000, () -> AdConfig.downloadedFile != null && AdConfig.downloadedFile.exists()
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        byte[] song = Files.readAllBytes(AdConfig.downloadedFile.toPath());
        // The intent carries no song; the dialog is expected to take it from
        // AdConfig.downloadedFile, which setsNothing relies on as well.
        SetRingToneDialogActivity dialog = AppRun.open(new Intent(AppRun.app(), SetRingToneDialogActivity.class));
        int[] ids = {R.id.setringtone, R.id.setnotifaction, R.id.setalarm};
        String[] dirs = {"ring", "notific", "alarms"};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(ids[i]).performClick();
            // Each button copies the song into its own folder under CallerTune/ringtone with the
            // name 0.mp3. For example, the alarm copy is CallerTune/ringtone/alarms/0.mp3, and it
            // must hold the same bytes as the download.
            File copy = new File(Environment.getExternalStorageDirectory(), "CallerTune/ringtone/" + dirs[i] + "/0.mp3");
            assertTrue(java.util.Arrays.equals(song, Files.readAllBytes(copy.toPath())));
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(AppRun.app(), types[i]);
            // The default URI must point at a Media row whose stored _data is the copy's path;
            // Media.query finds that row by the URI's 1-based id.
            try (Cursor row = AppRun.app().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                assertTrue(row.moveToFirst());
                assertEquals(copy.getAbsolutePath(), row.getString(0));
            }
        }
        dialog.findViewById(R.id.setascontect).performClick();
        Intent contact = AppRun.nextStarted();
        assertEquals(ChooseContactActivity.class.getName(), contact.getComponent().getClassName());
        // The contact button passes the downloaded file's path, not a CallerTune copy.
        assertEquals(AdConfig.downloadedFile.getAbsolutePath(), contact.getStringExtra("FILE_NAME"));
    }

    /** The dialog for song: ringtone, notification and alarm pressed; none may be set or shown as set. */
    static void setsNothing(File song) throws Exception {
        // Assigned before the dialog opens, so the dialog picks this song up when it is created.
        AdConfig.downloadedFile = song;
        SetRingToneDialogActivity dialog = AppRun.open(new Intent(AppRun.app(), SetRingToneDialogActivity.class));
        int[] ids = {R.id.setringtone, R.id.setnotifaction, R.id.setalarm};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(ids[i]).performClick();
            // A null default means nothing was written to the settings for this type.
            assertNull(RingtoneManager.getActualDefaultRingtoneUri(AppRun.app(), types[i]));
        }
        // No toast either, so a failure is not announced as a success.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void songThatCannotBeOpenedSetsNothing() throws Exception {
        File song = RingtoneRun.song("Classic_Tune_1");
        // mkdirs puts a directory at the song's path: it exists, but it cannot be opened as a
        // file.
        assertTrue(song.mkdirs()); // it exists, but is no file to open
        setsNothing(song);
    }

    @Test
    public void copyThatFailsSetsNothing() throws Exception {
        // createNewFile puts a plain file where the CallerTune folder belongs, so neither the
        // folder nor the copy can be made.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "CallerTune").createNewFile()); // a file where the folder goes
        setsNothing(new File(RingtoneRun.writeSong("Classic_Tune_1")));
        // The copy fails before the media store is reached, so no row is inserted.
        assertTrue(Media.rows.isEmpty());
    }

    @Test
    public void mediaStoreThatRefusesTheRowSetsNothing() throws Exception {
        // Registering under the same authority replaces the Media provider from up() with
        // Refusing.
        Robolectric.buildContentProvider(Refusing.class).create(MediaStore.AUTHORITY);
        setsNothing(new File(RingtoneRun.writeSong("Classic_Tune_1")));
    }
}
