/*
 * Crops the image at wallpaperUri to a fixed 9:16 frame and applies it as the home, lock or both
 * wallpapers, with a native ad in the ads container. onCreate loads the image into the
 * CropImageView, and the set button opens an options dialog whose three buttons each start a
 * SetWallpaperTask with "home", "lock" or "all". The task's onPreExecute closes the dialog, shows
 * progress and takes the cropped bitmap on the UI thread. doInBackground applies it through
 * WallpaperManager and returns a status string, and onPostExecute reports it and finishes on
 * success. The ad code follows the wallpaper list screen and shares the static AdConfig.nativeAd
 * cache with it.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.util.NativeAdHelper;
import app.ringtone.common.AdConfig;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class HD_SetWallpaperActivity extends AppCompatActivity {
    /**
     * Static and only read here, in onCreate, so it has to be set before this activity starts; it
     * holds the image to crop.
     */
    public static Uri wallpaperUri;
    /**
     * Written by onPreExecute on the UI thread and read by doInBackground, so each task applies
     * the crop as it stood when the option was tapped.
     */
    public Bitmap croppedBitmap;
    public CropImageView cropImageView;
    public LinearLayout setWallpaperButton;
    public ProgressDialog progressDialog;
    /**
     * A new dialog is made on each tap of the set button; SetWallpaperTask dismisses it, so a task
     * can only start after this has been set.
     */
    public Dialog bottomSheetDialog;
    public FrameLayout adContainer;

    /**
     * The three option handlers differ only in the target string; SetWallpaperTask treats any
     * value other than "lock" or "home" as both screens.
     */
    public void setHomeWallpaper(View view) {
        new SetWallpaperTask().execute(new String[]{"home"});
    }

    public void setLockWallpaper(View view) {
        new SetWallpaperTask().execute(new String[]{"lock"});
    }

    public void setAllWallpaper(View view) {
        new SetWallpaperTask().execute(new String[]{"all"});
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setwallpaper);

        // One progress dialog for the activity's lifetime: shown in onPreExecute, dismissed in
        // onPostExecute or in onDestroy.
        this.progressDialog = new ProgressDialog(this, R.style.StyledDialog);
        this.progressDialog.setMessage(getString(R.string.wallpaper_set_progress));

        ((ImageView) findViewById(R.id.iv_back_crop)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });

        this.cropImageView = (CropImageView) findViewById(R.id.iv_crop);
        this.cropImageView.setFixedAspectRatio(true);
        // With a fixed 9:16 ratio the crop frame has the shape of a portrait screen, e.g. 1080 x
        // 1920 px.
        this.cropImageView.setAspectRatio(9, 16);
        this.setWallpaperButton = (LinearLayout) findViewById(R.id.button_setwallpaper);
        this.cropImageView.setImageUriAsync(wallpaperUri);
        this.cropImageView.setAutoZoomEnabled(true);
        this.cropImageView.getMaxZoom();

        this.setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Each tap inflates a fresh options layout and replaces the stored dialog
                // reference.
                View inflate = HD_SetWallpaperActivity.this.getLayoutInflater().inflate(R.layout.layout_set_wall_op, null);
                HD_SetWallpaperActivity.this.bottomSheetDialog = new Dialog(HD_SetWallpaperActivity.this, R.style.full_screen_dialog);
                HD_SetWallpaperActivity.this.bottomSheetDialog.setContentView(inflate);
                HD_SetWallpaperActivity.this.bottomSheetDialog.show();
                LinearLayout lockButton = (LinearLayout) HD_SetWallpaperActivity.this.bottomSheetDialog.findViewById(R.id.tv_set_lock);
                LinearLayout allButton = (LinearLayout) HD_SetWallpaperActivity.this.bottomSheetDialog.findViewById(R.id.tv_set_all);
                LinearLayout homeButton = (LinearLayout) HD_SetWallpaperActivity.this.bottomSheetDialog.findViewById(R.id.tv_set_home);
                // The method references receive the clicked view, which the handlers ignore.
                homeButton.setOnClickListener(HD_SetWallpaperActivity.this::setHomeWallpaper);
                lockButton.setOnClickListener(HD_SetWallpaperActivity.this::setLockWallpaper);
                allButton.setOnClickListener(HD_SetWallpaperActivity.this::setAllWallpaper);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity if it is destroyed
        // while a task is running.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the toolbar's up button; it is handled like the back
        // button.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.adContainer = findViewById(R.id.ads);
        // Runs on every resume, reusing the cached ad when AdConfig.nativeAd holds one.
        showNativeAd(this, this.adContainer);
    }

    /**
     * Same flow as in the wallpaper list: clear the container, then either show the cached ad or
     * load one, cache it and show it.
     */
    public final void showNativeAd(Activity activity, FrameLayout adContainer) {
        adContainer.removeAllViews();

        if (AdConfig.nativeAd == null) {
            AdLoader adLoader = new AdLoader.Builder(this, AdConfig.nativeSmallId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            AdConfig.nativeAd = nativeAd;
                            NativeAdView adView = (NativeAdView) getLayoutInflater()
                                    .inflate(R.layout.google_native_banner_v, null);
                            populateNativeAdView(nativeAd, adView);
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // A click drops the cached ad and at once requests a fresh one for
                            // this container.
                            AdConfig.nativeAd = null;
                            showNativeAd(activity, adContainer);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            // Leaving the cache null makes the next showNativeAd call send a new
                            // request.
                            AdConfig.nativeAd = null;
                        }
                    })
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            NativeAdView adView = (NativeAdView) getLayoutInflater()
                    .inflate(R.layout.google_native_banner_v, null);
            populateNativeAdView(AdConfig.nativeAd, adView);
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
    }

    /**
     * Registers the media, headline, body and call-to-action views, fills them through
     * NativeAdHelper, and calls setNativeAd after registration.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        // Set other ad assets.
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView notification = adView.findViewById(R.id.ad_notification_view);
        TextView body = adView.findViewById(R.id.ad_body);
        Button cta = adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(cta);

        ((Button) NativeAdHelper.bindBody(nativeAd,
                (TextView) NativeAdHelper.bindHeadline(nativeAd, (TextView) adView.getHeadlineView(), adView),
                adView)).setText(nativeAd.getCallToAction());

        adView.setNativeAd(nativeAd);
    }

    /**
     * Runs in order: onPreExecute on the UI thread, doInBackground on a worker thread, then
     * onPostExecute back on the UI thread with the returned status string.
     */
    public class SetWallpaperTask extends AsyncTask {
        public SetWallpaperTask() {
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            Object obj;
            // execute(new String[]{...}) passes the String array itself as the varargs array, so
            // the Object[] here can be cast back to String[] and the target read at index 0.
            String[] strArr = (String[]) objArr;
            WallpaperManager instance = WallpaperManager.getInstance(HD_SetWallpaperActivity.this.getApplicationContext());
            instance.setWallpaperOffsetSteps(0.0f, 0.0f);
            // The setBitmap overload with target flags needs API 24 (N); below it no wallpaper is
            // set, and the empty string makes onPostExecute show the error toast.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                obj = "";
            } else {
                String str = strArr[0];
                try {
                    // "lock" maps to FLAG_LOCK, "home" to FLAG_SYSTEM and any other value to the
                    // single-argument setBitmap; the null crop hint uses the whole bitmap and true
                    // allows backup.
                    if (str.equals("lock")) {
                        instance.setBitmap(HD_SetWallpaperActivity.this.croppedBitmap, null, true, WallpaperManager.FLAG_LOCK);
                    } else if (str.equals("home")) {
                        instance.setBitmap(HD_SetWallpaperActivity.this.croppedBitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                    } else {
                        instance.setBitmap(HD_SetWallpaperActivity.this.croppedBitmap);
                    }
                    obj = "1";
                } catch (Exception e) {
                    e.getMessage();
                    // Any exception from setBitmap turns into the status "0".
                    obj = "0";
                }
            }
            return obj;
        }

        @Override
        public void onPostExecute(Object obj) {
            String str = (String) obj;
            // Only "1" counts as success; "0" and the empty string from older versions both show
            // the error toast and leave the screen open for another try.
            if (str.equals("1")) {
                Activity activity = HD_SetWallpaperActivity.this;
                Toast.makeText(activity, activity.getString(R.string.wallpaper_set), Toast.LENGTH_SHORT).show();
                HD_SetWallpaperActivity.this.finish();
            } else {
                Activity activity2 = HD_SetWallpaperActivity.this;
                Toast.makeText(activity2, activity2.getString(R.string.err_set_wall), Toast.LENGTH_SHORT).show();
            }
            // The progress dialog is dismissed on both outcomes.
            if (HD_SetWallpaperActivity.this.progressDialog != null && HD_SetWallpaperActivity.this.progressDialog.isShowing()) {
                HD_SetWallpaperActivity.this.progressDialog.dismiss();
            }
            super.onPostExecute(str);
        }

        @Override
        public void onPreExecute() {
            // The options sheet closes as the chosen target is set.
            HD_SetWallpaperActivity.this.bottomSheetDialog.dismiss();
            HD_SetWallpaperActivity.this.progressDialog.show();
            HD_SetWallpaperActivity fullScreenActivity = HD_SetWallpaperActivity.this;
            // getCroppedImage reads the view, so it runs here on the UI thread before
            // doInBackground starts and reads the bitmap.
            fullScreenActivity.croppedBitmap = fullScreenActivity.cropImageView.getCroppedImage();
            super.onPreExecute();
        }
    }
}
