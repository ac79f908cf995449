/*
 * Lets the user build a spoken ringtone from a prefix, a name and a closing phrase, preview it
 * with the platform text-to-speech engine, and save it as an MP3 marked as a ringtone. onCreate
 * asks the system to check for speech data, a passing result in onActivityResult creates the
 * shared static engine, and onInit then sets its language from a stored preference. The play
 * button and CreateRingtoneTask both rebuild the shared speechText buffer from the three inputs,
 * and the task writes that text to a file under Downloads and records it in MediaStore. A prefix
 * list and PresetPhraseDialog fill the prefix and phrase fields, a seek bar drives a system volume
 * stream, and each onResume shows a native ad, reusing one cached in AdConfig when present.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.Create_Tune;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.util.NativeAdHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ringtone.core.base.tasks.TaskFinishRunnable;

import app.ringtone.common.AdConfig;
import app.ringtone.common.VariablePrefs;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;

/**
 * The activity is also the engine's init listener, so the TextToSpeech built in onActivityResult
 * calls back into onInit on this instance.
 */
public class Neev_CreateRingtone extends Activity implements TextToSpeech.OnInitListener {
    /**
     * Set by CreateRingtoneTask to the Downloads subfolder that holds the generated files; null
     * until the first save runs.
     */
    public File ringtoneDir;
    public VariablePrefs appHelper;
    public ImageView backButton;
    public LinearLayout bottomButtonsLayout;
    public TextView volumeText;

    public EditText prefixInput;
    public ImageView downloadButton;
    public FrameLayout adContainer,resumeAdContainer;
    public EditText nameInput;
    public ImageView playButton;

    public TextView preTitleView;
    public EditText setInput;
    public ImageView showBottomButton;
    public TextView nameTitleView;
    public TextView postTitleView;
    public TextView progressTitleView;
    public int screenWidth;
    /**
     * Static, so it is shared by every instance of this activity. It stays null until the
     * speech-data check passes, which is why the click handlers test it before speaking or
     * stopping.
     */
    public static TextToSpeech tts = null;
    public SeekBar volumeSeekBar;

    /**
     * Shared by the play button and CreateRingtoneTask; each empties it with setLength(0) before
     * rebuilding, so text from one preview or save never leaks into the next.
     */
    public StringBuilder speechText = new StringBuilder("");

    /**
     * Shows a native ad in containerView, loading a new one only when AdConfig holds none, so the
     * ad is shared across screens that read the same static field.
     */
    public final void loadNativeAd(final Activity context, final FrameLayout containerView) {

        containerView.removeAllViews();

        // With no cached ad, a request is sent and the view is filled later in the loaded
        // callback; otherwise the cached ad is shown at once.
        if (AdConfig.nativeAd==null) {
            AdLoader.Builder build = new AdLoader.Builder(this, AdConfig.nativeSmallId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public final void onNativeAdLoaded(NativeAd nativeAdd) {
                            AdConfig.nativeAd = nativeAdd;
                            NativeAdView inflate = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
                            populateAdView(nativeAdd, inflate);
                            containerView.removeAllViews();
                            containerView.addView((View) inflate);
                        }
                    })
                    .withAdListener(new AdListener() {
                        // A click clears the cache and loads again, so the container gets a fresh
                        // ad instead of showing the clicked one.
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            AdConfig.nativeAd = null;
                            loadNativeAd(context, containerView);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        // Clearing the cache on failure makes the next call (for example the next
                        // onResume) try a new request.
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            AdConfig.nativeAd = null;
                        }
                    });

