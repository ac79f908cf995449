/*
 * Saves a recording under a name typed by the user. It reads the service's temporary file at
 * outputPath into memory, writes those bytes to Downloads/myringtone/edit/<name>.mp3 through the
 * service's outputStream field, then opens MyWorkActivity. An empty name keeps the dialog up and
 * asks for a name. A read or write failure shows "Ringtone not saved" and returns before the
 * activity starts.
 */
package app.ringtone.record;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import selvovio.newringtones.ringtone.freeringtonesapp.RecodTune.RecordingService;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MyWorkActivity;

public class SaveClickListener implements View.OnClickListener {
    public final RecordingService service;
    public final EditText fileNameInput;

    public SaveClickListener(RecordingService service, EditText fileNameInput) {
        this.service = service;
        this.fileNameInput = fileNameInput;
    }

    @Override
    public void onClick(View v) {
        String value = this.fileNameInput.getText().toString();
        if (value.equals("")) {
            // Makes the dialog stay open until a non-empty name is entered.
            this.service.dialog.setCancelable(false);
            Toast.makeText(this.service, "Enter Ringtone Name", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is closed before any file work, so later failures are reported only by toast.
        this.service.dialog.cancel();
        File tempFile = new File(this.service.outputPath);
        InputStream audio;
        try {
            // createNewFile makes an empty file when none exists, so the read then yields zero
            // bytes instead of throwing FileNotFoundException.
            tempFile.createNewFile();
            audio = new FileInputStream(tempFile);
        } catch (IOException e) {
            e.getMessage();
            e.printStackTrace();
            Toast.makeText(this.service, "Ringtone not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        byte[] bytes = null;
        try {
            // The buffer is sized from available() and filled by a single read call.
            bytes = new byte[audio.available()];
            audio.read(bytes);
            audio.close();
        } catch (IOException e) {
            Toast.makeText(this.service, "Ringtone not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        String savedRecordingDirectory = Environment.getExternalStoragePublicDirectory("Download")
                + "/myringtone/edit/";
        String finalFileName = value + ".mp3";
        File myDirectory = new File(savedRecordingDirectory);
        if (!myDirectory.exists()) {
            myDirectory.mkdirs();
        }
        File finalFile = new File(savedRecordingDirectory + finalFileName);
        try {
            // FileOutputStream replaces any existing file with the same name.
            this.service.outputStream = new FileOutputStream(savedRecordingDirectory + finalFileName);
            this.service.outputStream.write(bytes);
            this.service.outputStream.flush();
            this.service.outputStream.close();
            this.service.outputStream.toString();
        } catch (FileNotFoundException e) {
            e.getMessage();
            Toast.makeText(this.service, "Ringtone not saved", Toast.LENGTH_SHORT).show();
            return;
        } catch (IOException e) {
            e.getMessage();
            Toast.makeText(this.service, "Ringtone not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.service, "Ringtone saved", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this.service.getApplicationContext(), MyWorkActivity.class);
        // NEW_TASK is required here because the activity is started from a Service context, not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.service.startActivity(intent);
    }
}
