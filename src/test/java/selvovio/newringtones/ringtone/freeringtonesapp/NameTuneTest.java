/*
 * Tests the name-tune screen, which builds a sentence from a chosen prefix, the typed name and a
 * phrase, speaks it as a preview and saves it as a ringtone. up() walks the text-to-speech start
 * sequence: the data-check activity result, English availability and a successful init, after
 * which no voice-data install is asked for. compose() fills the three inputs through the screen's
 * own dialogs, and the save tests read the written file, its MediaStore row, the scan broadcast
 * and the progress dialog's lifetime.
 */
package selvovio.newringtones.ringtone.freeringtonesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import selvovio.newringtones.ringtone.freeringtonesapp.Create_Tune.Neev_CreateRingtone;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MyWorkActivity;

/** A spoken name tune composed, previewed and saved from Home's create_tune button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RingtoneRun.Scanner.class})
public class NameTuneTest {
    // The screen under test, rebuilt for every test by tapping Home's create_tune button.
    private Neev_CreateRingtone screen;

    @Before
    public void up() throws Exception {
        WorkRun.up();
        screen = WorkRun.tapHome(R.id.create_tune, Neev_CreateRingtone.class);
        // The screen starts the engine's data check as soon as it opens; answering it is required
        // before the engine is created.
        Intent check = AppRun.nextStarted();
        assertEquals("android.speech.tts.engine.CHECK_TTS_DATA", check.getAction());
        // Result code 1 is the engine's voice-data pass code, so the screen goes on to create the
        // engine without asking to install data.
        shadowOf(screen).receiveResult(check, 1, new Intent());
        // Makes US English available, so the init callback can set that language without starting
        // an install.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        shadowOf(Neev_CreateRingtone.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        AppRun.idle(100);
        assertEquals("an engine with English installed asks for no voice data", null, AppRun.nextStarted());
        assertEquals(Locale.US, shadowOf(Neev_CreateRingtone.tts).getCurrentLanguage());
    }

    // Prefix and phrase are picked by list index and view id; btn_bb then builds the tune and
    // shows the bottom buttons.
    private void compose(int prefix, String name, int phrase) {
        screen.findViewById(R.id.btn_prefix).performClick();
        AlertDialog prefixes = (AlertDialog) ShadowDialog.getLatestDialog();
        prefixes.getListView().performItemClick(null, prefix, prefix);
        ((EditText) screen.findViewById(R.id.edit_txt)).setText(name);
        screen.findViewById(R.id.btn_set).performClick();
        ShadowDialog.getLatestDialog().findViewById(phrase).performClick();
        screen.findViewById(R.id.btn_bb).performClick();
        AppRun.idle(100);
    }

    @Test
    public void composesAndPreviewsTheNameTune() {
        compose(12, "Sam", R.id.lnr_2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_btn).getVisibility());
        screen.findViewById(R.id.buttom_playtune_ll).performClick();
        // Index 12 and the lnr_2 phrase produce this exact text, leading and trailing spaces
        // included, which the speak call receives unchanged.
        assertEquals(" What's up Sam Please answer the phone ", shadowOf(Neev_CreateRingtone.tts).getLastSpokenText());

        compose(0, "Ann", R.id.lnr_0);
        screen.findViewById(R.id.buttom_playtune_ll).performClick();
        assertEquals("\"None\" prefix and phrase are left out", "Ann", shadowOf(Neev_CreateRingtone.tts).getLastSpokenText().trim());

        ((SeekBar) screen.findViewById(R.id.seekBarVolume)).setProgress(60);
        // The bar's progress is scaled to the music stream's range, so progress 60 sets stream
        // volume 9.
        assertEquals(9, ((AudioManager) screen.getSystemService(AudioManager.class)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void savesTheNameTuneAsRingtoneShownInMyWork() throws Exception {
        compose(2, "Sam", R.id.lnr_3);
        screen.findViewById(R.id.buttom_download_ll).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        File[] saved = new File[1];
        AppRun.idleUntil(3000, () -> {
            // Saved files are named from the lowercased name, digits and "_namering.mp3"; waiting
            // for exactly one match avoids reading a half-created set.
            File[] files = WorkRun.editDir().listFiles((d, n) -> n.matches("sam\\d+_namering\\.mp3"));
            return files != null && files.length == 1 && (saved[0] = files[0]) != null;
        });
        // Saving goes through synthesizeToFile, not speak, and prefix 2 with phrase lnr_3 gives
        // this text.
        assertEquals(" Hi Sam Your phone is ringing", shadowOf(Neev_CreateRingtone.tts).getLastSynthesizeToFileText());
        AppRun.idle(500);
        try (Cursor row = screen.getContentResolver().query(MediaStore.Audio.Media.getContentUriForPath(saved[0].getPath()),
                new String[]{"title", "is_ringtone", "_size"}, "_data=?", new String[]{saved[0].getPath()}, null)) {
            assertTrue(row.moveToFirst());
            // The MediaStore title is the file name without its extension, and the row is flagged
            // as a ringtone with the file's real size.
            assertEquals(saved[0].getName().replace(".mp3", ""), row.getString(0));
            assertEquals(1, row.getInt(1));
            assertEquals(saved[0].length(), row.getLong(2));
        }
        List<Intent> broadcasts = shadowOf(AppRun.app()).getBroadcastIntents();
        // The last broadcast carries the saved file's URI, the media-scan notice for the new file.
        assertEquals(android.net.Uri.fromFile(saved[0]), broadcasts.get(broadcasts.size() - 1).getData());
        // The dialog is closed on a 4-second timer, not when the write ends, so it is still up
        // after the file exists.
        assertTrue("the dialog stays until 4 s pass", progress.isShowing());
        AppRun.idle(4000);
        assertFalse(progress.isShowing());

        MyWorkActivity work = WorkRun.tapHome(R.id.creation_tune, MyWorkActivity.class);
        AppRun.idle(200);
        assertTrue(AppRun.texts(work).contains(saved[0].getName().replace(".mp3", "")));
    }

    @Test
    public void firstSaveMakesTheMissingWorksFolder() throws Exception {
        // Deleting the folder checks that the first save creates it again instead of failing.
        assertTrue(WorkRun.editDir().delete());
        compose(2, "Sam", R.id.lnr_3);
        screen.findViewById(R.id.buttom_download_ll).performClick();
        assertTrue("the name tune is written", AppRun.idleUntil(3000, () -> {
            String[] files = WorkRun.editDir().list();
            return files != null && files.length == 1;
        }));
    }

    @Test
    public void failedSaveClosesTheDialogAndRegistersNothing() throws Exception {
        assertTrue(WorkRun.editDir().delete());
        // A regular file in place of the folder makes the write fail, which exercises the error
        // path.
        Files.write(WorkRun.editDir().toPath(), "not a folder".getBytes());
        compose(2, "Sam", R.id.lnr_3);
        screen.findViewById(R.id.buttom_download_ll).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue("the dialog closes", AppRun.idleUntil(3000, () -> !progress.isShowing()));
        assertEquals("Ringtone not created", ShadowToast.getTextOfLatestToast());
        // On failure no MediaStore row is inserted, so the shadowed media table stays empty.
        assertTrue("nothing registered", WorkRun.Media.rows.isEmpty());
    }
}
