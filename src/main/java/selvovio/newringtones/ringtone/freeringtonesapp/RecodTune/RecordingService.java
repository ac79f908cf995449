/*
 * A started service that records microphone audio as AAC in an MPEG-4 container to a file under
 * Downloads/myringtone/rt. onStartCommand creates and starts the recorder. Stopping the service
 * runs onDestroy, which calls stopRecording to release the recorder and add the file with its
 * duration to RecordingStore, then shows a non-cancelable naming dialog on
 * RecordFragment.instance. canSave is cleared on start or stop failure so that no store entry is
 * made.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.RecodTune;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.util.NativeAdHelper;

import app.ringtone.record.DismissClickListener;
import ringtone.app.shared.core.recording.RecordingStore;
import app.ringtone.record.SaveClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class RecordingService extends Service {
    static final SimpleDateFormat sdfTimer = new SimpleDateFormat("mm:ss", Locale.getDefault());
    /**
     * Path of the file being recorded; set on each start and passed to RecordingStore on stop.
     */
    public String outputPath = null;
    public AlertDialog dialog;
    public View alertDialogViewAdd;
    public MediaRecorder recorder = null;
    /**
     * Set right after start() succeeds. Example: a start at 1000 ms and a stop at 6000 ms gives
     * durationMs = 5000.
     */
    public long startTime = 0;
    public long durationMs = 0;
    /**
     * Cleared when start or stop fails so stopRecording adds no store entry.
     */
    public boolean canSave = true;

    public FileOutputStream outputStream;
    /**
     * Created in onCreate; stopRecording adds finished recordings to it.
     */
    public RecordingStore recordingStore;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only driven through startService and
        // stopService.
        return null;
    }

    /**
     * Does nothing when recorder is null; it nulls recorder after release, so repeat calls are
     * harmless. If stop() throws (nothing recorded yet), the recorder is still released and
     * nothing is stored.
     */
    public void stopRecording() {

        MediaRecorder mediaRecorder;
        try {
            mediaRecorder = recorder;
            if (mediaRecorder != null) {
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    canSave = false;
                }
                mediaRecorder.reset();
                mediaRecorder.release();
                // Measured after release, so it also includes the time spent stopping.
                durationMs = System.currentTimeMillis() - startTime;
                recorder = null;
                if (canSave) {
                    // The recording is stored with its path and length; the first argument is
                    // passed as null.
                    recordingStore.addRecording(null, outputPath, durationMs);
                }
            }
        } catch (Exception unused) {
        }
    }



    @Override
    public void onCreate() {
        super.onCreate();
        // Built with the application context so the store does not hold the service.
        recordingStore = new RecordingStore(getApplicationContext());
        getApplicationContext();

    }

    @Override
    public void onDestroy() {
        // Only a recorder that is still held leads to the dialog; every start-failure path leaves
        // recorder null.
        if (recorder != null) {
            stopRecording();

            // An activity context is required to show a dialog window; if that activity is gone,
            // show() throws BadTokenException, which is caught below.
            dialog = new AlertDialog.Builder(RecordFragment.instance, R.style.full_screen_dialog).create();
            alertDialogViewAdd = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_dialog, null);
            // Non-cancelable, so the dialog closes only through the save or cancel button
            // listeners.
            dialog.setCancelable(false);

            EditText edtFileName = alertDialogViewAdd.findViewById(R.id.edt_comment);
            ImageView buttonSave = alertDialogViewAdd.findViewById(R.id.buttonSubmit);
            ImageView buttonCancel = alertDialogViewAdd.findViewById(R.id.buttonCancel);

            buttonSave.setOnClickListener(new SaveClickListener(this, edtFileName));
            buttonCancel.setOnClickListener(new DismissClickListener(this));
            dialog.setView(alertDialogViewAdd);

            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.getMessage();
            }
        }

        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        recorder = new MediaRecorder();
        // MediaRecorder requires this order: source, format, output file, encoder, then prepare().
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // The name is "Recording_" plus the current milliseconds, so each start gets a new file.
        String uid = "Recording_" + System.currentTimeMillis() + ".mp3";
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        String filePath = NativeAdHelper.concatThree(path, "/myringtone/rt/", uid);
        outputPath = new File(filePath).toString();
        // The directory is created before setOutputFile, because the recorder writes straight to
        // that path; the result of mkdirs() is not checked.
        File f = new File(NativeAdHelper.concatTwo(path, "/myringtone/rt"));
        if (!f.exists()) {
            f.mkdirs();
        }
        recorder.setOutputFile(outputPath);

        // Recorded mono.
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioChannels(1);


        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);


        // The preference defaults to false; when it is on, recording uses 44.1 kHz at 192 kbps,
        // otherwise the encoder defaults apply.
        if (sharedPreferences.getBoolean("pref_high_quality", false)) {
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(192000);
        }
        try {
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (IllegalStateException e) {
             // Cleared before stopRecording so that no store entry is added for a recording that
             // never began.
             canSave = false;
             stopRecording();
            // stopRecording releases and drops the recorder that never started; should reset() throw
            // there, it is dropped here. With recorder null, onDestroy shows no save dialog.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            Toast.makeText(this, "Microphone not Available", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // prepare() failed before recording began, so the recorder is released here and
            // stopRecording is not involved.
            e.getMessage();
            recorder.release();
            recorder = null;
            Toast.makeText(this, "Microphone not Available", Toast.LENGTH_SHORT).show();
        }        return Service.START_STICKY;
    }
}
