/*
 * Lists the ringtones of the category chosen in CategoriesFragment, downloads one when it is
 * tapped and shows a native ad. onCreate posts a Volley request whose listeners receive the
 * loading dialog, and builds the adapter over the items list. A tap starts DownloadTask unless the
 * mp3 already exists in Downloads/myringtone/download. The task streams the file with progress and
 * stores it in AdConfig.downloadedFile, which SetRingToneDialogActivity reads. The loaded ad is
 * cached in the static AdConfig.nativeAd and rebound on every onResume.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ringtone.common.AdConfig;

import app.ringtone.list.CategoriesFragment;
import app.ringtone.list.ProgressErrorListener;
import app.ringtone.list.RingtoneItem;
import app.ringtone.list.SongAdapter;
import app.ringtone.list.SongsLoadListener;
import app.ringtone.list.SongsRequest;

import app.util.NativeAdHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class SubCategoryListActivity extends AppCompatActivity {
    public TextView titleView;
    public ImageView backButton;
    public FrameLayout adContainer;
    public String title, fileName, downloadUrl;
    public SongAdapter adapter;
    public List<Object> items = new ArrayList<Object>();
    public RecyclerView recyclerView;
    public static final int DEFAULT_INDEX = 0;
    @Override
    public void onBackPressed() {
        // The player is static and shared through SongAdapter, so leaving the screen stops it.
        // playingPosition is set back to -1 so no row stays marked as playing.
        if (SongAdapter.mediaPlayer != null) {
            SongAdapter.mediaPlayer.stop();
            SongAdapter.playingPosition = -1;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category_list);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title = CategoriesFragment.selectedCategory;
        // The song list is only requested when a network is available; otherwise a toast is shown
        // and the list stays empty.
        if (AdConfig.isNetworkAvailable(this)) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            // The POST is sent on a new Volley queue. Both listeners get the progress dialog so
            // either one can close it once the response or error arrives.
            SongsRequest songsRequest = new SongsRequest(this, Request.Method.POST,
                    "http://www.ringtone-api.example/free_ringtone/ringtone_maker.php",
                    new SongsLoadListener(this, progressDialog), new ProgressErrorListener(this, progressDialog));
            Volley.newRequestQueue(this).add(songsRequest);
        } else {
            Toast.makeText(this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }
        titleView = findViewById(R.id.name_cat);
        recyclerView = findViewById(R.id.sub_recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SubCategoryListActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SongAdapter(SubCategoryListActivity.this, items, new SongAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, List<Object> items) {
                // Each clicked entry is cast to RingtoneItem, so pos must point at a RingtoneItem
                // in the list or the cast throws.
                RingtoneItem object = (RingtoneItem) items.get(pos);
                downloadUrl = object.songUrl;
                fileName = object.songName;
                if (downloadUrl != null) {
                    try {
                        // The check uses the same folder and name plus .mp3 that DownloadTask
                        // writes to, so a song already on disk is not fetched again. In that case
                        // AdConfig.downloadedFile keeps its previous value.
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+File.separator+"myringtone/download/", fileName + ".mp3");
                        String filename = file.getAbsolutePath();
                        if (!file.exists()) {
                            new DownloadTask().execute(downloadUrl, fileName);
                        }
                    } catch (IllegalArgumentException e) {
                        String message = e.getMessage();
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        titleView.setText(title);
    }

    /**
     * Takes the song URL and song name as its two parameters and returns a message string. The
     * success text starts with Downloaded at, and failures return Something went wrong, which
     * onPostExecute compares against.
     */
    public class DownloadTask extends AsyncTask<String, String, String> {

        public ProgressDialog progressDialog;
        public String fileName, saveDirectory;

        @Override
        public String doInBackground(String... sUrl) {
            try {
                URL url = new URL(sUrl[0]);
                URLConnection connection = url.openConnection();
                // getContentLength returns -1 when the server gives no length. Progress is then
                // not published, and the dialog stays at 0.
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                String file_name = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date());
                // getName keeps only the last path segment of the song name, so pop/Song would be
                // saved as Song.mp3.
                fileName = new File(sUrl[1]).getName() + ".mp3";

                saveDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+File.separator+"myringtone/download/";
                File folder = new File(saveDirectory);

                if(!folder.exists()){
                    folder.mkdirs();
                }
                // downloadedFile is assigned before any bytes are written, so it names the target
                // even if the transfer fails. The catch block deletes the partial file, and
                // onPostExecute checks exists().
                AdConfig.downloadedFile = new File(saveDirectory+fileName);
                OutputStream output = new FileOutputStream(saveDirectory+fileName);

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                // The data is read in chunks of up to 1024 bytes. Progress is the share of bytes
                // so far; for example, 51200 of 102400 bytes publishes 50.
                while ((count = input.read(data)) != -1) {
                    // total is a long, so total * 100 stays in range even for files larger than
                    // about 21 MB.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0)
                        publishProgress("" + (int) ((total * 100) / fileLength));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                e.getMessage();
                // fileName is null when the failure happens before the name is built, and then no
                // file is deleted.
                if (fileName != null) {
                    new File(saveDirectory + fileName).delete();
                }
                return "Something went wrong";
            }
            return "Downloaded at: " + saveDirectory+fileName;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is horizontal and cannot be cancelled, so the user waits for the download
            // to end. onProgressUpdate moves it through the default 0 to 100 range.
            progressDialog = new ProgressDialog(SubCategoryListActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // setting progress percentage
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(String message) {
            try {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                adapter.notifyDataSetChanged();
                // Failure is detected either by the exact error message or by the target file
                // missing after the task.
                if (message.equals("Something went wrong") || !AdConfig.downloadedFile.exists()) {
                    if (progressDialog != null)
                        progressDialog.dismiss();

                    Toast.makeText(SubCategoryListActivity.this, "Can't Download Song", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();


        adContainer = findViewById(R.id.ads);
        // The ad is rebound on every resume, and the cached ad is reused when one is held.
        loadNativeAd(SubCategoryListActivity.this, adContainer);


    }
    /**
     * When AdConfig.nativeAd is empty, a new ad is requested and cached once it loads; otherwise
     * the cached ad is inflated straight away. A click drops the cache and loads a fresh ad. A
     * load failure clears it, so the next call tries again.
     */
    public final void loadNativeAd(final Activity mActivity, final FrameLayout adContainer) {
        // The container is cleared first, so an old ad view is removed even while a new ad is
        // still loading.
        adContainer.removeAllViews();
        if (AdConfig.nativeAd == null) {
            AdLoader.Builder builder = new AdLoader.Builder(this, AdConfig.nativeSmallId);
            builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd ads) {
                            AdConfig.nativeAd = ads;
                            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner_v, null);

                            populateNativeAdView(AdConfig.nativeAd, adView);
                            adContainer.removeAllViews();
                            adContainer.addView(adView);

                        }


                    });
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AdConfig.nativeAd = null;
                    // The reload uses the same activity and container, so the fresh ad replaces
                    // the clicked one in place.
                    loadNativeAd(mActivity, adContainer);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);

                    AdConfig.nativeAd = null;
                }


            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner_v, null);

            populateNativeAdView(AdConfig.nativeAd, adView);
            adContainer.removeAllViews();
            adContainer.addView(adView);

        }
    }
    /**
     * Registers the media, headline, body and call-to-action views with the NativeAdView, then
     * fills them from the ad. setNativeAd is called after every asset view has been bound.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        MediaView ad_media = adView.findViewById(R.id.ad_media);
        adView.setMediaView(ad_media);
        if (adView.getMediaView() != null)
            ad_media.setMediaContent(nativeAd.getMediaContent());
        // The scale type is set outside the null check, so the layout must contain ad_media.
        ad_media.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        TextView ad_headline = (TextView) adView.findViewById(R.id.ad_headline);
        TextView ad_notification_view = (TextView) adView.findViewById(R.id.ad_notification_view);
        TextView ad_body = (TextView) adView.findViewById(R.id.ad_body);
        Button ad_call_to_action = (Button) adView.findViewById(R.id.ad_call_to_action);

        // Set other ad assets.
        adView.setHeadlineView(ad_headline);
        adView.setBodyView(ad_body);
        adView.setCallToActionView(ad_call_to_action);


        ((Button) NativeAdHelper.bindBody(nativeAd, (TextView) NativeAdHelper.bindHeadline(nativeAd, (TextView) adView.getHeadlineView(), adView), adView)).setText(nativeAd.getCallToAction());
        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

    }
}
