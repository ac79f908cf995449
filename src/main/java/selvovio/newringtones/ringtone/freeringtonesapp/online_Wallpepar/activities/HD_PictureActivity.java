/*
 * Shows a swipeable full-screen gallery of wallpaper previews passed in as JSON, and lets the user
 * download the current one, set it from a home, lock or all menu, or hand it to
 * HD_SetWallpaperActivity. Downloads go through PRDownloader into the app's storage folder, under
 * a name built from the preview type and the URL's last segment. A finished download can chain
 * straight into setWallpaper. Storage permission is requested with code 1000 for setting and 1001
 * for downloading, and a grant replays that action for the page now showing. Native and
 * interstitial ads are loaded around these actions.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;

import app.ringtone.common.AdConfig;
import app.ringtone.common.VariablePrefs;
import app.wallpaper.adapters.PreviewPagerAdapter;
import app.wallpaper.listeners.WallpaperActionListener;
import app.wallpaper.listeners.PictureActivityPageListener;
import app.wallpaper.listeners.PictureSetAdCallback;
import app.wallpaper.listeners.WallpaperDownloadClickListener;
import app.wallpaper.listeners.PictureSetClickListener;
import app.wallpaper.listeners.PictureCropClickListener;
import app.wallpaper.listeners.SharePictureClickListener;
import app.wallpaper.listeners.PreviewArrayTypeToken;
import app.ringtone.wallpaper.online.ui.requests.filters.DownloadRequest;
import app.ringtone.wallpaper.online.ui.requests.filters.RequestFilter;
import common.utils.files.storage.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.VolleySingleton;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.entities.Preview;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.enums.PREVIEW_TYPE;

/**
 * Holds the pager, the dialogs and the state shared between the download and set paths:
 * wallpaperFile, wallpaperBitmap and setWallpaperMode are written by one method and read by
 * another, so the order of calls matters.
 */
public class HD_PictureActivity extends AppCompatActivity implements View.OnClickListener, Response.ErrorListener {
    public static int lastPosition;
    /**
     * Set to the pager's page when the close button or back finishes the activity; static, so it
     * stays readable after the activity is gone.
     */
    public static int currentPosition;
    public FrameLayout adContainer;
    /**
     * Supplies the time under key mytime, in epoch seconds, that setWallpaper compares with now to
     * decide whether an interstitial is due.
     */
    public VariablePrefs adTimer;
    /**
     * Kept so successDownload can dismiss the rationale dialog once a download attempt ends.
     */
    public AlertDialog permissionDialog;
    public View closeButton;
    /**
     * Built once in onCreate with back and outside touches disabled, so only the cancel button or
     * onDestroy cancels it, and that cancel also stops the PRDownloader job.
     */
    public Dialog downloadDialog;
    public ImageView downloadButton;
    /**
     * This bar and the two texts below live inside downloadDialog and are cleared before each
     * download.
     */
    public ProgressBar downloadProgress;
    public File file;
    public ImageView cropButton;
    public LinearLayout progressLayout;
    public ImageView setButton;
    public ImageView shareButton;
    /**
     * Its previews list backs getCurrentPreview; onCreate fills previews and items from the same
     * parsed array.
     */
    public PreviewPagerAdapter previewAdapter;
    /**
     * The preview at the start position from the intent; stays null when that position is outside
     * the parsed array.
     */
    public Preview currentPreview;
    /**
     * Volley request filters, one added per downloadPreview call, all cancelled together in
     * onPause.
     */
    public ArrayList<RequestQueue.RequestFilter> references = new ArrayList<>();
    /**
     * The running download's id, which cancelling the download dialog cancels.
     */
    public int downloadId;

    public RelativeLayout topLayout;

    public SharedPreferences prefs;

    public TextView totalDownloadText;
    public TextView percentText;
    public ViewPager viewPager;

    /**
     * Assigned only when downloadWallpaper finds the file already saved; openDownloadedFile reads
     * it, so that must have happened first.
     */
    public File wallpaperFile;