            AdLoader adLoader = build.build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }else
        {
            // The cached ad is placed in a freshly inflated view because each container needs its
            // own NativeAdView.
            NativeAdView inflate = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
            populateAdView(AdConfig.nativeAd, inflate);
            containerView.removeAllViews();
            containerView.addView((View) inflate);
        }

    }


    /**
     * Formats a 0 to 100 volume value for the label. Traced: 5 shows "  5%", padded by two spaces;
     * 42 shows "42%"; 100 shows "100" with no percent sign.
     */
    public final void updateVolumeLabel(int progress) {
        String progressstr = String.valueOf(progress);
        volumeText.setText(progressstr + "%");

        if (progress < 10) {
            volumeText.setText("  " + progressstr + "%");
        } else if (progress == 100) {
            volumeText.setText(progressstr);
        } else {
            volumeText.setText(progressstr + "%");
        }

    }


    /**
     * Binds the ad's media, headline, body and call-to-action to the views in the inflated layout,
     * then attaches the ad so the SDK can track it.
     */
    public void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        Object media_view = adView.findViewById(R.id.ad_media);
        MediaView mediaView = (MediaView) media_view;
        adView.setMediaView(mediaView);

        // Media content is set only once the view has registered a media view.
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }

        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView adHeadline = adView.findViewById(R.id.ad_headline);
        TextView adNotification = adView.findViewById(R.id.ad_notification_view);
        TextView adBody = adView.findViewById(R.id.ad_body);
        Button adBtn = adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(adHeadline);
        adView.setBodyView(adBody);
        adView.setCallToActionView(adBtn);


        View headlineView = adView.getHeadlineView();

        TextView textView = (TextView) headlineView;
        // The view returned by bindHeadline is handed to bindBody, and bindBody's result is cast
        // to a Button that gets the call-to-action text.
        TextView bodyView = (TextView) NativeAdHelper.bindHeadline(nativeAd, textView, adView);
        ((Button) NativeAdHelper.bindBody(nativeAd, bodyView, adView)).setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }

    /**
     * Handles the result of the speech-data check started in onCreate with request code 1.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are not handled here.
        if (requestCode != 1) {
            return;
        }
        // A result of 1 means the check passed, so the engine is built now; onInit runs once it is
        // ready.
        if (resultCode == 1) {
            tts = new TextToSpeech(this, this);
            return;
        }
        // For any other result the user is sent to install speech data, but only if some activity
        // can handle that action; otherwise a toast explains why nothing opened.
        PackageManager pm = getPackageManager();
        Intent installTTSIntent = new Intent();
        installTTSIntent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
        if (pm.resolveActivity(installTTSIntent, 65536) == null) {
            Context applicationContext = getApplicationContext();
            Toast.makeText(applicationContext, "Not able to find the activity which should be started for this intent", 0).show();
            return;
        }
        startActivity(installTTSIntent);
    }


    /**
     * The explicit finish after the default back handling makes sure the screen closes.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Wires every view and listener; the engine itself is not created here but only after the data
     * check below returns.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.neev_act_createringtone);
        // Screen width is stored for later use, and the app name lookup result is not kept.
        this.screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        getResources().getString(R.string.app_name);
        this.appHelper = new VariablePrefs((Context) this);
        this.backButton = findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        // If no activity handles the check action the toast is the only outcome, tts stays null,
        // and preview and save do nothing with speech.
        try {
            Intent checkTTSIntent = new Intent();
            checkTTSIntent.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
            startActivityForResult(checkTTSIntent, 1);
        } catch (ActivityNotFoundException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Oops! The function is not available in your device.");
            sb.append(e.fillInStackTrace());
            sb.toString();
            Context applicationContext = getApplicationContext();
            Toast.makeText(applicationContext, "Oops!Your device not recognize Text to speech Functanality.", 0).show();
        }
        this.adContainer = (FrameLayout) findViewById(R.id.ads);
        TextView textView = (TextView) findViewById(R.id.title);
        this.nameInput = (EditText) findViewById(R.id.edit_txt);

        this.preTitleView = (TextView) findViewById(R.id.preTitle);
        this.postTitleView = (TextView) findViewById(R.id.postTitle);
        this.nameTitleView = (TextView) findViewById(R.id.nameTitle);
        this.progressTitleView = (TextView) findViewById(R.id.progressTitle);
        this.nameInput.setImeOptions(6);
        this.prefixInput = (EditText) findViewById(R.id.btn_prefix);
        this.setInput = (EditText) findViewById(R.id.btn_set);
        this.volumeSeekBar = (SeekBar) findViewById(R.id.seekBarVolume);
        this.volumeText = (TextView) findViewById(R.id.textViewVolume);

        this.volumeText.setTypeface(null);
        this.progressTitleView.setTypeface(null);
        this.preTitleView.setTypeface(null);
        this.postTitleView.setTypeface(null);
        this.nameTitleView.setTypeface(null);
        this.bottomButtonsLayout = (LinearLayout) findViewById(R.id.bottom_btn);
        this.showBottomButton = findViewById(R.id.btn_bb);
        // The row of play and save buttons is shown only once a non-blank name has been typed.
        this.showBottomButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (nameInput.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter the name !", 1).show();
                    return;
                }

                bottomButtonsLayout.setVisibility(View.VISIBLE);
            }
        });
        this.playButton = findViewById(R.id.buttom_playtune_ll);
        this.playButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The buffer is emptied before the name check, so an empty-name click also clears
                // any earlier text.
                speechText.setLength(0);

                if (nameInput.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter the name !", 1).show();
                    return;
                }

                // The parts are joined in the order prefix, name, phrase, separated by spaces. A
                // prefix or phrase equal to "None", ignoring case, is left out.
                if (!prefixInput.getText().toString().trim().equalsIgnoreCase("None")) {
                    speechText.append(prefixInput.getText().toString());
                }

                // The name always sits between two spaces. Traced: prefix " Hey", name "Sam",
                // phrase " Your Phone is ringing" give " Hey Sam  Your Phone is ringing".
                speechText.append(" ").append(nameInput.getText().toString()).append(" ");

                if (!setInput.getText().toString().equalsIgnoreCase("None")) {
                    speechText.append(setInput.getText().toString());
                }

                // Speech plays only if the engine already exists; before that the click silently
                // builds the text and stops.
                TextToSpeech textToSpeech = tts;
                if (textToSpeech != null) {
                    textToSpeech.speak(speechText.toString(), 0, null);
                }
            }
        });
        // Saving stops any preview first so the engine is free to write the file.
        this.downloadButton = findViewById(R.id.buttom_download_ll);
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextToSpeech textToSpeech = tts;
                        if (textToSpeech != null) {
                            textToSpeech.stop();
                        }

                        if (nameInput.getText().toString().trim().isEmpty()) {
                            Toast.makeText(getApplicationContext(), "Please Enter the name !", 1).show();
                            return;
                        }

                        // The buffer is cleared here and filled again inside
                        // CreateRingtoneTask.doInBackground from the current inputs.
                        speechText.setLength(0);
                        new CreateRingtoneTask().execute(new Void[0]);
                    }
                });
            }
        });

        // The phrase field starts with a leading space so it stays apart from the name when
        // joined; tapping it opens the preset list instead of editing.
        EditText editText = this.setInput;
        editText.setText(" Your Phone is ringing");
        editText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                TextToSpeech textToSpeech = tts;
                if (textToSpeech != null) {
                    textToSpeech.stop();
                }
                PresetPhraseDialog dialog = new PresetPhraseDialog(Neev_CreateRingtone.this);
                dialog.show();
                dialog.setCancelable(true);
            }
        });
        // System volume is read on a 0 to 15 scale and shown as a percentage. Traced: level 9
        // gives 9 * 100 / 15 = 60.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int volumeLevel = (int) (((float) (audioManager.getStreamVolume(3) * 100)) / 15.0f);

        this.volumeSeekBar.setProgress(volumeLevel);
        updateVolumeLabel(volumeLevel);
        this.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setVolumeControlStream(3);
                // The reverse mapping truncates. Traced: progress 60 gives 60 * 15 / 100 = 9, and
                // 50 gives 7.5, stored as 7.
                audioManager.setStreamVolume(3, (int) ((((float) progress) * 15.0f) / 100.0f), 0);
                updateVolumeLabel(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The first choice, "None", makes both speech builders leave the prefix out.
        final CharSequence[] items = {"None", "Hey", "Hi", "Mister", "Miss", "Doctor", "Dear", "Excuse me", "Officer", "Detective", "Cornel", "Chief", "What's up"};

        this.prefixInput.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                try {
                    TextToSpeech textToSpeech = tts;
                    if (textToSpeech != null) {
                        textToSpeech.stop();
                    }
                    AlertDialog dialog = new AlertDialog.Builder(Neev_CreateRingtone.this).setTitle((CharSequence) "Add Prefix").setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The chosen item is stored with a leading space; the "None" check
                            // trims the field, so " None" is still matched and skipped.
                            prefixInput.setText(" " + items[which]);
                        }

                    }).create();
                    dialog.show();
                } catch (Exception e) {
                    e.toString();
                }
            }
        });
    }

    /**
     * Stops and shuts down the shared engine when the screen is destroyed; the static field keeps
     * the shut-down instance.
     */
    public void onDestroy() {
        TextToSpeech textToSpeech = tts;
        if (textToSpeech != null) {
            textToSpeech.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Only status 0 continues. It sets the engine language from the "lng" preference and opens the
     * install-data screen when the language cannot be used.
     */
    public void onInit(int initStatus) {
        if (initStatus == 0) {
            try {
                TextToSpeech textToSpeech = tts;

                // The stored code uses an underscore, so it is turned into a language tag. Traced:
                // "en_US" becomes "en-US" for Locale.forLanguageTag; with no stored value "en_US"
                // is used.
                int result = textToSpeech.setLanguage(Locale.forLanguageTag(MainActivity.prefs.getString("lng", "en_US").replace('_', '-')));
                MainActivity.prefs.getString("lng", "en_US");
                // Only results -1 and -2 lead to the install screen; any other result returns
                // here.
                if (result != -1 && result != -2) {
                    return;
                }
                Intent installIntent = new Intent();
                installIntent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
                startActivity(installIntent);
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    /**
     * The ad is loaded on every resume, so returning to the screen refills the ads container.
     */
    public void onResume() {
        super.onResume();
        resumeAdContainer = (FrameLayout) findViewById(R.id.ads);
        loadNativeAd(this, resumeAdContainer);
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Builds the speech text, asks the engine to write it to an MP3 file, and then registers that
     * file as a ringtone, while a modal progress dialog is shown.
     */
    public class CreateRingtoneTask extends AsyncTask {

        /**
         * Set in doInBackground and read in onPostExecute to build the MediaStore entry and the
         * scan broadcast.
         */
        public String outputPath;

        /**
         * Created in onPreExecute; its still being shown is what allows onPostExecute to register
         * the file.
         */
        public ProgressDialog progressDialog = null;

        /**
         * Returns true when no exception was thrown and null otherwise; the engine's own return
         * code from synthesizeToFile is not checked.
         */
        @SuppressLint({"WrongThread"})
        public Object doInBackground(Object[] params) {
            Boolean boolStatus = null;
            try {

                if (!prefixInput.getText().toString().trim().equalsIgnoreCase("None")) {
                    speechText.append(prefixInput.getText().toString());
                }

                speechText.append(" ").append(nameInput.getText().toString()).append(" ");

                if (!setInput.getText().toString().equalsIgnoreCase("None")) {
                    speechText.append(setInput.getText().toString());
                }

                // A trailing slash is added when missing so the folder path below joins correctly.
                String downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                if (!downloadsPath.endsWith("/")) {
                    downloadsPath = downloadsPath + "/";
                }

                ringtoneDir = new File(downloadsPath + "myringtone/edit");
                // The engine writes into this folder, so it must exist first.
                if (!ringtoneDir.exists()) {
                    ringtoneDir.mkdirs();
                }
                HashMap<String, String> map = new HashMap<>();
                // The file name is the lower-cased name, the current time in milliseconds and a
                // fixed suffix. Traced: name "Sam" gives "sam<millis>_namering.mp3" in
                // myringtone/edit, so repeat saves of one name get distinct files.
                outputPath = (ringtoneDir + "/" + nameInput.getText().toString().toLowerCase() + System.currentTimeMillis()) + "_namering.mp3";

                // The full text is used as the utterance id for this request.
                map.put("utteranceId", speechText.toString());
                tts.synthesizeToFile(speechText.toString(), map, outputPath);
                return true;

            } catch (Exception e) {
                // Any failure, including tts still being null, ends up here and returns null,
                // which onPostExecute reports as "Ringtone not created".
                e.getMessage();
                return boolStatus;
            }
        }

        /**
         * A null result (doInBackground failed) closes the progress dialog and tells the user;
         * otherwise the only gate is whether the dialog opened in onPreExecute is still showing.
         */
        public void onPostExecute(Object result) {
            if (result == null) {
                if (progressDialog != null) progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Ringtone not created", 1).show();
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                Objects.requireNonNull(Neev_CreateRingtone.this);
                String path = outputPath;
                // The title is the file name without its extension. Traced:
                // "sam<millis>_namering.mp3" gives "sam<millis>_namering".
                String fileName = path.substring(path.lastIndexOf("/") + 1);
                String mTitle = fileName.substring(0, fileName.lastIndexOf("."));
                Context mContext = Neev_CreateRingtone.this;

                // The row marks the file as a ringtone only, with the app name as artist and the
                // file's current length as size.
                ContentValues values = new ContentValues();
                values.put("_data", path);
                values.put("title", mTitle);
                values.put("_size", new File(path).length());
                values.put("mime_type", "audio/mp3");
                values.put("artist", mContext.getResources().getString(R.string.app_name));
                values.put("is_ringtone", true);
                values.put("is_notification", false);
                values.put("is_alarm", false);
                values.put("is_music", false);
                // Insert it into the database
                try {

                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
                    "=====Enter ====".concat(String.valueOf(uri));
                    // Any existing row for the same path is deleted before inserting, so saving to
                    // a path that is already indexed does not leave two entries.
                    mContext.getContentResolver().delete(uri, "_data=?", new String[]{path});

                    // A failure in delete or insert is caught here and does not stop the scan
                    // broadcast below.
                    Uri newUri = mContext.getApplicationContext().getContentResolver().insert(uri, values);
                    "File &&&&& uri ".concat(String.valueOf(newUri));

                } catch (Exception e) {
                    e.getMessage();
                }

                Objects.requireNonNull(Neev_CreateRingtone.this);

                File file = new File(outputPath);
                Uri fromFile = Uri.fromFile(file);

                "android uri :::".concat(String.valueOf(fromFile));
                // The broadcast asks the media scanner to index the new file as well.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fromFile));
                // After a 4000 ms delay, a TaskFinishRunnable built with this task is run on the
                // main thread.
                new Handler().postDelayed(new TaskFinishRunnable(this), 4000);
            }
        }

        /**
         * Opens a non-cancelable progress dialog before the background work starts, so the user
         * cannot start a second save while one is running.
         */
        public void onPreExecute() {
            runOnUiThread(new Runnable() {
                public final void run() {
                    progressDialog = new ProgressDialog(Neev_CreateRingtone.this);
                    progressDialog.setMessage("Please Wait , Creating Ringtone ...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

    }

    /**
     * Full-screen list of nine preset phrases; choosing one writes its text into the phrase field
     * and closes the dialog.
     */
    public class PresetPhraseDialog extends Dialog {
        public PresetPhraseDialog(Context context) {
            super(context, (int) R.style.full_screen_dialog);
            setContentView((int) R.layout.neev_file_text);
            LinearLayout notificationLayout = (LinearLayout) findViewById(R.id.lnr_0);
            LinearLayout phoneIsRingingLayout = (LinearLayout) findViewById(R.id.lnr_1);
            LinearLayout answerPhoneLayout = (LinearLayout) findViewById(R.id.lnr_2);
            LinearLayout phoneRingingLayout = (LinearLayout) findViewById(R.id.lnr_3);
            LinearLayout pickUpCallLayout = (LinearLayout) findViewById(R.id.lnr_4);
            LinearLayout callingYouLayout = (LinearLayout) findViewById(R.id.lnr_5);
            LinearLayout receiveCallLayout = (LinearLayout) findViewById(R.id.lnr_6);
            LinearLayout checkCallLayout = (LinearLayout) findViewById(R.id.lnr_7);
            LinearLayout lookAtPhoneLayout = (LinearLayout) findViewById(R.id.lnr_8);

            // This row writes "None", which both speech builders treat as no phrase, so only the
            // prefix and name are spoken.
            notificationLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    setInput.setText((CharSequence) "None");
                    PresetPhraseDialog.this.dismiss();
                }
            });
            phoneIsRingingLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    setInput.setText((CharSequence) "Your Phone is ringing , please answer the phone ");
                    PresetPhraseDialog.this.dismiss();
                }
            });
            answerPhoneLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    setInput.setText((CharSequence) "Please answer the phone ");
                    PresetPhraseDialog.this.dismiss();
                }
            });
            phoneRingingLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    setInput.setText((CharSequence) "Your phone is ringing");
                    PresetPhraseDialog.this.dismiss();
                }
            });
            pickUpCallLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    setInput.setText((CharSequence) "Please pick up call");
                    PresetPhraseDialog.this.dismiss();
                }
            });
            callingYouLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    setInput.setText((CharSequence) "Someone is calling you, take your phone");
                    PresetPhraseDialog.this.dismiss();
                }
            });
            receiveCallLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    setInput.setText((CharSequence) "Please receive your call");
                    PresetPhraseDialog.this.dismiss();
                }
            });
            checkCallLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    setInput.setText((CharSequence) "Please check your phone, Call is receiving");
                    PresetPhraseDialog.this.dismiss();
                }
            });
            lookAtPhoneLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    setInput.setText((CharSequence) "Your phone is ringing please take a look");
                    PresetPhraseDialog.this.dismiss();
                }
            });
        }
    }



}
