/*
 * Shows one downloaded wallpaper file, AppState.selectedFile, and lets the user see its size, set
 * it, crop-set it, share it or delete it. Both set buttons store a mode in setMode and call
 * applyWallpaper, which first checks storage readiness and permission. Mode 0 takes the bitmap
 * from the ImageView and opens a home/lock/all dialog, whose rows run SetWallpaperTask. Mode 1
 * publishes the file URI to HD_SetWallpaperActivity and opens it, sometimes after an interstitial
 * ad. A granted permission re-enters applyWallpaper with whatever setMode is current, and onResume
 * rebuilds the native ad, reusing the one cached in AdConfig.nativeAd when there is one.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.util.NativeAdHelper;
import common.utils.files.storage.StorageUtils;
import com.squareup.picasso.Picasso;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ringtone.common.AdConfig;
import app.ringtone.common.VariablePrefs;

import app.wallpaper.AppState;
import app.wallpaper.listeners.AdFullScreenCallback;

import java.io.File;
import java.util.concurrent.TimeUnit;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

/**
 * Screen for one downloaded wallpaper file, AppState.selectedFile. It offers info, set, crop-set,
 * share and delete, and shows a native ad that is refreshed on every resume.
 */
public class HD_DownloadedWallpaper extends AppCompatActivity {
    /**
     * Value that setMode is reset to after the crop path runs; 0 selects the home/lock/all dialog
     * path.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Copied from the ImageView's drawable in applyWallpaper and read by SetWallpaperTask on its
     * worker thread; it stays null when Picasso has not yet delivered a BitmapDrawable.
     */
    public Bitmap bitmap;
    public FrameLayout adContainer;
    public Dialog setWallpaperDialog;
    public ImageView wallpaperImageView;
    public ImageView infoButton, setButton, setCropButton, shareButton, deleteButton;
    /**
     * Must be set before applyWallpaper is called: 0 means set directly through the target dialog,
     * 1 means open HD_SetWallpaperActivity. The permission-result retry reuses the last value
     * stored here.
     */
    public int setMode = 0;
    /**
     * The width and height are the ImageView's measured size in pixels, not the image file's pixel
     * size; both stay 0 until the first pre-draw. fileSizeKb uses integer division, so 1,536,000
     * bytes shows as 1500 KB and a file under 1024 bytes shows as 0.
     */
    public int measuredWidth, measuredHeight, fileSizeKb;
    public ProgressDialog progressDialog;
    public VariablePrefs variablePrefs;


    /**
     * Each target button starts a new task. doInBackground maps "home" to FLAG_SYSTEM, "lock" to
     * FLAG_LOCK, and any other string to both screens.
     */
    public void onHomeSetClicked(View v) {

        new SetWallpaperTask().execute("home");
    }

    public void onLockSetClicked(View v) {

        new SetWallpaperTask().execute("lock");
    }

    public void onAllSetClicked(View v) {

        new SetWallpaperTask().execute("all");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_wallpaper);


        variablePrefs = new VariablePrefs(this);

        // Created once and shared by every SetWallpaperTask, which shows it before the work starts
        // and dismisses it afterwards.
        progressDialog = new ProgressDialog(HD_DownloadedWallpaper.this, R.style.StyledDialog);
        progressDialog.setMessage(getString(R.string.wallpaper_set_progress));

        findViewById(R.id.close_button).setOnClickListener(v -> onBackPressed());