    /**
     * Decoded by setWallpaper before the options sheet opens; WallpaperSetTask reads it on its
     * background thread.
     */
    public Bitmap wallpaperBitmap;
    /**
     * 0 makes setWallpaper open the home/lock/all sheet; any other value routes the file to
     * HD_SetWallpaperActivity. setWallpaper resets it to 0 after that route, but keeps it while a
     * missing file downloads, so the chained call still sees it.
     */
    public int setWallpaperMode = 0;
    public Dialog bottomSheetDialog;
    /**
     * Shown by WallpaperSetTask while the bitmap is applied and dismissed when the task finishes.
     */
    public ProgressDialog progressDialog;
    public Animation bounceAnimation;
    public BounceInterpolator bounceInterpolator;
    public boolean IS_AD_SHOWEN = true;
    /**
     * True while the controls (close button and top bar) are shown.
     */
    public boolean isFirstLaunch = true;

    /**
     * Passes the URL's last path segment as id, the whole preview list as JSON and the start
     * index; onCreate reads previews and current_position back. A URL ending in /pic.png gives id
     * pic.png.
     */
    public static void start(Context context, String previewUrl, String jsonPreviews, int previewPosition) {
        Intent intent = new Intent(context, HD_PictureActivity.class);
        intent.putExtra("id", previewUrl.substring(previewUrl.lastIndexOf("/") + 1));
        intent.putExtra("previews", jsonPreviews);
        intent.putExtra("current_position", previewPosition);
        context.startActivity(intent);
    }

    /**
     * Static accessor for the current page's URL; valid only after onCreate has set the adapter
     * and filled it.
     */
    public static String getPreviewUrl(HD_PictureActivity activity) {
        return activity.getCurrentPreview().getUrl();
    }

    public static class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        public MediaScanListener(StringListener listener) {
        }

