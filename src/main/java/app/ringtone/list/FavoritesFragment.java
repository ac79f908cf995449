/*
 * Shows the favourite ringtones saved as JSON in default shared preferences and downloads a tapped
 * one as an MP3 into a folder under public Downloads. Each onResume re-reads the JSON, builds a
 * fresh RingtoneAdapter whose download callback starts a DownloadTask unless the file already
 * exists, and toggles the empty-state view. The task shows a progress dialog, streams the file in
 * the background, records it in AdConfig.downloadedFile and reports failure with a toast. onPause
 * stops playback on the player the adapter keeps in a static field.
 */
package app.ringtone.list;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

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

public class FavoritesFragment extends Fragment {
    /**
     * Static, so it refers to the view of the most recently created instance.
     */
    public static LinearLayout emptyView;
    public FrameLayout adContainer;
    public Activity activity;
    public RingtoneAdapter adapter;
    /**
     * downloadUrl and fileName hold the last tapped favourite and are passed to the download task.
     */
    public String downloadUrl;
    public String fileName;
    public List<FavoriteRingtone> favorites = new ArrayList();
    public RecyclerView recyclerView;

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_my_favorites, container, false);
        activity = getActivity();
        adContainer = (FrameLayout) rootView.findViewById(R.id.ads);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        emptyView = (LinearLayout) rootView.findViewById(R.id.empt_img);
        try {
            // At first creation favorites is still the empty initial list, so the empty view shows
            // until onResume loads the stored data.
            if (favorites.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaPlayer mediaPlayer = RingtoneAdapter.mediaPlayer;
        // Only a player that is currently playing is paused, released and cleared; a paused player
        // is left as it is.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            RingtoneAdapter.mediaPlayer.pause();
            RingtoneAdapter.mediaPlayer.release();
            RingtoneAdapter.mediaPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences favpref = PreferenceManager.getDefaultSharedPreferences(activity);
        String  favData = favpref.getString("AddFavorite",null);
        // Replaces the list outright with the JSON parsed from "AddFavorite"; the adapter below is
        // rebuilt around this new list.
        this.favorites = new Gson().fromJson(favData, new FavoriteListType().getType());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new RingtoneAdapter(activity, this.favorites, new RingtoneAdapter.OnDownloadRequestListener() {
            public void onItemClick(View view, int postion, List<FavoriteRingtone> list) {

                // Reads from the fragment's favorites field, which is the same list the adapter
                // was given.
                FavoritesFragment.this.downloadUrl = favorites.get(postion).url;
                FavoritesFragment.this.fileName = favorites.get(postion).title;

                // The target path is Downloads/myringtone/download/<title>.mp3, the same path the
                // task writes, so an existing file skips the download.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "myringtone/download/", FavoritesFragment.this.fileName + ".mp3");
                file.getAbsolutePath();
                if (file.exists()) {
                    return;
                }
                // The arguments are url then title, matching params[0] and params[1] in
                // doInBackground.
                new DownloadTask(null).execute(FavoritesFragment.this.downloadUrl, FavoritesFragment.this.fileName);
            }
        });
        recyclerView.setAdapter(adapter);



        try {
            // This runs after the adapter is set, so the empty view reflects the freshly loaded
            // list.
            if (favorites.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public class DownloadTask extends AsyncTask<String, String, String> {
        public ProgressDialog progressDialog;
        public String fileName;
        public String saveDirectory;

        /**
         * The argument is not kept.
         */
        public DownloadTask(FavoriteListType o) {
        }

        @Override
        public String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                // This connection only supplies the content length; the bytes come from the
                // separate stream opened by openStream.
                URLConnection connection = url.openConnection();
                connection.connect();
                int contentLength = connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date());
                // getName keeps only the last path segment, e.g. a title "rock/intro" gives
                // "intro.mp3".
                fileName = new File(params[1]).getName() + ".mp3";
                saveDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "myringtone/download/";
                File directory = new File(saveDirectory);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                // Recorded before writing starts so onPostExecute can check afterwards that the
                // file exists.
                AdConfig.downloadedFile = new File(saveDirectory + fileName);
                OutputStream output = new FileOutputStream(saveDirectory + fileName);
                byte[] buffer = new byte[1024];
                long total = 0L;
                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    // Keeps a running byte count for the percent. With a 2,000-byte length, 500
                    // bytes read gives 100*500/2000 = 25 percent; multiplying as a long keeps
                    // large files from overflowing.
                    total += (long) read;
                    // An unknown length (-1) gives no percent.
                    if (contentLength > 0)
                        publishProgress("" + (int) (100L * total / contentLength));
                    output.write(buffer, 0, read);
                }
                output.flush();
                output.close();
                input.close();
                // Any string other than the failure text compared in onPostExecute counts as
                // success.
                return "Downloaded at: " + saveDirectory + fileName;
            } catch (Exception e) {
                e.getMessage();
                // fileName is set only once the stream has opened, so an earlier failure leaves
                // nothing to delete; otherwise the partial file is removed.
                if (fileName != null) {
                    new File(saveDirectory + fileName).delete();
                }
                return "Something went wrong";
            }
        }

        @Override
        public void onPostExecute(String message) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            adapter.notifyDataSetChanged();
            // Failure means the failure string, no recorded file, or a recorded file that is
            // missing on disk.
            if (message.equals("Something went wrong") || AdConfig.downloadedFile == null || !AdConfig.downloadedFile.exists()) {
                ProgressDialog progressDialog2 = progressDialog;
                if (progressDialog2 != null) {
                    progressDialog2.dismiss();
                }
                Toast.makeText(activity, "Can't Download Song", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before doInBackground runs; onProgressUpdate and
            // onPostExecute rely on it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // The value is the percent string built in doInBackground, from 0 to 100.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter exists only after onResume, so an earlier visibility change is ignored.
        if (isVisibleToUser && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
