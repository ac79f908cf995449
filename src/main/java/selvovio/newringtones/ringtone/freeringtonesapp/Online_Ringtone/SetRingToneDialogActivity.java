/*
 * Makes the audio file held in AdConfig.downloadedFile the device ringtone, notification sound or
 * alarm, or passes it to ChooseContactActivity. The first three buttons each check the
 * write-settings permission through hasWriteSettingsPermission, then the runtime read-storage
 * permission. They then read the whole file into memory and write a copy named 0.mp3 into a folder
 * kept for that sound type. Next they replace any MediaStore row for that path with a new row
 * flagged for the type, and hand the inserted content URI to RingtoneManager.
 * AdConfig.downloadedFile is assigned by SubCategoryListActivity's download task and must be set
 * before any button is tapped.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ringtone.common.AdConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class SetRingToneDialogActivity extends AppCompatActivity {
    public ImageView ringtoneButton, notificationButton, alarmButton, contactButton;
    public static final int DEFAULT_INDEX = 0;
    public FrameLayout adContainer;
    /**
     * Shared by the three copy handlers: each click opens a new stream on this field, writes and
     * closes it, so between clicks it holds a closed stream.
     */
    public FileOutputStream outputStream;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_ring_tone_dialog);

        adContainer = findViewById(R.id.ads);
        ringtoneButton = findViewById(R.id.setringtone);
        notificationButton = findViewById(R.id.setnotifaction);
        alarmButton = findViewById(R.id.setalarm);
        contactButton = findViewById(R.id.setascontect);

        // The ringtone handler runs its steps strictly in order, and any exception on the way ends
        // the click without a toast.
        ringtoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Write-settings access is checked first because setActualDefaultRingtoneUri
                // changes a system setting. When it is missing, the user is only sent to the
                // settings screen and no file work happens on this click.
                if (hasWriteSettingsPermission()) {
                    if (ContextCompat.checkSelfPermission(SetRingToneDialogActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // AdConfig.downloadedFile is dereferenced here, so it must already hold a
                        // File or the click throws.
                        if (AdConfig.downloadedFile.getAbsolutePath() != null) {
                            File file = new File(AdConfig.downloadedFile.getAbsolutePath());
                            // When the file is not on disk, the handler only shows a toast and
                            // nothing is copied or registered.
                            if (file.exists()) {
                                InputStream inputStream = null;
                                try {
                                    inputStream = new FileInputStream(file);

                                    inputStream.toString();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    return;
                                }

                                byte[] bytes = null;
                                try {
                                    // For a FileInputStream, available() gives the bytes left to
                                    // read, so the buffer is sized to the whole file. For example,
                                    // a 300000-byte mp3 gets a 300000-byte array, and one read
                                    // call is made to fill it.
                                    int length = inputStream.available();
                                    bytes = new byte[length];
                                    inputStream.read(bytes);
                                    inputStream.close();
                                } catch (IOException e) {
                                    return;
                                }
                                // Each sound type has its own folder (ring, notific or alarms)
                                // under CallerTune/ringtone, and the copy is always named 0.mp3.
                                // Setting a new ringtone therefore replaces the previous copy for
                                // that type.
                                String path = Environment.getExternalStorageDirectory().getPath() + "/CallerTune/ringtone/ring/";
                                File newFile = new File(path);
                                // mkdirs also creates missing parent folders. Its result is not
                                // checked, so a failure shows up as FileNotFoundException when the
                                // stream is opened below, and that ends the click silently.
                                if (!newFile.exists()) {
                                    newFile = new File(path);
                                    newFile.mkdirs();
                                }
                                File tempSoundFile = new File(newFile, "0.mp3");
                                try {
                                    // Opening with FileOutputStream truncates an existing 0.mp3
                                    // before the new bytes are written.
                                    outputStream = new FileOutputStream(path + "0.mp3");
                                    outputStream.write(bytes);
                                    outputStream.flush();
                                    outputStream.close();
                                    outputStream.toString();
                                } catch (FileNotFoundException e) {
                                    return;
                                } catch (IOException e) {
                                    return;
                                }
                                // DATA ties the row to the copied file's path, and the four flags
                                // mark it as a ringtone only. SIZE and DURATION are fixed
                                // literals, not values measured from the file.
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.MediaColumns.DATA, tempSoundFile.getAbsolutePath());
                                values.put(MediaStore.MediaColumns.TITLE, getString(R.string.app_name));
                                values.put(MediaStore.MediaColumns.SIZE, 215454);
                                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                                values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
                                values.put(MediaStore.Audio.Media.DURATION, 230);
                                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                                values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                                // getContentUriForPath chooses the internal or external audio
                                // table depending on where the path lies.
                                Uri uri = MediaStore.Audio.Media.getContentUriForPath(tempSoundFile.getAbsolutePath());
                                uri.toString();

                                // Removing any row whose DATA equals the copy's path before the
                                // insert keeps repeated clicks from leaving several rows for the
                                // same 0.mp3. The path is quoted inside the selection string
                                // rather than passed as an argument.
                                getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + tempSoundFile.getAbsolutePath() + "\"", null);
                                try {
                                    // insert returns the new row's content URI, which becomes the
                                    // default ringtone. A failure in either call, for example a
                                    // security exception, ends the click before the toast.
                                    RingtoneManager.setActualDefaultRingtoneUri(SetRingToneDialogActivity.this, RingtoneManager.TYPE_RINGTONE, getContentResolver().insert(uri, values));
                                } catch (Exception e) {
                                    return;
                                }
                                Toast.makeText(SetRingToneDialogActivity.this, R.string.default_ringtone_success_message, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(SetRingToneDialogActivity.this, R.string.default_ringtone_success_message, Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            Toast.makeText(SetRingToneDialogActivity.this, R.string.default_ringtone_success_message, Toast.LENGTH_SHORT).show();
                        }

                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(SetRingToneDialogActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(SetRingToneDialogActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1123);
                    }
                } else {
                    // Reached when write access is missing. On M and above,
                    // hasWriteSettingsPermission has already opened the same settings screen in
                    // this case, so this opens it once more.
                    requestWriteSettingsPermission();
                }
            }
        });
        // The notification handler follows the ringtone handler's steps but uses the notific
        // folder and TYPE_NOTIFICATION. It has no separate check on the downloaded file's path
        // before building the File.
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (hasWriteSettingsPermission()) {
                    if (ContextCompat.checkSelfPermission(SetRingToneDialogActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        File file = new File(AdConfig.downloadedFile.getAbsolutePath());
                        if (file.exists()) {
                            InputStream inputStream = null;
                            try {
                                inputStream = new FileInputStream(file);

                                inputStream.toString();
                            } catch (IOException e) {
                                e.printStackTrace();
                                return;
                            }

                            byte[] bytes = null;
                            try {
                                int length = inputStream.available();
                                bytes = new byte[length];
                                inputStream.read(bytes);
                                inputStream.close();
                            } catch (IOException e) {
                                return;
                            }
                            String path = Environment.getExternalStorageDirectory().getPath() + "/CallerTune/ringtone/notific/";
                            File newFile = new File(path);
                            if (!newFile.exists()) {
                                newFile = new File(path);
                                newFile.mkdirs();
                            }
                            File tempSoundFile = new File(newFile, "0.mp3");
                            try {
                                outputStream = new FileOutputStream(path + "0.mp3");
                                outputStream.write(bytes);
                                outputStream.flush();
                                outputStream.close();
                                outputStream.toString();
                            } catch (FileNotFoundException e) {
                                return;
                            } catch (IOException e) {
                                return;
                            }
                            // Unlike the ringtone row, this one sets no SIZE or DURATION, and its
                            // flags mark it as a notification only.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DATA, tempSoundFile.getAbsolutePath());
                            String title = AdConfig.defaultTitle;
                            values.put(MediaStore.MediaColumns.TITLE, "title");
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                            values.put(MediaStore.Audio.Media.ARTIST, "title");
                            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                            values.put(MediaStore.Audio.Media.IS_ALARM, false);
                            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                            Uri uri = MediaStore.Audio.Media.getContentUriForPath(tempSoundFile.getAbsolutePath());

                            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + tempSoundFile.getAbsolutePath() + "\"", null);

                            try {
                                // The inserted row's URI becomes the default notification sound;
                                // on any exception the click ends without a toast.
                                RingtoneManager.setActualDefaultRingtoneUri(SetRingToneDialogActivity.this, RingtoneManager.TYPE_NOTIFICATION, getContentResolver().insert(uri, values));
                            } catch (Exception e) {
                                return;
                            }

                            Toast.makeText(SetRingToneDialogActivity.this, R.string.default_notification_success_message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SetRingToneDialogActivity.this, R.string.default_notification_success_message, Toast.LENGTH_SHORT).show();
                        }


                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(SetRingToneDialogActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(SetRingToneDialogActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1123);
                    }
                } else {
                    requestWriteSettingsPermission();
                }
            }
        });
        // The alarm handler follows the same steps with the alarms folder and TYPE_ALARM, and it
        // reports through save_success_message.
        alarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (hasWriteSettingsPermission()) {

                    if (ContextCompat.checkSelfPermission(SetRingToneDialogActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        File file = new File(AdConfig.downloadedFile.getAbsolutePath());
                        if (file.exists()) {
                            InputStream inputStream = null;
                            try {
                                inputStream = new FileInputStream(file);

                                inputStream.toString();
                            } catch (IOException e) {
                                e.printStackTrace();
                                return;
                            }

                            byte[] bytes = null;
                            try {
                                int length = inputStream.available();
                                bytes = new byte[length];
                                inputStream.read(bytes);
                                inputStream.close();
                            } catch (IOException e) {
                                return;
                            }
                            String path = Environment.getExternalStorageDirectory().getPath() + "/CallerTune/ringtone/alarms/";
                            File newFile = new File(path);
                            if (!newFile.exists()) {
                                newFile = new File(path);
                                newFile.mkdirs();
                            }
                            File tempSoundFile = new File(newFile, "0.mp3");
                            try {
                                outputStream = new FileOutputStream(path + "0.mp3");
                                outputStream.write(bytes);
                                outputStream.flush();
                                outputStream.close();
                                outputStream.toString();
                            } catch (FileNotFoundException e) {
                                return;
                            } catch (IOException e) {
                                return;
                            }
                            // Only IS_ALARM is true, so the row is listed as an alarm sound and
                            // not as a ringtone or notification.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DATA, tempSoundFile.getAbsolutePath());
                            String title = AdConfig.defaultTitle;
                            values.put(MediaStore.MediaColumns.TITLE, "title");
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                            values.put(MediaStore.Audio.Media.ARTIST, "title");
                            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                            values.put(MediaStore.Audio.Media.IS_ALARM, true);
                            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                            Uri uri = MediaStore.Audio.Media.getContentUriForPath(tempSoundFile.getAbsolutePath());

                            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + tempSoundFile.getAbsolutePath() + "\"", null);

                            try {
                                // The URI returned by insert is stored as the default alarm; an
                                // exception ends the click silently.
                                RingtoneManager.setActualDefaultRingtoneUri(SetRingToneDialogActivity.this, RingtoneManager.TYPE_ALARM, getContentResolver().insert(uri, values));
                            } catch (Exception e) {
                                return;
                            }

                            Toast.makeText(SetRingToneDialogActivity.this, R.string.save_success_message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SetRingToneDialogActivity.this, R.string.save_success_message, Toast.LENGTH_SHORT).show();
                        }
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(SetRingToneDialogActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(SetRingToneDialogActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1123);
                    }
                } else {
                    requestWriteSettingsPermission();
                }
            }
        });
        // The contact path does no permission checks and copies nothing. It only needs the
        // downloaded file to exist, and passes its absolute path to ChooseContactActivity in the
        // FILE_NAME extra.
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdConfig.downloadedFile.exists()) {
                    // contactPicked is reset to false before each launch, so a pick from an
                    // earlier visit does not carry over.
                    AdConfig.contactPicked = false;
                    Intent chooseContact = new Intent(SetRingToneDialogActivity.this, ChooseContactActivity.class);
                    chooseContact.putExtra("FILE_NAME", AdConfig.downloadedFile.getAbsolutePath());
                    startActivity(chooseContact);
                } else {
                    Toast.makeText(SetRingToneDialogActivity.this, R.string.default_notification_success_message, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    // Below Android M this always reports false
    public final boolean hasWriteSettingsPermission() {
        // Returns true only on M and above when Settings.System.canWrite allows it. When access is
        // missing, the check itself opens the write-settings screen as a side effect.
        boolean granted = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                granted = true;
            } else {
                requestWriteSettingsPermission();
            }
        }

        return granted;
    }

    /**
     * Opens the system screen where the user can let this package write settings; the package: URI
     * selects this app's entry. Below M it does nothing. The result is not awaited, so access is
     * checked again on the next click.
     */
    public final void requestWriteSettingsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }
}
