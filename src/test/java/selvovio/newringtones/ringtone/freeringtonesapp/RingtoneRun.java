package selvovio.newringtones.ringtone.freeringtonesapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import app.ringtone.list.TabFragment;
import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.OnlineRingtoneActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;

/** What the ringtone-set and favourites tests share: the device's media scanner and contacts, the way to the lists. */
final class RingtoneRun {
    private RingtoneRun() {
    }

    /** The media scanner as a device runs it: every scanned path gets a content URI, passed to the callback. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        public static final List<String> paths = new ArrayList<>();

        @Implementation
        protected static void scanFile(Context context, String[] files, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : files) {
                paths.add(path);
                if (callback != null) {
                    callback.onScanCompleted(path, uri(paths.size()));
                }
            }
        }
    }

    static Uri uri(int n) {
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, n);
    }

    /** The device's contacts: Ann (7) and Bob (9); an update is kept as "id=custom_ringtone". */
    public static class Contacts extends ContentProvider {
        public static final List<String> updates = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"7", "Ann"});
            cursor.addRow(new Object[]{"9", "Bob"});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            updates.add(uri.getLastPathSegment() + "=" + values.getAsString("custom_ringtone"));
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    /** The device as these tests need it: servers up, permissions granted, contacts, nothing scanned or playing, no ad unit. */
    static void up() {
        AppRun.up();
        AppRun.grantAll();
        Scanner.paths.clear();
        Contacts.updates.clear();
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        app.ringtone.common.AdConfig.interstitialAllId = "";
        app.ringtone.common.AdConfig.downloadedFile = null;
        app.ringtone.common.AdConfig.currentFile = null;
        app.ringtone.list.SongAdapter.mediaPlayer = null;
        app.ringtone.list.SongAdapter.playingPosition = -1;
        app.ringtone.list.RingtoneAdapter.mediaPlayer = null;
        downloads().mkdirs();
    }

    private static ServerSocket broken;

    /**
     * A song link on a second server for what the local one never does: "whole" sends 4000 bytes
     * with no content length, "cut" promises 100000, sends 4000 and resets the connection.
     */
    static synchronized String brokenLink(String kind) throws Exception {
        if (broken == null) {
            broken = new ServerSocket(8080, 50, InetAddress.getByName("127.0.0.1"));
            Thread server = new Thread(() -> {
                while (true) {
                    try (Socket s = broken.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                        boolean cut = in.readLine().contains("/cut/");
                        while (!in.readLine().isEmpty()) {
                        }
                        s.getOutputStream().write(("HTTP/1.1 200 OK\r\nConnection: close\r\n"
                                + (cut ? "Content-Length: 100000\r\n" : "") + "\r\n").getBytes());
                        s.getOutputStream().write(new byte[4000]);
                        s.getOutputStream().flush();
                        if (cut) {
                            Thread.sleep(1000);
                            s.setSoLinger(true, 0);
                        }
                    } catch (Exception e) {
                        // the next connection
                    }
                }
            }, "broken-server");
            server.setDaemon(true);
            server.start();
        }
        return "http://ringtones.example:8080/" + kind + "/tone.mp3";
    }

    /** Waits for the download dialog to close and tells whether it did. */
    static boolean downloadEnds() {
        return AppRun.idleUntil(10000, () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    static File downloads() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "myringtone/download");
    }

    static File song(String name) {
        return new File(downloads(), name + ".mp3");
    }

    /** A song already on disk. */
    static String writeSong(String name) throws Exception {
        try (FileOutputStream out = new FileOutputStream(song(name))) {
            out.write(("tone " + name).getBytes());
        }
        return song(name).getAbsolutePath();
    }

    static void writeSettings(int mode) {
        AppOpsManager ops = (AppOpsManager) AppRun.app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), AppRun.app().getPackageName(), mode);
    }

    /** Opens the next screen the app starts whose class is type, skipping others it starts on the way. */
    static <T extends Activity> T follow(Class<T> type) throws Exception {
        Intent[] next = new Intent[1];
        AppRun.idleUntil(10000, () -> (next[0] = AppRun.nextStarted()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(type.getName()));
        assertNotNull("did not open " + type.getSimpleName(), next[0]);
        return AppRun.open(next[0]);
    }

    /** Home, then its main_cat button: the online-ringtones screen. */
    static OnlineRingtoneActivity online() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_cat).performClick();
        OnlineRingtoneActivity online = follow(OnlineRingtoneActivity.class);
        AppRun.idle(300);
        return online;
    }

    /** Taps tab index (1 popular, 2 favourites) and gives its list once it is set up. */
    static RecyclerView tab(Activity online, int index) {
        ((ViewGroup) ((ViewGroup) online.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(index).performClick();
        AppRun.idle(300);
        RecyclerView list = TabFragment.pagerAdapter.fragments.get(index).getView()
                .findViewById(index == 1 ? R.id.main_recycler_view : R.id.recycler_view);
        AppRun.idleUntil(10000, () -> list.getAdapter() != null && (index != 1 || list.getAdapter().getItemCount() > 5));
        return list;
    }

    /** The shown row of the song named name (scrolled to). */
    static View row(RecyclerView list, String name) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            AppRun.idle(40);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            TextView text = holder == null ? null : holder.itemView.findViewById(R.id.song_name);
            if (text != null && name.contentEquals(text.getText())) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row for " + name);
    }

    /** Taps the button id of the song's row once the row shows it (a rebind may still be under way). */
    static void tap(RecyclerView list, String name, int id) {
        View[] button = new View[1];
        assertTrue("hidden: " + id, AppRun.idleUntil(3000, () -> (button[0] = row(list, name).findViewById(id)).isShown()));
        button[0].performClick();
        AppRun.idle(300);
    }
}
