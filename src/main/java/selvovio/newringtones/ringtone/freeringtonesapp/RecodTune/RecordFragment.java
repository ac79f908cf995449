/*
 * An activity screen that records microphone audio through RecordingService. The record button
 * first checks the microphone with a throwaway MediaRecorder, then starts the service, the
 * chronometer and the wave animation. The stop button stops the service and resets the display.
 * The idle flag, shared by both handlers, decides which of them acts. Each resume shows a native
 * ad, reusing the shared AdConfig.nativeAd when one is already loaded. The static instance set in
 * onCreate is the context RecordingService uses to show its save dialog.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.RecodTune;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;

import app.util.NativeAdHelper;
import selvovio.newringtones.ringtone.freeringtonesapp.R;
import app.ringtone.common.AdConfig;
import app.ringtone.record.RecordTickListener;

public class RecordFragment extends AppCompatActivity {
    /**
     * Set in onCreate; RecordingService.onDestroy builds its save dialog on this activity.
     */
    public static RecordFragment instance;
    public TextView statusText;
    public Button pauseButton = null;
    /**
     * Counts recordings started from this screen; incremented once per successful start.
     */
    public int sessionCount = 0;
    /**
     * True while no recording runs: the record handler sets it false after starting the service,
     * and the stop handler sets it back to true.
     */
    public boolean idle = true;
    /**
     * Pause-button state: true means the chronometer is running, and each pause-button tap flips
     * it.
     */
    public boolean playing = true;
    public Chronometer chronometer = null;
    public LottieAnimationView waveAnimation;
    /**
     * Chronometer base minus the current time at the moment of pausing, so it is zero or negative.
     */
    public long pausedOffset = 0;
    public FrameLayout adContainer;
    public ImageView recordButton;
    public ImageView stopButton,backButton;


    @Override
    public void onBackPressed() {
        // Only closes the screen; stopService is not called here, so a running RecordingService
        // keeps recording.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_record);
        instance = this;
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        waveAnimation = findViewById(R.id.anui);
        // Keeps the wave animation still until a recording starts.
        waveAnimation.pauseAnimation();

        chronometer = findViewById(R.id.chronometer);
        statusText = findViewById(R.id.recording_status_text);
        recordButton = findViewById(R.id.btnRecord);
        stopButton = findViewById(R.id.btnstop);
        recordButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (idle) {
                    // Probe whether the microphone can be opened before starting the service
                    MediaRecorder mediaRecorder = new MediaRecorder();
                    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                    // The probe writes to a file in the cache directory; if prepare() or start()
                    // throws, recordingAvailable stays false.
                    mediaRecorder.setOutputFile(new File(RecordFragment.this.getCacheDir(), "MediaUtil#micAvailTestFile").getAbsolutePath());
                    boolean recordingAvailable = false;
                    try {
                        mediaRecorder.prepare();
                        mediaRecorder.start();
                        recordingAvailable = true;
                    } catch (Exception unused) {
                    }
                    // Released on both outcomes so the microphone is free before the service opens
                    // its own recorder.
                    mediaRecorder.release();
                    if (recordingAvailable) {
                        // This copy is true because the outer check already passed, so the start
                        // block runs and the assignment below sets the field to false.
                        boolean idle = RecordFragment.this.idle;
                        Intent intent = new Intent(RecordFragment.this, RecordingService.class);
                        if(idle) {
                            Toast.makeText(RecordFragment.this, R.string.toast_recording_start, Toast.LENGTH_SHORT).show();
                            // Setting the base to now makes the display begin at 00:00.
                            chronometer.setBase(SystemClock.elapsedRealtime());
                            chronometer.start();
                            waveAnimation.playAnimation();
                            chronometer.setOnChronometerTickListener(new RecordTickListener(RecordFragment.this));
                            // startService leads to RecordingService.onStartCommand, which opens
                            // the real recorder.
                            RecordFragment.this.startService(intent);
                            // The stop handler clears this flag.
                            RecordFragment.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            statusText.setText(getString(R.string.record_in_progress) + ".");
                            sessionCount++;
                        }
                        RecordFragment.this.idle =!idle;
                    } else {
                        // The probe failed, so idle stays true and a later tap retries it.
                        Toast.makeText(RecordFragment.this, "Microphone not Available", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while a recording is running; in the idle state it just shows a toast.
                if (!idle) {
                    Intent intent = new Intent(RecordFragment.this, RecordingService.class);
                        chronometer.stop();
                        waveAnimation.pauseAnimation();
                        // Resetting the base to now makes the stopped display read 00:00 before
                        // the next start.
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        pausedOffset = 0;
                        statusText.setText(getString(R.string.record_prompt));
                    // Stopping the service runs its onDestroy, which finishes the recording and
                    // asks for a name.
                    RecordFragment.this.stopService(intent);
                    RecordFragment.this.idle = true;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    Toast.makeText(RecordFragment.this, "Start Recording Fast", Toast.LENGTH_SHORT).show();
                }
            }
        });
        pauseButton = findViewById(R.id.btnPause);
        pauseButton.setVisibility(Button.GONE);
        // Pausing here only stops and resumes the chronometer display; the recorder in the service
        // is not touched.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (RecordFragment.this.playing) {
                    pauseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_media_play, 0, 0, 0);
                    RecordFragment.this.statusText.setText(RecordFragment.this.getString(R.string.resume_recording_button).toUpperCase());
                    // Example: if the base is now − 5000 ms, pausedOffset becomes −5000.
                    pausedOffset = chronometer.getBase() - SystemClock.elapsedRealtime();
                    chronometer.stop();
                } else {
                    RecordFragment.this.pauseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_media_pause, 0, 0, 0);
                    RecordFragment.this.statusText.setText(RecordFragment.this.getString(R.string.pause_recording_button).toUpperCase());
                    // With pausedOffset at −5000, the new base is now − 5000, so the display
                    // continues from 00:05.
                    chronometer.setBase(SystemClock.elapsedRealtime() + pausedOffset);
                    chronometer.start();
                }
                RecordFragment.this.playing = !RecordFragment.this.playing;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looked up on every resume, so the ad is redisplayed each time the screen returns.
        adContainer = findViewById(R.id.ads);
        loadNativeAd(this, adContainer);
    }
    public final void loadNativeAd(final Activity activity, final FrameLayout container) {
        // Clearing the container first keeps repeated resumes from stacking ad views.
        container.removeAllViews();

        // AdConfig.nativeAd is static and shared, so a loaded ad is reused across visits
        // without a new request.
        if (AdConfig.nativeAd == null) {

            // Requests an ad for AdConfig.nativeBigId; the view is built only when the load
            // callback arrives.
            AdLoader adLoader = new AdLoader.Builder(RecordFragment.this, AdConfig.nativeBigId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd add) {
                    // Caching the ad in the shared field lets later resumes show it without a new
                    // request.
                    AdConfig.nativeAd = add;
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
                    populateAdView(add, adView);

                    // The callback comes later, so the container is cleared again to leave only
                    // this ad view.
                    container.removeAllViews();
                    container.addView(adView);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A clicked ad is dropped from the cache and a fresh request starts for the
                    // same container.
                    AdConfig.nativeAd = null;
                    loadNativeAd(activity, container);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError e) {
                    super.onAdFailedToLoad(e);
                    // A failed load leaves the cache empty, so the next resume requests again.
                    AdConfig.nativeAd = null;
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {

            // Cached path: the stored ad is inflated and shown at once, with no network request.
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
            populateAdView(AdConfig.nativeAd, adView);

            container.removeAllViews();
            container.addView(adView);
        }
    }

    /**
     * Binds one native ad to views from google_native_banner_v by registering the media, headline,
     * body and call-to-action views on the NativeAdView and filling them in. setNativeAd is called
     * last, after every asset view is registered.
     */
    public void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView adMedia = adView.findViewById(R.id.ad_media);
        adView.setMediaView(adMedia);

        // Media content is set only when a media view was found and registered.
        if (adView.getMediaView() != null) {
            adMedia.setMediaContent(nativeAd.getMediaContent());
        }
        adMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView notificationView = adView.findViewById(R.id.ad_notification_view);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button ctaButton = adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(ctaButton);

        // The headline is bound first and its result is passed to the body binding; bindBody's
        // result is cast to Button and receives the call-to-action text.
        Button buttons = (Button) NativeAdHelper.bindBody(nativeAd, (TextView) NativeAdHelper.bindHeadline(nativeAd, (TextView) adView.getHeadlineView(), adView), adView);
        buttons.setText(nativeAd.getCallToAction());

        adView.setNativeAd(nativeAd);
    }
}
