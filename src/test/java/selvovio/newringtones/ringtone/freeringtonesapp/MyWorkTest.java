/*
 * Tests the "my work" screen, which lists the saved ringtones in the edit folder, plays, shares
 * and deletes them, and sets them as ringtone, alarm, notification or contact tone. Each test
 * writes two small .mp3 files and one .txt file, opens the screen from Home, and drives rows found
 * by their title through the adapter's view holders. RingtoneAdapter.mediaPlayer is a single
 * static player shared by every row, so the tests check its playing state and that replaced
 * players are released. Setting a tone goes through the shadowed media scanner, whose recorded
 * paths and returned URIs the assertions compare.
 */
package selvovio.newringtones.ringtone.freeringtonesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.ringtone.common.RingtoneAdapter;
import app.ringtone.common.SongItem;
import app.wallpaper.AppState;
import com.google.android.gms.ads.nativead.NativeAd;
import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.ChooseContactActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MyWorkActivity;

/** The works saved in Download/myringtone/edit, listed, played, shared, deleted and set, from Home's creation_tune. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RingtoneRun.Scanner.class)
public class MyWorkTest {
    /**
     * Files written fresh before every test; tests that need an empty folder delete them.
     */
    private File alpha;
    private File beta;

    @Before
    public void up() throws Exception {
        // Resets the shared app state and creates the edit folder that the files below go into.
        WorkRun.up();
        alpha = new File(WorkRun.editDir(), "Alpha.mp3");
        beta = new File(WorkRun.editDir(), "Beta.mp3");
        Files.write(alpha.toPath(), "a".getBytes());
        Files.write(beta.toPath(), "b".getBytes());
        // A non-audio file in the same folder, which the screen must leave out of its list.
        Files.write(new File(WorkRun.editDir(), "notes.txt").toPath(), "n".getBytes());
    }

    /**
     * Opens the screen through Home's button, so the navigation path is tested too, then lets the
     * list load.
     */
    private static MyWorkActivity open() throws Exception {
        MyWorkActivity work = WorkRun.tapHome(R.id.creation_tune, MyWorkActivity.class);
        AppRun.idle(300);
        return work;
    }

    /**
     * Finds the row whose song title matches, so tests do not depend on file order; returns null
     * if the title is missing or the row is not bound.
     */
    private static RingtoneAdapter.SongViewHolder row(MyWorkActivity work, String title) {
        // Rows are rebound after clicks, so the looper runs briefly before a holder is looked up
        // and a stale one is not used.
        AppRun.idle(100);
        for (int i = 0; i < work.items.size(); i++) {
            // Items mix native ads and songs, so only SongItem entries are compared by title.
            if (work.items.get(i) instanceof SongItem && ((SongItem) work.items.get(i)).songTitle.equals(title)) {
                return (RingtoneAdapter.SongViewHolder) work.recyclerView.findViewHolderForAdapterPosition(i);
            }
        }
        return null;
    }

    @Test
    public void listsPlaysSharesAndDeletesWorks() throws Exception {
        MyWorkActivity work = open();
        // Three items are the native-ad row plus Alpha and Beta; the .txt file is not listed.
        assertEquals(3, work.items.size());
        assertTrue("native-ad row", work.items.get(0) instanceof NativeAd);
        assertTrue(work.recyclerView.findViewHolderForAdapterPosition(0) instanceof RingtoneAdapter.NativeAdViewHolder);
        assertTrue(AppRun.texts(work).containsAll(java.util.Arrays.asList("Alpha", "Beta")));
        assertEquals(View.GONE, MyWorkActivity.emptyImage.getVisibility());

        row(work, "Alpha").playButton.performClick();
        assertTrue(RingtoneAdapter.mediaPlayer.isPlaying());
        // A second tap on the playing row stops playback and sets the shared player to null, not
        // just pausing it.
        row(work, "Alpha").playButton.performClick();
        assertNull("stopped and released", RingtoneAdapter.mediaPlayer);

        row(work, "Beta").shareButton.performClick();
        Intent share = AppRun.nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Stripping the trailing numeric id leaves the MediaStore audio collection URI, so the
        // share sends a scanned media URI rather than a file path.
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString(), stream.toString().replaceAll("/\\d+$", ""));
        // The share scans the file first, and the scanner records Beta's path as its first call.
        assertEquals(beta.getPath(), RingtoneRun.Scanner.paths.get(0));

        row(work, "Alpha").deleteButton.performClick();
        AppRun.idle(100);
        assertFalse(alpha.exists());
        // After the delete only the ad row and Beta remain.
        assertEquals(2, work.items.size());
        assertFalse(AppRun.texts(work).contains("Alpha"));
        assertTrue(AppRun.texts(work).contains("Beta"));
    }

    @Test
    public void playAfterShareOrDeleteStopsPlayingStartsAgain() throws Exception {
        MyWorkActivity work = open();
        row(work, "Alpha").playButton.performClick();
        row(work, "Beta").shareButton.performClick();
        // Sharing another row stops the playing one, and the following taps check that the stopped
        // state does not block a new play.
        assertFalse(RingtoneAdapter.mediaPlayer.isPlaying());
        row(work, "Alpha").playButton.performClick();
        assertTrue("plays again after a share stopped it", RingtoneAdapter.mediaPlayer != null && RingtoneAdapter.mediaPlayer.isPlaying());
        row(work, "Beta").deleteButton.performClick();
        row(work, "Alpha").playButton.performClick();
        assertTrue("plays again after a delete stopped it", RingtoneAdapter.mediaPlayer != null && RingtoneAdapter.mediaPlayer.isPlaying());
    }

    @Test
    public void rebindingRowsReleasesTheUnusedPlayer() throws Exception {
        MyWorkActivity work = open();
        // Holds the player bound before expanding, to check afterwards that rebinding made a new
        // one and ended this one.
        MediaPlayer bound = RingtoneAdapter.mediaPlayer;
        row(work, "Alpha").upArrow.performClick();
        assertEquals("expanding rebinds the rows", View.VISIBLE, row(work, "Alpha").moreLayout.getVisibility());
        assertNotSame(bound, RingtoneAdapter.mediaPlayer);
        // END is the state a shadow player enters after release(), so the replaced player was
        // freed, not just dropped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(bound).getState());
    }

    @Test
    public void unreadableWorkLeavesItsRowReadyToPlay() throws Exception {
        // Makes setting Alpha as a data source throw, so its play tap fails before the player is
        // prepared.
        ShadowMediaPlayer.addException(DataSource.toDataSource(alpha.getPath()), new IOException("unreadable"));
        MyWorkActivity work = open();
        row(work, "Alpha").playButton.performClick();
        // As on a device, the player refuses pause() before it is prepared.
        shadowOf(RingtoneAdapter.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        row(work, "Alpha").playButton.performClick();
        // Beta must still play afterwards, showing the failed row did not leave the shared player
        // stuck.
        row(work, "Beta").playButton.performClick();
        assertTrue(RingtoneAdapter.mediaPlayer.isPlaying());
    }

    @Test
    public void emptyFolderShowsTheEmptyImage() throws Exception {
        alpha.delete();
        beta.delete();
        MyWorkActivity work = open();
        // With no .mp3 files left the list is empty, with no ad row either, and the empty image is
        // shown instead.
        assertEquals(0, work.items.size());
        assertEquals(View.VISIBLE, MyWorkActivity.emptyImage.getVisibility());
    }

    @Test
    public void setsAWorkAsRingtoneAlarmNotificationAndContactRingtone() throws Exception {
        MyWorkActivity work = open();
        row(work, "Alpha").upArrow.performClick();
        // Expanding a row also makes its file the selected one that the set buttons act on.
        assertEquals(alpha, AppState.selectedFile);
        RingtoneAdapter.SongViewHolder alphaRow = row(work, "Alpha");
        assertEquals(View.VISIBLE, alphaRow.moreLayout.getVisibility());

        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION};
        View[] buttons = {alphaRow.setRingtoneButton, alphaRow.setAlarmButton, alphaRow.setNotificationButton};
        // Each set scans the file again, so the i-th scanner path is Alpha and the default URI for
        // each type is the URI of the i-th scan.
        for (int i = 0; i < 3; i++) {
            buttons[i].performClick();
            assertEquals(alpha.getPath(), RingtoneRun.Scanner.paths.get(i));
            assertEquals(RingtoneRun.uri(1 + i),
                    RingtoneManager.getActualDefaultRingtoneUri(work, types[i]));
        }

        // Registers the test contacts provider under the real authority, so the contact screen
        // lists rows and its update is recorded.
        Robolectric.buildContentProvider(RingtoneRun.Contacts.class).create(ContactsContract.AUTHORITY);
        RingtoneRun.Contacts.updates.clear();
        alphaRow.setContactButton.performClick();
        Intent choose = WorkRun.started(ChooseContactActivity.class);
        assertEquals(alpha.getPath(), choose.getStringExtra("FILE_NAME"));
        ChooseContactActivity contacts = AppRun.open(choose);
        AppRun.idle(100);
        RecyclerView list = contacts.recyclerView;
        // Taps the contact row at position 1; the recorded update pairs that contact's id with
        // Alpha's path.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("[9=" + alpha.getPath() + "]", RingtoneRun.Contacts.updates.toString());
        assertTrue(contacts.isFinishing());
    }

    @Test
    public void settingWaitsForWriteSettingsThenStorage() throws Exception {
        MyWorkActivity work = open();
        row(work, "Beta").upArrow.performClick();
        AppOpsManager ops = work.getSystemService(AppOpsManager.class);
        // Turning the write-settings app-op to errored makes Settings.System.canWrite false, which
        // the set buttons must check first.
        ops.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), work.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(Settings.System.canWrite(work));
        row(work, "Beta").setRingtoneButton.performClick();
        Intent grant = AppRun.nextStarted();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        // The grant screen is opened for this package only, through a package: data URI.
        assertEquals("package:" + work.getPackageName(), grant.getDataString());

        ops.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), work.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // With write settings allowed but storage read denied, the next set must stop at the
        // storage request.
        shadowOf(AppRun.app()).denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
        row(work, "Beta").setAlarmButton.performClick();
        assertEquals(1123, shadowOf(work).getLastRequestedPermission().requestCode);
        // Nothing was scanned and no alarm URI set, so the set waited on the permission rather
        // than going ahead.
        assertTrue(RingtoneRun.Scanner.paths.isEmpty());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(work, RingtoneManager.TYPE_ALARM));
    }
}