        @Override
        public void onScanCompleted(String str, Uri uri) {
        }
    }

    /**
     * Starts a PRDownloader job for previewUrl into the storage folder and shows downloadDialog
     * with live progress. The returned id goes to downloadId so the dialog can cancel the job.
     * With doWallpaper true, completion calls setWallpaper again, which now finds the file and
     * continues with the current setWallpaperMode.
     */
    public final void downloadPreview(String previewUrl, final boolean doWallpaper, final PREVIEW_TYPE previewType) {
        // The last path segment must contain a dot: without one, lastIndexOf gives -1 on the next
        // line and substring(0, -1) throws.
        String substring = previewUrl.substring(previewUrl.lastIndexOf(47) + 1, previewUrl.length());
        // Example: type orsrc and a URL ending in /pic.png give substring pic.png and format
        // orsrcpic.
        final String format = String.format("%s%s", previewType.name().toLowerCase(), substring.substring(0, substring.lastIndexOf(46)));

        downloadProgress.setProgress(0);
        totalDownloadText.setText("");
        percentText.setText("");
        // Progress views are cleared before showing, so figures from an earlier download never
        // appear.
        downloadDialog.show();

        // Always .jpg whatever the source extension: the example above is saved as orsrcpic.jpg.
        final String fileName = format + ".jpg";
        getApplicationContext();
        // The same folder isPreviewDownloaded and setWallpaper look in.
        final String mDirPath = StorageUtils.getDirectory(getResources().getString(R.string.directory_name)).getAbsolutePath();
        this.downloadId = PRDownloader.download(previewUrl, mDirPath, fileName).build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // A server that sends no length gives totalBytes 0 or less; skipping that
                        // case avoids dividing by zero and leaves the bar at 0.
                        if (progress.totalBytes > 0) {
                            // Multiplies before dividing, in long, so the fraction survives:
                            // 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
                            int percent = (int) (progress.currentBytes * 100 / progress.totalBytes);
                            downloadProgress.setProgress(percent);
                            percentText.setText(percent + "%");
                            // The same example shows 500 KB / 1000 KB; both divisions truncate.
                            totalDownloadText.setText(String.format("%d KB / %d KB", progress.currentBytes / 1024, progress.totalBytes / 1024));
                        }
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Closes the progress, scans the new file and marks the button, then runs
                        // the set or crop that waited for the file.
                        if (downloadDialog.isShowing()) {
                            downloadDialog.dismiss();
                        }
                        downloadButton.setImageResource(R.drawable.set_as_done);
                        // Passes the full saved path so successDownload can have it scanned into
                        // the media store.
                        successDownload(true, new File(mDirPath, fileName).getAbsolutePath());
                        Toast.makeText(HD_PictureActivity.this, "Wallpaper downloaded", Toast.LENGTH_SHORT).show();
                        if (doWallpaper) {
                            // The name as saved (".jpg"), so the check in setWallpaper finds it.
                            setWallpaper(fileName.substring(previewType.name().length()), previewUrl);
                        }
                    }

                    @Override
                    public void onError(Error error) {
                        // On error the dialog closes and successDownload shows the canceled toast;
                        // doWallpaper is dropped, so no set step follows.
                        if (downloadDialog.isShowing()) {
                            downloadDialog.dismiss();
                        }
                        successDownload(false, null);
                    }
                });
        // Recorded for onPause, which passes every recorded filter to the Volley queue's
        // cancelAll.
        this.references.add(new DownloadRequest("download" + previewUrl));
    }

    /**
     * Applies wallpaperBitmap off the main thread, with the target as its single argument. It
     * returns 1 on success, 0 when setBitmap throws and the empty string below API 24; only 1
     * counts as success, which toasts and finishes the activity.
     */
    public class WallpaperSetTask extends AsyncTask<String, Void, String> {
        public WallpaperSetTask(StringListener listener) {
        }

        @Override
        public void onPostExecute(String str) {
            // Both 0 and the empty pre-N result end in the error toast.
            if (str.equals("1")) {
                Toast.makeText(HD_PictureActivity.this, HD_PictureActivity.this.getString(R.string.wallpaper_set), Toast.LENGTH_SHORT).show();
                // finish comes before the dismiss below; the dismiss still runs in this same call.
                HD_PictureActivity.this.finish();
            } else {
                Toast.makeText(HD_PictureActivity.this, HD_PictureActivity.this.getString(R.string.err_set_wall), Toast.LENGTH_SHORT).show();
            }
            if (HD_PictureActivity.this.progressDialog != null && HD_PictureActivity.this.progressDialog.isShowing()) {
                HD_PictureActivity.this.progressDialog.dismiss();
            }
            super.onPostExecute(str);
        }

        @Override
        public void onPreExecute() {
            // progressDialog is created in onCreate, so the task must not start before that.
            HD_PictureActivity.this.progressDialog.show();
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strArr) {
            String str = "";
            WallpaperManager instance = WallpaperManager.getInstance(HD_PictureActivity.this.getApplicationContext());
            instance.setWallpaperOffsetSteps(0.0f, 0.0f);
            // setBitmap with a which flag needs API 24; older devices skip all work and return the
            // empty string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    if (strArr[0].equals("lock")) {
                        // A null crop hint uses the whole bitmap, and true allows the system to
                        // back it up.
                        instance.setBitmap(HD_PictureActivity.this.wallpaperBitmap, null, true, WallpaperManager.FLAG_LOCK);
                    } else if (strArr[0].equals("home")) {
                        instance.setBitmap(HD_PictureActivity.this.wallpaperBitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                    } else {
                        // Any other argument, such as all, uses the single-argument setBitmap with
                        // no which flag.
                        instance.setBitmap(HD_PictureActivity.this.wallpaperBitmap);
                    }
                    return "1";
                } catch (Exception e) {
                    // Any exception, whatever its cause, is reported to onPostExecute only as 0.
                    e.getMessage();
                    return "0";
                }
            } else {
                return str;
            }
        }
    }

    /**
     * Damped cosine used as the bounce animation's curve: output starts at 0, overshoots above 1
     * and settles near 1.
     */
    public class BounceInterpolator implements Interpolator {
        // The arguments are ignored; the curve always uses amplitude 0.1 and frequency 20.
        public BounceInterpolator(double amplitude, double frequency) {
        }

        @Override
        public float getInterpolation(float f) {
            // Example: f 0 gives 1 - 1 * cos 0 = 0; f about 0.157 gives about 1 + 0.21 = 1.21, the
            // overshoot; f 1 gives 1 - 0.000045 * cos 20, within 0.0001 of 1.
            return (float) (1.0d + (((-1.0d) * Math.pow(2.718281828459045d, (-f) / 0.1d)) * Math.cos(20.0d * ((double) f))));
        }
    }

    /**
     * Binds the ad's media, headline, body and call-to-action to views found in nativeAdView;
     * setNativeAd comes last, after every asset view is registered.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView nativeAdView) {
        MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
        nativeAdView.setMediaView(mediaView);
        // Media content is set only when a media view was found and registered.
        if (nativeAdView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        TextView headlineView = nativeAdView.findViewById(R.id.ad_headline);
        TextView advertiserView = nativeAdView.findViewById(R.id.ad_notification_view);
        TextView bodyView = nativeAdView.findViewById(R.id.ad_body);
        Button callToActionView = nativeAdView.findViewById(R.id.ad_call_to_action);
        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setBodyView(bodyView);
        nativeAdView.setCallToActionView(callToActionView);
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Shows dialog_permission with an OK button whose listener asks for permission again; kept in
     * permissionDialog so successDownload can close it.
     */
    public final void showPermissionDialog(DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", listener);
        builder.setView(LayoutInflater.from(this).inflate(R.layout.dialog_permission, null));
        this.permissionDialog = builder.show();
    }

    /**
     * Code 1000 makes onRequestPermissionsResult retry setWallpaper after a grant.
     */
    public void requestStoragePermissionForSet() {
        StorageUtils.requestStoragePermission(this, 1000);
    }

    /**
     * Code 1001 makes onRequestPermissionsResult retry downloadWallpaper after a grant.
     */
    public void requestStoragePermissionForDownload() {
        StorageUtils.requestStoragePermission(this, 1001);
    }

    /**
     * Ends a download attempt: z true with a path triggers a media scan, z false only toasts. Any
     * rationale dialog still open is dismissed first in both cases.
     */
    public void successDownload(boolean z, String str) {
        AlertDialog alertDialog = this.permissionDialog;
        if (alertDialog != null && alertDialog.isShowing()) {
            this.permissionDialog.dismiss();
            this.permissionDialog = null;
        }
        if (z) {
            if (str != null) {
                // The scan lets other apps, such as galleries, see the new file.
                MediaScannerConnection.scanFile(this, new String[]{str}, new String[]{"image/png", "image/jpeg"}, new MediaScanListener(null));
            }
            if (StorageUtils.isStorageReady()) {
                this.prefs.getLong("reward_time", 0);
            }
            this.prefs.getLong("reward_time", 0);
        } else {
            Toast.makeText(this, R.string.download_canceled, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks for orsrc plus the URL's last segment; if present it reports success at once,
     * otherwise downloadPreview fetches it. Without permission it shows the rationale or asks
     * directly with 1001; with storage not ready it does nothing.
     */
    public void downloadWallpaper(String previewUrl) {
        if (StorageUtils.isStorageReady()) {
            if (StorageUtils.hasStoragePermission(this)) {
                final PREVIEW_TYPE type = PREVIEW_TYPE.orsrc;
                final String substring = previewUrl.substring(previewUrl.lastIndexOf("/") + 1);
                if (isPreviewDownloaded(type, substring)) {
                    // Example: pic.png gives orsrcpic.png in the storage folder.
                    this.wallpaperFile = new File(StorageUtils.getDirectory(getResources().getString(R.string.directory_name)), String.format("%s%s", new Object[]{type.name().toLowerCase(), substring}));
                    successDownload(true, this.wallpaperFile.getAbsolutePath());
                    return;
                }
                // doWallpaper false: the download ends at successDownload with no set step.
                downloadPreview(previewUrl, false, type);
            } else if (StorageUtils.shouldShowPermissionRationale(this)) {
                showPermissionDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        HD_PictureActivity.this.requestStoragePermissionForDownload();
                    }
                });
            } else {
                StorageUtils.requestStoragePermission(this, 1001);
            }
        }
    }

    /**
     * fileName is the file name and previewUrl is the download URL. If the file is missing, it is downloaded
     * first.
     */
    public void setWallpaper(String fileName, String previewUrl) {
        // Same storage and permission gates as downloadWallpaper, with request code 1000 so a
        // grant reruns this method for the current page.
        if (StorageUtils.isStorageReady()) {
            if (StorageUtils.hasStoragePermission(this)) {
                final PREVIEW_TYPE type = PREVIEW_TYPE.orsrc;
                final String substring = fileName;
                // fileName comes without the type prefix, which is added here: pic.jpg looks for
                // orsrcpic.jpg.
                if (isPreviewDownloaded(type, substring)) {
                    final File file = new File(StorageUtils.getDirectory(getResources().getString(R.string.directory_name)), String.format("%s%s", new Object[]{type.name().toLowerCase(), substring}));
                    // Mode 0: decode now and open the home/lock/all sheet after 500 ms, and only
                    // if decoding gave a bitmap.
                    if (this.setWallpaperMode == 0) {
                        this.wallpaperBitmap = decodeBitmap(file.getAbsolutePath());
                        // new Handler() posts to the calling thread's looper, after the 500 ms
                        // delay.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                if (HD_PictureActivity.this.wallpaperBitmap != null) {
                                    HD_PictureActivity.this.showSetOptions();
                                }
                            }
                        }, 500);
                        return;
                    }
                    // Other modes need the network for the interstitial; offline they only toast,
                    // and the mode is still reset below.
                    if (AdConfig.isNetworkAvailable(this)) {
                        String adMode = AdConfig.fdd;
                        // An interstitial is shown at most once every 31 seconds
                        if ((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - this.adTimer.getInt("mytime") >= 31) {
                            // Reached when, say, mytime is 1000 and now is 1031 (31 is at least
                            // 31); at 1030 the else branch opens HD_SetWallpaperActivity directly.
                            final Dialog dialog = new Dialog(this);
                            // A non-cancelable loading dialog covers the wait for the ad; both
                            // load callbacks dismiss it.
                            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            AdRequest adRequest = new AdRequest.Builder().build();
                            InterstitialAd.load(this, AdConfig.interstitialAllId, adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    dialog.dismiss();
                                    // The ad is shown only while the app process is at least
                                    // STARTED; otherwise it loads but is not shown.
                                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        AdConfig.adShowing = true;
                                        interstitialAd.show(HD_PictureActivity.this);
                                    }
                                    // The full-screen callback gets the file; in the failure
                                    // branch below, the file goes straight to
                                    // HD_SetWallpaperActivity.
                                    interstitialAd.setFullScreenContentCallback(new PictureSetAdCallback(HD_PictureActivity.this, file));
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    AdConfig.adShowing = false;
                                    dialog.dismiss();
                                    // The file is handed over through a static field, set before
                                    // the activity starts.
                                    HD_SetWallpaperActivity.wallpaperUri = Uri.fromFile(file);
                                    HD_PictureActivity.this.startActivity(new Intent(HD_PictureActivity.this, HD_SetWallpaperActivity.class));
                                }

                            });
                        } else {
                            HD_SetWallpaperActivity.wallpaperUri = Uri.fromFile(file);
                            startActivity(new Intent(this, HD_SetWallpaperActivity.class));
                        }
                    } else {
                        Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after each branch above, online or not, so a non-zero mode applies to a
                    // single set attempt.
                    this.setWallpaperMode = 0;
                    return;
                }
                // Missing file: download with doWallpaper true; onDownloadComplete calls back here
                // with the saved name and the mode unchanged.
                downloadPreview(previewUrl, true, type);
            } else if (StorageUtils.shouldShowPermissionRationale(this)) {
                showPermissionDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        HD_PictureActivity.this.requestStoragePermissionForSet();
                    }
                });
            } else {
                StorageUtils.requestStoragePermission(this, 1000);
            }
        }
    }

    /**
     * Reads the adapter's previews at the pager's current index; needs onCreate to have set the
     * adapter and filled the list.
     */
    public final Preview getCurrentPreview() {
        PreviewPagerAdapter adapter = this.previewAdapter;
        int currentItem = this.viewPager.getCurrentItem();
        return (Preview) adapter.previews.get(currentItem);
    }

    /**
     * Sets up the progress and download dialogs, parses the previews extra into the pager and
     * wires the action buttons. PRDownloader is initialised here, before any download can start.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_picture);
        PRDownloader.initialize(getApplicationContext());
        this.adTimer = new VariablePrefs(this);
        this.progressDialog = new ProgressDialog(this, R.style.StyledDialog);
        this.progressDialog.setMessage(getString(R.string.wallpaper_set_progress));
        this.progressLayout = findViewById(R.id.llProgressBar);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.prefs.getLong("reward_time", 0);
        // Content draws under the status bar, which is made transparent on the next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_color));
        this.bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        this.bounceInterpolator = new BounceInterpolator(0.1d, 20.0d);
        this.bounceAnimation.setInterpolator(this.bounceInterpolator);
        this.downloadDialog = new Dialog(this, R.style.full_screen_dialog);
        this.downloadDialog.setContentView(R.layout.dialog_download);
        // Cancelling the dialog, by its button or by onDestroy, stops the PRDownloader job whose
        // id downloadPreview stored.
        this.downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                PRDownloader.cancel(HD_PictureActivity.this.downloadId);
            }
        });
        this.downloadProgress = this.downloadDialog.findViewById(R.id.progress_bar1);
        this.totalDownloadText = this.downloadDialog.findViewById(R.id.total_download);
        this.percentText = this.downloadDialog.findViewById(R.id.txt_pertenge);
        this.downloadProgress.setProgress(0);
        this.totalDownloadText.setText("");
        this.percentText.setText("");
        // Back and outside touches no longer cancel; explicit cancel() calls still do and still
        // fire the listener above.
        this.downloadDialog.setCancelable(false);
        Button button = this.downloadDialog.findViewById(R.id.btn_cancel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HD_PictureActivity.this.downloadDialog != null && HD_PictureActivity.this.downloadDialog.isShowing()) {
                    HD_PictureActivity.this.downloadDialog.cancel();
                }
                Toast.makeText(HD_PictureActivity.this, R.string.download_canceled, Toast.LENGTH_SHORT).show();
            }
        });
        this.topLayout = findViewById(R.id.relTop);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        int dimensionPixelSize = 0;
        // Looks up the platform's status_bar_height dimension; the height stays 0 when it is not
        // found.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            dimensionPixelSize = getResources().getDimensionPixelSize(identifier);
        }
        // 24 dp in pixels: at 480 dpi, 480 / 160 * 24 = 72 px. A taller bar, say 96 px, pushes
        // topLayout down by its full height so the controls clear it.
        if (dimensionPixelSize > Math.round((((float) Resources.getSystem().getDisplayMetrics().densityDpi) / 160.0f) * 24.0f)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, dimensionPixelSize, 0, 0);
            this.topLayout.setLayoutParams(layoutParams);
        }
        this.closeButton = findViewById(R.id.close_button);
        this.closeButton.setOnClickListener(this);
        this.viewPager = findViewById(R.id.view_pager);
        // The adapter inflates activity_wallpaper for each page and reports actions to
        // WallpaperActionListener, which gets this activity.
        this.previewAdapter = new PreviewPagerAdapter(this, R.layout.activity_wallpaper, new WallpaperActionListener(this));
        Gson gson = new Gson();
        Bundle extras = getIntent().getExtras();
        Objects.requireNonNull(extras);
        // The previews extra must hold a JSON array of Preview; PreviewArrayTypeToken supplies the
        // array type for Gson.
        Preview[] previews = gson.fromJson(extras.getString("previews"), new PreviewArrayTypeToken(this).getType());
        try {
            // An out-of-range position leaves currentPreview null; the pager below still opens,
            // since setCurrentItem clamps the index.
            this.currentPreview = previews[getIntent().getIntExtra("current_position", 0)];
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }
        PreviewPagerAdapter adapter = this.previewAdapter;
        adapter.previews.addAll(Arrays.asList(previews));
        adapter.items.addAll(Arrays.asList(previews));
        this.viewPager.setAdapter(this.previewAdapter);
        this.viewPager.addOnPageChangeListener(new PictureActivityPageListener(this));
        this.viewPager.setCurrentItem(getIntent().getIntExtra("current_position", 0));
        this.downloadButton = findViewById(R.id.download_button_ll);
        this.downloadButton.setImageResource(R.drawable.sel_downloadbtn);
        this.setButton = findViewById(R.id.set_button_ll);
        this.cropButton = findViewById(R.id.set_crop_ll);
        this.shareButton = findViewById(R.id.share_button_ll);
        // File name of the start page; the download listener keeps it, and it picks the download
        // button's first icon.
        String fileName = getPreviewFileName();
        final PREVIEW_TYPE type = PREVIEW_TYPE.orsrc;
        // Checks orsrc plus the last segment, for example orsrcpic.png, directly on the file
        // rather than by listing the folder as isPreviewDownloaded does.
        if (!new File(StorageUtils.getDirectory(getResources().getString(R.string.directory_name)), String.format("%s%s", new Object[]{type.name().toLowerCase(), fileName})).exists()) {
            this.downloadButton.setImageResource(R.drawable.sel_downloadbtn);
        } else {
            this.downloadButton.setImageResource(R.drawable.set_as_done);
        }
        this.downloadButton.setOnClickListener(new WallpaperDownloadClickListener(this, type, fileName));
        this.setButton.setOnClickListener(new PictureSetClickListener(this));
        this.cropButton.setOnClickListener(new PictureCropClickListener(this));
        this.shareButton.setOnClickListener(new SharePictureClickListener(this));
    }

    @Override
    public void onClick(View view) {
        // Only the close button uses this listener; clicks from any other id are ignored.
        if (view.getId() != R.id.close_button) {
            return;
        }
        currentPosition = viewPager.getCurrentItem();
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Records the page and finishes without calling super, so back always closes this screen
        // directly.
        currentPosition = viewPager.getCurrentItem();
        finish();
    }

    /**
     * Opens wallpaperFile in an external viewer; wallpaperFile must already be set, and a
     * FileProvider whose authority is the package name must be declared.
     */
    public void openDownloadedFile(View view) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName(), this.wallpaperFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Read and write access to the URI for the viewer.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        MimeTypeMap singleton = MimeTypeMap.getSingleton();
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (singleton.hasExtension(fileExtensionFromUrl)) {
            fileExtensionFromUrl = singleton.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        } else {
            fileExtensionFromUrl = "*/*";
        }
        intent.setDataAndType(uri, fileExtensionFromUrl);
        // With no app able to handle the type, startActivity throws ActivityNotFoundException.
        startActivity(intent);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String.format("VOLLEY ERROR: %s", new Object[]{error});
        this.progressLayout.setVisibility(View.GONE);
        if (error != null) {
            error.printStackTrace();
            String.format("Error message: %s", new Object[]{error.getMessage()});
            NetworkResponse response = error.networkResponse;
            // networkResponse is null when no reply arrived, as on a timeout, so only the trace
            // and toast remain.
            if (response != null) {
                String.format("Error code: %d", new Object[]{Integer.valueOf(response.statusCode)});
                String.format("Error headers:%s", new Object[]{response.headers});
                String.format("Error data:%s", new Object[]{new String(response.data)});
            }
        }
        Toast.makeText(this, R.string.bad_connection, Toast.LENGTH_SHORT).show();
    }

    /**
     * Decodes the file at full size in ARGB_8888; any failure, such as a missing file, returns
     * null, which stops setWallpaper from opening the options sheet.
     */
    public Bitmap decodeBitmap(String str) {
        Bitmap bitmap = null;
        try {
            File file = new File(str);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return BitmapFactory.decodeStream(new FileInputStream(file), null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looked up on each resume and refilled, from the cached ad when one exists.
        this.adContainer = findViewById(R.id.ads);
        loadNativeAd(this, adContainer);
    }

    @Override
    public void onPause() {
        // Cancels queued Volley requests that match any recorded filter before the activity leaves
        // the foreground.
        VolleySingleton.getInstance(this).cancelAll(new RequestFilter(this.references.toArray(new RequestQueue.RequestFilter[0])));
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a dialog that is still showing, and with it its download, so neither outlives
        // the destroyed window.
        if (this.downloadDialog != null && this.downloadDialog.isShowing()) {
            this.downloadDialog.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, and a denial does nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 1000) {
                // Both retries act on the page showing now, which may differ from the page that
                // asked.
                setWallpaper(getPreviewFileName(), getCurrentPreview().getUrl());
            } else if (requestCode == 1001) {
                downloadWallpaper(getCurrentPreview().getUrl());
            }
        }
    }

    /**
     * Compares files by path. A folder that could not be made or read (listFiles returns null)
     * holds nothing.
     */
    public final boolean isPreviewDownloaded(PREVIEW_TYPE previewType, String mFileName) {
        // Same folder downloadPreview writes to.
        File dir = StorageUtils.getDirectory(getResources().getString(R.string.directory_name));
        File[] listed = dir.listFiles();
        // Example: orsrc and pic.jpg match only if the listing holds a file whose path equals the
        // folder plus orsrcpic.jpg.
        return listed != null && Arrays.asList(listed).contains(new File(dir, String.format("%s%s", previewType.name().toLowerCase(), mFileName)));
    }

    /**
     * Last path segment of the current page's URL with its extension kept: a URL ending in
     * /pic.png gives pic.png.
     */
    public final String getPreviewFileName() {
        String url = getCurrentPreview().getUrl();
        String substring = url.substring(url.lastIndexOf("/") + 1);
        return substring;
    }

    /**
     * Builds a new full-screen sheet on each call; each option closes it and starts a
     * WallpaperSetTask on wallpaperBitmap with home, lock or all.
     */
    public void showSetOptions() {
        this.bottomSheetDialog = new Dialog(this, R.style.full_screen_dialog);
        this.bottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.layout_set_wall_op, null));
        this.bottomSheetDialog.show();
        LinearLayout lockOption = this.bottomSheetDialog.findViewById(R.id.tv_set_lock);
        LinearLayout allOption = this.bottomSheetDialog.findViewById(R.id.tv_set_all);
        // tv_set_home
        ((LinearLayout) this.bottomSheetDialog.findViewById(R.id.tv_set_home)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                bottomSheetDialog.cancel();
                new WallpaperSetTask((StringListener) null).execute(new String[]{"home"});
            }
        });
        // tv_set_lock
        lockOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                bottomSheetDialog.cancel();
                new WallpaperSetTask((StringListener) null).execute(new String[]{"lock"});
            }
        });
        // tv_set_all
        allOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                bottomSheetDialog.cancel();
                new WallpaperSetTask((StringListener) null).execute(new String[]{"all"});
            }
        });
    }

    /**
     * Fills adContainer with the ad cached in AdConfig.nativeAd, or loads one and fills it when it
     * arrives. A click clears the cache and loads a fresh ad; a load failure clears it and leaves
     * the container empty.
     */
    public final void loadNativeAd(final Activity activity, final FrameLayout adContainer) {
        // Cleared first, so an old ad view does not linger while a new one loads.
        adContainer.removeAllViews();
        if (AdConfig.nativeAd == null) {
            new AdLoader.Builder(this, AdConfig.nativeSmallId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    AdConfig.nativeAd = nativeAd;
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
                    populateNativeAd(nativeAd, adView);
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AdConfig.nativeAd = null;
                    // activity is used only to pass into this reload.
                    loadNativeAd(activity, adContainer);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    AdConfig.nativeAd = null;
                }

            }).build().loadAd(new AdRequest.Builder().build());
            return;
        }
        // Cached path: each call inflates a new view around the same shared ad.
        NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
        populateNativeAd(AdConfig.nativeAd, nativeAdView);
        adContainer.removeAllViews();
        adContainer.addView(nativeAdView);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
    }
}
