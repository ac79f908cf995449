/*
 * Shows popular ringtones fetched from a web service and downloads a tapped one as an MP3 under
 * public Downloads. onResume posts a Volley request when the network is up, then at once sets up
 * the list with the current items; FeaturedResponseListener later replaces the items and the
 * adapter when the reply arrives. FeaturedDownloadTask streams the file in the background behind a
 * progress dialog and records it in AdConfig.downloadedFile. onPause stops playback on
 * SongAdapter's static player and clears its playing position.
 */
package app.ringtone.list;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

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

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class FeaturedFragment extends Fragment {
    public Activity activity;
    public SongAdapter adapter;
    public String fileName;
    /**
     * Holds a mix of banner entries and RingtoneItem songs, and is replaced by the response
     * listener.
     */
    public List<Object> items = new ArrayList();
    public RecyclerView recyclerView;
    /**
     * songUrl and fileName hold the last tapped song and are read by both click handlers.
     */
    public String songUrl;

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_featured, container, false);
        activity = getActivity();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.main_recycler_view);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaPlayer mediaPlayer = SongAdapter.mediaPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            SongAdapter.mediaPlayer.pause();
            SongAdapter.mediaPlayer.release();
            SongAdapter.mediaPlayer = null;
            // -1 marks that no row is playing.
            SongAdapter.playingPosition = -1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AdConfig.isNetworkAvailable(activity)) {

            // Volley delivers the reply on the main thread after onResume returns, so the list
            // setup below always runs first.
            PopularRingtoneRequest ringRequest = new PopularRingtoneRequest(this, Request.Method.POST, "http://www.ringtone-service.example/free_ringtone/popular_ringtone.php",
                    new FeaturedResponseListener(this), new FeaturedErrorListener(this));
            Volley.newRequestQueue(activity).add(ringRequest);

        } else {
            // Without a network the list below is still rebuilt from whatever items already holds.
            Toast.makeText(activity, "Please Connect Internet", Toast.LENGTH_SHORT)
                    .show();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // This click handler serves only until a reply arrives; the response listener then
        // installs an adapter that uses FeaturedItemClickListener.
        adapter = new SongAdapter(activity, items, new SongAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<Object> list) {
                RingtoneItem song = (RingtoneItem) list.get(position);

                songUrl = song.songUrl;
                fileName = song.songName;

                try {
                    if (songUrl != null) {
                        // This is the same Downloads/myringtone/download/<name>.mp3 path the task
                        // writes, so an existing file skips the download.
                        File song1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "myringtone/download/", fileName + ".mp3");
                        song1.getAbsolutePath();
                        if (song1.exists()) {
                            return;
                        }
                        new FeaturedDownloadTask().execute(songUrl, fileName);
                    }
                } catch (IllegalArgumentException ex) {
                    ex.getMessage();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public class FeaturedDownloadTask extends AsyncTask<String, String, String> {
        public ProgressDialog progressDialog;
        public String fileName;
        public String saveDirectory;

        FeaturedDownloadTask() {
        }

        @Override
        public String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                // Opened only for the content length; the bytes come from a second stream via
                // openStream.
                URLConnection connection = url.openConnection();
                connection.connect();
                int contentLength = connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date());
                // Only the last path segment of the song name is kept, e.g. "pop/hit" becomes
                // "hit.mp3".
                fileName = new File(params[1]).getName() + ".mp3";
                saveDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "myringtone/download/";
                File directory = new File(saveDirectory);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                // Recorded before writing so onPostExecute can test that the file exists.
                AdConfig.downloadedFile = new File(saveDirectory + fileName);
                OutputStream output = new FileOutputStream(saveDirectory + fileName);
                byte[] buffer = new byte[1024];
                long total = 0L;
                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    // With a 4,000-byte length, 1,000 bytes read gives 100*1000/4000 = 25 percent;
                    // long arithmetic avoids overflow on big files.
                    total += (long) read;
                    // An unknown length (-1) gives no percent.
                    if (contentLength > 0)
                        publishProgress("" + (int) (100L * total / contentLength));
                    output.write(buffer, 0, read);
                }
                output.flush();
                output.close();
                input.close();
                return "Downloaded at: " + saveDirectory + fileName;
            } catch (Exception e) {
                e.getMessage();
                // fileName is set only after the stream has opened, so only a failure past that
                // point has a partial file to delete.
                if (fileName != null) {
                    new File(saveDirectory + fileName).delete();
                }
                // This exact string is the failure marker compared in onPostExecute.
                return "Something went wrong";
            }
        }

        @Override
        public void onPostExecute(String message) {
            // Any exception from the dialog, the adapter or the file check is caught and dropped.
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                adapter.notifyDataSetChanged();
                // Failure means the marker string or a recorded file that is missing on disk.
                if (message.equals("Something went wrong") || !AdConfig.downloadedFile.exists()) {
                    ProgressDialog progressDialog2 = progressDialog;
                    if (progressDialog2 != null) {
                        progressDialog2.dismiss();
                    }
                    Toast.makeText(activity, "Can't Download Song", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Built on the UI thread before the download starts; later callbacks update and
            // dismiss it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // Parses the percent string from doInBackground, from 0 to 100.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }
    }
}
