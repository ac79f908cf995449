/*
 * Covers a recording from the record screen, reached by Home's reco_tune button, through
 * RecordingService, to the name dialog that saves a copy into the work folder. recordAndStop acts
 * on both sides: it taps Record, builds the service from the intent that tap started, and writes
 * the given bytes into the service's output file. It then taps Stop and destroys the service,
 * leaving the name dialog on screen. Tests then submit, cancel, or break the file or folder before
 * submitting, and check toasts, saved files and the recordings preferences. The
 * RingtoneRun.Scanner shadow applies to every test in the class.
 */
package selvovio.newringtones.ringtone.freeringtonesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import selvovio.newringtones.ringtone.freeringtonesapp.RecodTune.RecordFragment;
import selvovio.newringtones.ringtone.freeringtonesapp.RecodTune.RecordingService;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MyWorkActivity;

/** A recording made on the record screen from Home's reco_tune button, named and saved, or cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RingtoneRun.Scanner.class)
public class RecordTest {
    /**
     * The record screen is opened again in up() for each test.
     */
    private RecordFragment screen;

    @Before
    public void up() throws Exception {
        WorkRun.up();
        screen = WorkRun.tapHome(R.id.reco_tune, RecordFragment.class);
    }

    /** Record then stop, as the user taps them; the system's part (service start and stop) as it would run it. */
    private RecordingService recordAndStop(String sound) throws Exception {
        screen.findViewById(R.id.btnRecord).performClick();
        Intent start = shadowOf(AppRun.app()).getNextStartedService();
        assertEquals(RecordingService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records the startService call, so the service is built and started here
        // from that same intent, with flags 0 and start id 1.
        ServiceController<RecordingService> service = Robolectric.buildService(RecordingService.class, start).create().startCommand(0, 1);
        RecordingService recording = service.get();
        // The output must be Recording_, then digits, then .mp3 under Download/myringtone/rt, and
        // the recorder's shadow must have been given the same path.
        assertTrue(recording.outputPath, recording.outputPath.matches(".*/Download/myringtone/rt/Recording_\\d+\\.mp3"));
        assertEquals(recording.outputPath, shadowOf(recording.recorder).getOutputPath());
        assertTrue(((TextView) screen.findViewById(R.id.recording_status_text)).getText().toString().endsWith("."));
        assertTrue("screen kept on", (screen.getWindow().getAttributes().flags & 128) != 0);
        // The shadow recorder writes no audio, so the test writes the bytes itself; the save tests
        // later compare the saved copy with them.
        Files.write(new File(recording.outputPath).toPath(), sound.getBytes());
        AppRun.idle(1100);

        screen.findViewById(R.id.btnstop).performClick();
        assertEquals(start.getComponent(), shadowOf(AppRun.app()).getNextStoppedService().getComponent());
        service.destroy();
        assertTrue(recording.dialog.isShowing());
        return recording;
    }

    @Test
    public void recordsNamesAndSavesToMyWork() throws Exception {
        RecordingService recording = recordAndStop("voice");
        SharedPreferences store = screen.getSharedPreferences("recordings", 0);
        // Stopping already records the raw file as count 1 and path_0, before any name is entered.
        assertEquals(1, store.getInt("count", 0));
        assertEquals(recording.outputPath, store.getString("path_0", null));

        recording.alertDialogViewAdd.findViewById(R.id.buttonSubmit).performClick();
        // An empty name is refused with a toast, and the dialog stays open.
        assertEquals("Enter Ringtone Name", ShadowToast.getTextOfLatestToast());
        assertTrue(recording.dialog.isShowing());

        ((EditText) recording.alertDialogViewAdd.findViewById(R.id.edt_comment)).setText("Voice");
        recording.alertDialogViewAdd.findViewById(R.id.buttonSubmit).performClick();
        assertFalse(recording.dialog.isShowing());
        assertEquals("Ringtone saved", ShadowToast.getTextOfLatestToast());
        // The copy is saved under the entered name plus .mp3 in the edit folder, with the same
        // bytes as the recording.
        assertEquals("voice", new String(Files.readAllBytes(new File(WorkRun.editDir(), "Voice.mp3").toPath())));
        Intent next = WorkRun.started(MyWorkActivity.class);
        // An activity started from a non-Activity context such as a service needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        MyWorkActivity work = AppRun.open(next);
        AppRun.idle(200);
        assertTrue(AppRun.texts(work).contains("Voice"));
    }

    @Test
    public void cancelClosesTheNameDialogWithoutSaving() throws Exception {
        RecordingService recording = recordAndStop("voice");
        recording.alertDialogViewAdd.findViewById(R.id.buttonCancel).performClick();
        assertFalse(recording.dialog.isShowing());
        // Cancel keeps the recorded file and writes nothing to the edit folder; list() returns
        // null when that folder does not exist, which counts as zero.
        assertTrue(new File(recording.outputPath).exists());
        String[] saved = WorkRun.editDir().list();
        assertEquals(0, saved == null ? 0 : saved.length);
    }

    @Test
    public void stopRightAfterStartStillFreesTheMicrophone() throws Exception {
        screen.findViewById(R.id.btnRecord).performClick();
        Intent start = shadowOf(AppRun.app()).getNextStartedService();
        ServiceController<RecordingService> service = Robolectric.buildService(RecordingService.class, start).create().startCommand(0, 1);
        // As on a device, stop() fails when no audio has come in yet.
        service.get().recorder = new MediaRecorder() {
            @Override
            public void stop() {
                throw new RuntimeException("stop failed");
            }
        };
        screen.findViewById(R.id.btnstop).performClick();
        service.destroy();
        // Even when stop throws, destroying the service must release the recorder and set the
        // field to null.
        assertNull("recorder released and dropped", service.get().recorder);
    }

    @Test
    public void lostRecordingIsReportedNotSaved() throws Exception {
        RecordingService recording = recordAndStop("voice");
        File temp = new File(recording.outputPath);
        // Removing the file and then its now-empty folder leaves nothing to copy, so submit
        // reports the failure.
        assertTrue(temp.delete() && temp.getParentFile().delete());
        ((EditText) recording.alertDialogViewAdd.findViewById(R.id.edt_comment)).setText("Voice");
        recording.alertDialogViewAdd.findViewById(R.id.buttonSubmit).performClick();
        assertEquals("Ringtone not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unwritableWorksFolderIsReportedNotSaved() throws Exception {
        RecordingService recording = recordAndStop("voice");
        // The delete works because nothing has been saved into the folder yet; a plain file then
        // takes its name, so the copy cannot be written.
        assertTrue(WorkRun.editDir().delete());
        Files.write(WorkRun.editDir().toPath(), "not a folder".getBytes());
        ((EditText) recording.alertDialogViewAdd.findViewById(R.id.edt_comment)).setText("Voice");
        recording.alertDialogViewAdd.findViewById(R.id.buttonSubmit).performClick();
        assertEquals("Ringtone not saved", ShadowToast.getTextOfLatestToast());
    }
}
