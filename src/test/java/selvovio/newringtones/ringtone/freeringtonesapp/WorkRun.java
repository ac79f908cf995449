/*
 * Brings the app to an open Home screen, backed by an in-memory media store and fake media
 * durations. Tests can then tap Home buttons and pick out the activity each tap started. up must
 * run first: it fills the static home field that tapHome reads. It also clears the static Media
 * rows and RingtoneRun.Scanner paths, which would otherwise carry over between tests. Media
 * answers the app's MediaStore queries, inserts and deletes from one static list, matching rows by
 * their _data column. started drains the queue of started intents until it finds the wanted class.
 */
package selvovio.newringtones.ringtone.freeringtonesapp;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;

/** Shared steps of the name-tune, recording and My Work tests: Home, its buttons, the works folder, the scanner. */
public final class WorkRun {
    private WorkRun() {
    }

    /** The media store as a device's answers the app: rows by _data, delete of nothing removes 0 (Robolectric's throws). */
    public static class Media extends ContentProvider {
        /**
         * Static, so every provider instance and the tests see one list; up() empties it.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        private static List<ContentValues> match(String selection, String[] args) {
            List<ContentValues> out = new ArrayList<>();
            for (ContentValues row : rows) {
                // The selection text is never parsed: a null selection matches all rows, and any
                // other selection compares only args[0] with a row's _data. A non-null selection
                // with empty args throws ArrayIndexOutOfBoundsException.
                if (selection == null || args[0].equals(row.getAsString("_data"))) {
                    out.add(row);
                }
            }
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : match(selection, args)) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < values.length; i++) {
                    // A column the row lacks gives null in the cursor.
                    Object value = row.get(projection[i]);
                    // Booleans are stored as 1 or 0, since Cursor has no boolean getter and
                    // readers use getInt.
                    values[i] = value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value;
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The id is the list size after the add: the third insert into an empty list returns
            // uri/3.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            List<ContentValues> gone = match(selection, args);
            rows.removeAll(gone);
            // Deleting with no matching row removes nothing and returns 0.
            return gone.size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change no row and report 0.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    static MainActivity home;

    /** The launcher's state after the splash: servers up, permissions granted, no ad cached, Home open. */
    static void up() {
        AppRun.up();
        AppRun.grantAll();
        AdConfig.nativeAd = null;
        AdConfig.interstitialAllId = "";
        // The small native id is non-empty here, while the interstitial id stays empty.
        AdConfig.nativeSmallId = "native-small";
        RingtoneRun.Scanner.paths.clear();
        Media.rows.clear();
        // Registered under MediaStore.AUTHORITY, so the app's media-store calls reach Media.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        // Every data source reports a duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains what the splash and Home started, so later started() calls see only new intents.
        while (AppRun.nextStarted() != null) {
        }
    }

    /** Taps a Home button and opens the screen it leads to (after its ad, if any). */
    static <T extends Activity> T tapHome(int id, Class<T> type) throws Exception {
        home.findViewById(id).performClick();
        // AppRun.open is given the first started intent for the wanted class.
        return type.cast(AppRun.open(started(type)));
    }

    /** The next started intent for the given activity class, skipping others. */
    static Intent started(Class<?> type) {
        Intent[] found = new Intent[1];
        AppRun.idleUntil(5000, () -> {
            Intent next;
            // Intents for other classes, and intents with no component, are taken off the queue
            // and dropped while searching.
            while ((next = AppRun.nextStarted()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // Fails the test by name if no matching intent arrived in time.
        assertNotNull("nothing started " + type.getSimpleName(), found[0]);
        return found[0];
    }

    static File editDir() {
        // Downloads/myringtone/edit.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "myringtone/edit");
    }
}