        wallpaperImageView = findViewById(R.id.image1);
        // Picasso loads asynchronously, so the drawable may not be ready right after this call;
        // applyWallpaper checks for a BitmapDrawable for that reason.
        Picasso.get().load(AppState.selectedFile).into(wallpaperImageView, null);
        fileSizeKb = (int) (AppState.selectedFile.length() / 1024);
        // Measured sizes only exist after layout, so they are read in the first pre-draw pass. The
        // listener removes itself so it runs once, and returning true lets that frame draw.
        wallpaperImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                wallpaperImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                measuredHeight = wallpaperImageView.getMeasuredHeight();
                measuredWidth = wallpaperImageView.getMeasuredWidth();
                return true;
            }
        });

        infoButton = findViewById(R.id.info_button_ll);
        setButton = findViewById(R.id.set_button_ll);
        setCropButton = findViewById(R.id.set_crop_ll);
        shareButton = findViewById(R.id.share_button_ll);
        deleteButton = findViewById(R.id.delete_button_ll);


        infoButton.setOnClickListener(view -> {


            // If info is tapped before the first pre-draw, both values are still 0 and the dialog
            // reads "0 x 0 px".
            int thisHeight = measuredHeight;
            int thisWidth = measuredWidth;
            final Dialog dialog = new Dialog(HD_DownloadedWallpaper.this, R.style.full_screen_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_info);
            ((TextView) dialog.findViewById(R.id.tvRatio)).setText(String.format("%s x %s px", new Object[]{Integer.valueOf(thisWidth), Integer.valueOf(thisHeight)}));
            ((TextView) dialog.findViewById(R.id.tvSize)).setText(NativeAdHelper.newStringBuilder("").append(fileSizeKb).append(" KB").toString());
            dialog.show();
            // The window layout is applied after show(): the dialog fills the screen's width and
            // wraps its content's height.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        });
        // Mode 0 leads to the home/lock/all dialog once the bitmap is available.
        setButton.setOnClickListener(view -> {
            setMode = 0;
            applyWallpaper(AppState.selectedFile.getAbsolutePath());
        });
        // Mode 1 leads to HD_SetWallpaperActivity with this file's URI.
        setCropButton.setOnClickListener(view -> {
            setMode = 1;
            applyWallpaper(AppState.selectedFile.getAbsolutePath());
        });
        shareButton.setOnClickListener(view -> {
            Activity paneViewActivity = HD_DownloadedWallpaper.this;
            // The FileProvider authority is the package name, so a provider with that authority
            // must be declared. getUriForFile throws IllegalArgumentException for a file outside
            // the provider's configured paths.
            Uri uri = FileProvider.getUriForFile(paneViewActivity.getApplicationContext(), paneViewActivity.getPackageName(), AppState.selectedFile);
            // FLAG_GRANT_READ_URI_PERMISSION lets whichever app receives the share open the
            // content URI.
            HD_DownloadedWallpaper.this.startActivity(new Intent().setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uri).putExtra(Intent.EXTRA_TEXT, "Amazing HD wallpapers to the people all across the world Using this App : http://app.example/wallpapers").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setType("image/*"));
        });

        deleteButton.setOnClickListener(view -> {
            Dialog dialog = new Dialog(HD_DownloadedWallpaper.this, R.style.full_screen_dialog);
            dialog.setContentView(R.layout.discard_delete);
            Button btnNotNow = dialog.findViewById(R.id.btn_not_now);

            btnNotNow.setOnClickListener(v -> dialog.cancel());

            Button btnDiscard = dialog.findViewById(R.id.btn_discard);
            btnDiscard.setOnClickListener(v -> {

                // If the file is already gone, nothing happens and the dialog stays open. If the
                // delete fails, the dialog also stays open after the toast.
                File file = AppState.selectedFile;
                if (file.exists()) {
                    if (file.delete()) {
                        Toast.makeText(HD_DownloadedWallpaper.this, "File Deleted", Toast.LENGTH_SHORT).show();
                        dialog.cancel();
                        // After deletion, a scan request for the same path tells the media scanner
                        // to drop the file from its index before the screen closes.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(file));
                        sendBroadcast(intent);
                        onBackPressed();

                    } else {
                        Toast.makeText(HD_DownloadedWallpaper.this, "File Not Deleted", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            dialog.show();
        });
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (iArr.length > 0 && iArr[0] == 0) {
            applyWallpaper(AppState.selectedFile.getAbsolutePath());
        }
    }

    @Override
    public void onResume() {
        // The container is looked up again and the ad is rebuilt on every resume, so returning
        // from another screen refreshes it.
        super.onResume();
        adContainer = findViewById(R.id.ads);
        showNativeAd(HD_DownloadedWallpaper.this, adContainer);
    }

    /**
     * AdConfig.nativeAd is a static cache shared beyond this screen. When it is set, the cached ad
     * is rebound into a new view at once; otherwise a load is started and the container stays
     * empty until the load succeeds.
     */
    public final void showNativeAd(Activity activity, FrameLayout container) {
        container.removeAllViews();
        if (AdConfig.nativeAd == null) {
            AdLoader adLoader = new AdLoader.Builder(HD_DownloadedWallpaper.this, AdConfig.nativeSmallId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd loadedNativeAd) {

                    // The loaded ad is cached before it is shown, so later resumes take the cached
                    // branch instead of loading again.
                    AdConfig.nativeAd = loadedNativeAd;
                    NativeAdView adView = (NativeAdView) HD_DownloadedWallpaper.this.getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
                    populateNativeAdView(loadedNativeAd, adView);
                    container.removeAllViews();
                    container.addView(adView);


                }
            })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // a clicked ad is used up, load a fresh one
                            AdConfig.nativeAd = null;
                            // Clearing the cache first makes this recursive call take the load
                            // branch, replacing the clicked ad with a fresh one.
                            showNativeAd(activity, container);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            // On failure the container stays empty, because it was cleared at the
                            // start of showNativeAd.
                            AdConfig.nativeAd = null;
                        }
                    }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            NativeAdView adView = (NativeAdView) HD_DownloadedWallpaper.this.getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
            populateNativeAdView(AdConfig.nativeAd, adView);
            container.removeAllViews();
            container.addView(adView);
        }
    }


    /**
     * Request code 1000; the answer arrives in onRequestPermissionsResult.
     */
    public void requestStoragePermission() {


        StorageUtils.requestStoragePermission(this, 1000);
    }

    /**
     * Returns silently when storage is not ready. With permission held it runs the mode's path.
     * Otherwise it either shows a rationale dialog whose OK button requests permission, or
     * requests permission directly. str is used only in the crop path.
     */
    public void applyWallpaper(String str) {
        if (!StorageUtils.isStorageReady()) {
            return;
        }

        if (StorageUtils.hasStoragePermission(this)) {
            int i = setMode;

            if (i == 0) {
                wallpaperImageView.invalidate();
                // Until the image has loaded into the view as a BitmapDrawable there is no bitmap.
                bitmap = wallpaperImageView.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) wallpaperImageView.getDrawable()).getBitmap() : null;
                // The dialog opens 500 ms later on the main thread. When bitmap is null nothing
                // opens and no message is shown, so the user must tap again.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            View VG = getLayoutInflater().inflate(R.layout.layout_set_wall_op, null);
                            setWallpaperDialog = new Dialog(HD_DownloadedWallpaper.this, R.style.full_screen_dialog);
                            setWallpaperDialog.setContentView(VG);
                            setWallpaperDialog.show();
                            LinearLayout btSetLock = setWallpaperDialog.findViewById(R.id.tv_set_lock);
                            LinearLayout btSetAll = setWallpaperDialog.findViewById(R.id.tv_set_all);
                            LinearLayout btnSetHome = setWallpaperDialog.findViewById(R.id.tv_set_home);
                            // Target clicks do not dismiss this dialog; a successful set finishes
                            // the whole activity instead, and a failure leaves the dialog open for
                            // another try.
                            btnSetHome.setOnClickListener(v -> {
                                onHomeSetClicked(v);
                            });

                            btSetLock.setOnClickListener(v -> {
                                onLockSetClicked(v);
                            });

                            btSetAll.setOnClickListener(v -> {
                                onAllSetClicked(v);
                            });


                        }
                    }
                }, 500);
                return;
            }

            // image for HD_SetWallpaperActivity
            HD_SetWallpaperActivity.wallpaperUri = Uri.fromFile(new File(str));


            // Offline, the user gets a toast and HD_SetWallpaperActivity is not opened.
            if (!AdConfig.isNetworkAvailable(HD_DownloadedWallpaper.this)) {
                Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            } else {
                String adSetting = AdConfig.adSetting;
                // interstitial only when at least 31 s have passed since the stored "mytime"
                if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - variablePrefs.getInt("mytime") >= 31) {

                    // A non-cancelable loading dialog blocks the screen until one of the load
                    // callbacks dismisses it.
                    final Dialog dialog = new Dialog(HD_DownloadedWallpaper.this);
                    dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                    dialog.setCancelable(false);
                    dialog.show();
                    AdRequest adRequest = NativeAdHelper.createAdRequest(0, dialog.getWindow());

                    InterstitialAd.load(HD_DownloadedWallpaper.this, AdConfig.interstitialAllId, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // When the app is below STARTED, the loaded ad is not shown and
                            // nothing is started from this callback.
                            dialog.dismiss();

                            // show only while the app is at least started
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdConfig.adShowing = true;
                                ad.show(HD_DownloadedWallpaper.this);

                            }

                            ad.setFullScreenContentCallback(new AdFullScreenCallback(HD_DownloadedWallpaper.this));
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                            // A failed load skips the ad and goes straight to
                            // HD_SetWallpaperActivity.
                            AdConfig.adShowing = false;
                            dialog.dismiss();
                            Intent intent = new Intent(HD_DownloadedWallpaper.this, HD_SetWallpaperActivity.class);
                            startActivity(intent);

                        }
                    });
                } else {

                    startActivity(new Intent(HD_DownloadedWallpaper.this, HD_SetWallpaperActivity.class));

                }
            }

            // Reached only on the crop path; it resets the mode so a later permission retry uses
            // the dialog path.
            setMode = DEFAULT_VALUE;

            return;
        } else if (StorageUtils.shouldShowPermissionRationale(this)) {
            // This dialog is cancelable, and cancelling it requests nothing.
            DialogInterface.OnClickListener clickListener = (dialog, which) -> {

                requestStoragePermission();


            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);

            builder.setPositiveButton("OK", clickListener);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_permission, null);

            builder.setView(inflate);
            builder.show();
        } else {
            StorageUtils.requestStoragePermission(this, 1000);
        }
    }

    /**
     * Expects R.layout.google_native_banner_v to contain ad_media, ad_headline, ad_body and
     * ad_call_to_action. The asset views are registered and filled first, and setNativeAd is
     * called last, as the Mobile Ads SDK requires, so it can bind to the populated view.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView notification = adView.findViewById(R.id.ad_notification_view);
        TextView adBody = adView.findViewById(R.id.ad_body);
        Button btAction = adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(headline);
        adView.setBodyView(adBody);
        adView.setCallToActionView(btAction);
        ((Button) NativeAdHelper.bindBody(nativeAd, (TextView) NativeAdHelper.bindHeadline(nativeAd, (TextView) adView.getHeadlineView(), adView), adView)).setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);

    }


    /**
     * Results: "1" means set, "0" means an exception was thrown, and "" means below API 24, where
     * nothing is attempted. onPostExecute treats anything but "1" as a failure.
     */
    public class SetWallpaperTask extends AsyncTask<String, String, String> {
        SetWallpaperTask() {
        }

        public void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        public String doInBackground(String... strArr) {
            String valueOf = "";
            WallpaperManager instance = WallpaperManager.getInstance(getApplicationContext());
            instance.setWallpaperOffsetSteps(0.0f, 0.0f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String str = strArr[0];
                try {
                    if (str.equals("lock")) {
                        // A null visibleCrop applies the whole bitmap; allowBackup is true.
                        instance.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                    } else if (str.equals("home")) {
                        instance.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                    } else {
                        // The one-argument setBitmap sets both home and lock.
                        instance.setBitmap(bitmap);
                    }
                    valueOf = 1 + "";
                } catch (Exception e) {
                    e.getMessage();
                    valueOf = 0 + "";
                }
            }
            return valueOf;
        }

        /**
         * On success the toast is shown and the activity finishes. The progress dialog is
         * dismissed in both outcomes.
         */
        public void onPostExecute(String str) {
            if (str.equals(1 + "")) {
                Toast.makeText(HD_DownloadedWallpaper.this, getString(R.string.wallpaper_set), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(HD_DownloadedWallpaper.this, getString(R.string.err_set_wall), Toast.LENGTH_SHORT).show();
            }
            ProgressDialog progressDialog = HD_DownloadedWallpaper.this.progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            super.onPostExecute(str);
        }
    }
}
