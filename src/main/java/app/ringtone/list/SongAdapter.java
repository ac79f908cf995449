/*
 * Binds a list that mixes songs and banner ads into a RecyclerView, with a banner at each position
 * that is a multiple of 8 and a song row everywhere else. Each song row gets handlers to preview,
 * play, favorite, expand, and set the song as ringtone, alarm, notification or contact sound.
 * These handlers work on the file Downloads/myringtone/download/<name>.mp3, and play starts
 * DownloadTask when that file is absent. Playback uses one MediaPlayer kept in static fields
 * together with the playing position and holder, so every adapter instance shares it. Handlers set
 * AdConfig.currentFile before the download task or scan listeners read it, and favorites are kept
 * as JSON in default preferences under AddFavorite and reread on each bind.
 */
package app.ringtone.list;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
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
import java.util.concurrent.TimeUnit;

import app.ringtone.common.AdConfig;
import app.ringtone.common.VariablePrefs;
import app.util.NativeAdHelper;
import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.ChooseContactActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * -1 means nothing is playing; TogglePlayRunnable changes this, playingHolder and mediaPlayer
     * together, and being static they are shared by all adapters.
     */
    public static int playingPosition = -1;
    public static SongViewHolder playingHolder;
    public static MediaPlayer mediaPlayer;
    /**
     * Set by PlayClickListener when it plays an existing file; onBindViewHolder compares it with
     * the bound position to pick play or pause art.
     */
    public int selectedPlayPosition = -1;
    public VariablePrefs prefs;
    /**
     * Positions 0, 8, 16 and so on must hold an AdView, since the banner branch casts to one; all
     * other positions are cast to RingtoneItem.
     */
    public final List<Object> items;
    public Activity activity;
    public ItemClickListener listener;

    /**
     * Overwritten by each bind and by each click handler, so this field and the two below hold the
     * last row bound or clicked.
     */
    public RingtoneItem selectedItem;

    public String selectedUrl;

    public String selectedName;

    /**
     * Replaced on every bind by the list parsed from preferences, so edits made here persist only
     * through saveFavorites.
     */
    public List<FavoriteRingtone> favorites;

    /**
     * Starts at 0 by default, and position 0 is a banner row, so no song row starts expanded.
     */
    public int expandedPosition;

    /**
     * Takes position % 6 in bind, then selectedPlayPosition % 6 for the playing row.
     */
    public int colorIndex;

    /**
     * Holds one song row's views; adapter lets ExpandClickListener reach the list, listener and
     * expansion state.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {
        public SongAdapter adapter;
        public ImageView playButton;
        public LinearLayout nameLayout;
        public TextView songNameView;
        public TextView durationView;
        public ImageView favoriteButton;
        public ImageView settingsButton;
        public LinearLayout moreButtons;
        public LinearLayout ringtoneButton;
        public LinearLayout alarmButton;
        public LinearLayout notificationButton;
        public LinearLayout contactsButton;

        public SongViewHolder(View view) {
            super(view);
            adapter = SongAdapter.this;
            playButton = view.findViewById(R.id.play);
            nameLayout = view.findViewById(R.id.linearLayout_name);
            songNameView = view.findViewById(R.id.song_name);
            durationView = view.findViewById(R.id.song_duration);
            favoriteButton = view.findViewById(R.id.favo);
            settingsButton = view.findViewById(R.id.lay_set);
            moreButtons = view.findViewById(R.id.morebtn);
            ringtoneButton = view.findViewById(R.id.set_ringtone);
            alarmButton = view.findViewById(R.id.set_alram);
            notificationButton = view.findViewById(R.id.set_notifcation);
            contactsButton = view.findViewById(R.id.set_contacts);
        }
    }

    /**
     * An empty frame from view_google_banner; onBindViewHolder puts the position's AdView inside
     * it.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Streams one URL (the first argument) into the public Downloads folder under
     * myringtone/download/, named by the song name (the second) as the row checks look for it,
     * while a non-cancelable percent dialog is shown. The constructor argument is not used.
     */
    public class DownloadTask extends AsyncTask<String, String, String> {
        public ProgressDialog progressDialog;
        /**
         * Only the file name with .mp3 added; it stays null if a failure comes before the name is
         * set.
         */
        public String fileName;
        public String downloadDir;

        public DownloadTask(RingtoneListTypeToken token) {
        }

        /**
         * Runs off the UI thread; urls[0] is the source and urls[1] the song name, and the result
         * string tells onPostExecute whether it failed.
         */
        public String doInBackground(String... urls) {
            String result = "Something went wrong";
            try {
                URL url = new URL(urls[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                int contentLength = connection.getContentLength();
                // The bytes are read through url.openStream with an 8192-byte buffer, while the
                // length comes from the connection opened above.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date());
                // getName keeps only the text after the last separator, so the name "a/b" gives
                // b.mp3.
                fileName = new File(urls[1]).getName() + ".mp3";
                downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "myringtone/download/";
                File file = new File(downloadDir);
                // mkdirs also creates missing parent folders under Downloads.
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Set before any byte is written, so onPostExecute checks this exact file even
                // when the copy fails.
                AdConfig.currentFile = new File(downloadDir + fileName);
                OutputStream output = new FileOutputStream(downloadDir + fileName);
                byte[] buffer = new byte[1024];
                long total = 0;
                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    total += (long) read;
                    // The product is a long before narrowing: 512 of 2048 bytes gives 51200 / 2048
                    // = 25 percent.
                    // An unknown length (-1) gives no percent.
                    if (contentLength > 0)
                        publishProgress("" + ((int) ((100 * total) / ((long) contentLength))));
                    output.write(buffer, 0, read);
                }
                output.flush();
                output.close();
                input.close();
                return "Downloaded at: " + downloadDir + fileName;
            } catch (Exception e) {
                e.getMessage();
                if (fileName != null) {
                    new File(downloadDir + fileName).delete();
                }
                return result;
            }
        }

        /**
         * On the UI thread, notifyDataSetChanged rebinds rows so the settings icon switches
         * between more1 and down; failure is the sentinel text or a missing file, so the sentinel
         * must match the literal in doInBackground.
         */
        public void onPostExecute(String result) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                SongAdapter.this.notifyDataSetChanged();
                if (result.equals("Something went wrong") || !AdConfig.currentFile.exists()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(SongAdapter.this.activity, "Can't Download Song", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

        /**
         * Runs on the UI thread before doInBackground, so the dialog exists before the progress
         * and result callbacks use it.
         */
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SongAdapter.this.activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * values[0] is the whole percent string from publishProgress, from 0 to 100, which
         * parseInt reads back.
         */
        public void onProgressUpdate(String... values) {
            progressDialog.setProgress(Integer.parseInt(values[0]));
        }
    }

    /**
     * The first tap on a song that is not on disk only downloads it; a later tap plays the
     * downloaded file.
     */
    private static class PlayClickListener implements View.OnClickListener {

        public final SongViewHolder holder;
        private final SongAdapter adapter;
        private final int position;

        public PlayClickListener(SongAdapter adapter, int position, SongViewHolder holder) {
            this.adapter = adapter;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            RingtoneItem RingtoneItem = (RingtoneItem) adapter.items.get(position);
            adapter.selectedUrl = RingtoneItem.songUrl;
            adapter.selectedName = RingtoneItem.songName;
            File file = new File(NativeAdHelper.join(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), File.separator, "myringtone/download/"), NativeAdHelper.join(new StringBuilder(), adapter.selectedName, ".mp3"));
            AdConfig.currentFile = file;
            file.getAbsolutePath();
            if (!file.exists()) {
                // The argument order matches urls[0] as the URL and urls[1] as the name in
                // doInBackground.
                adapter.new DownloadTask(null).execute(adapter.selectedUrl, adapter.selectedName);
                return;
            }
            try {
                adapter.selectedUrl = RingtoneItem.songUrl;
                if (adapter.selectedUrl != null) {
                    // Recorded so the rebind draws pause or play art on this row.
                    adapter.selectedPlayPosition = position;
                    adapter.activity.runOnUiThread(new TogglePlayRunnable(this, file));
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Bound to the name area; the tap sets AdConfig.currentUrl and stops current playback via
     * PreviewRunnable.
     */
    private static class PreviewClickListener implements View.OnClickListener {
        public final int position;
        public final SongAdapter adapter;

        public PreviewClickListener(SongAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            adapter.activity.runOnUiThread(new PreviewRunnable(this));
        }
    }

    /**
     * Three cases: tapping the playing row stops and releases the player; with nothing playing it
     * starts a new player; tapping another row releases the old player and starts this file. For
     * example, with row 3 playing, a tap on row 5 takes the third branch and leaves
     * playingPosition at 5.
     */
    private static class TogglePlayRunnable implements Runnable {
        public final File file;
        private final PlayClickListener click;

        public TogglePlayRunnable(PlayClickListener click, File file) {
            this.click = click;
            this.file = file;
        }

        public void run() {
            if (SongAdapter.playingPosition == click.position) {
                SongAdapter.playingPosition = -1;
                SongAdapter.playingHolder = null;
                SongAdapter.mediaPlayer.stop();
                SongAdapter.mediaPlayer.release();
                SongAdapter.mediaPlayer = null;
                click.adapter.notifyDataSetChanged();
            } else if (SongAdapter.playingPosition == -1) {
                SongAdapter.mediaPlayer = new MediaPlayer();
                SongAdapter.playingPosition = click.position;
                SongAdapter.playingHolder = click.holder;
                SongAdapter.mediaPlayer = new MediaPlayer();
                // prepare() is synchronous and runs on the UI thread. If it or setDataSource
                // throws, the idle state comes back: no row playing and no player.
                try {
                    SongAdapter.mediaPlayer.setDataSource(String.valueOf(file));
                    SongAdapter.mediaPlayer.prepare();
                    SongAdapter.mediaPlayer.start();
                    click.adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    SongAdapter.mediaPlayer.release();
                    SongAdapter.mediaPlayer = null;
                    SongAdapter.playingPosition = -1;
                    SongAdapter.playingHolder = null;
                }
            } else {
                // The position is set before prepare so the rebind sees the new row; the catch
                // below puts it back to -1 if playback fails.
                SongAdapter.playingPosition = click.position;
                SongAdapter.mediaPlayer.stop();
                SongAdapter.mediaPlayer.release();
                SongAdapter.mediaPlayer = null;
                SongAdapter.playingHolder = click.holder;
                SongAdapter.mediaPlayer = new MediaPlayer();
                try {
                    SongAdapter.mediaPlayer.setDataSource(String.valueOf(file));
                    SongAdapter.mediaPlayer.prepare();
                    SongAdapter.mediaPlayer.start();
                    click.adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    SongAdapter.mediaPlayer.release();
                    SongAdapter.mediaPlayer = null;
                    SongAdapter.playingPosition = -1;
                    SongAdapter.playingHolder = null;
                }
            }
        }
    }

    /**
     * Stops the player without releasing it and shows play art on the last playing row;
     * playingPosition and the player stay set, so a later play tap on that row takes the
     * stop-and-release branch.
     */
    private static class StopPreviewRunnable implements Runnable {
        public final PreviewRunnable runnable;

        public StopPreviewRunnable(PreviewRunnable runnable) {
            this.runnable = runnable;
        }

        public void run() {
            // currentUrl is null here only when the tapped item's songUrl was null, in which case
            // nothing changes.
            if (AdConfig.currentUrl != null) {
                if (SongAdapter.mediaPlayer == null) {
                    runnable.listener.adapter.notifyDataSetChanged();
                } else {
                    SongAdapter.mediaPlayer.stop();
                    SongAdapter.playingHolder.playButton.setImageResource(R.drawable.play1);
                    runnable.listener.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Records the tapped row's URL in AdConfig.currentUrl, then posts the stop step to the UI
     * thread.
     */
    private static class PreviewRunnable implements Runnable {
        public final PreviewClickListener listener;

        public PreviewRunnable(PreviewClickListener listener) {
            this.listener = listener;
        }

        public void run() {
            AdConfig.currentUrl = ((RingtoneItem) listener.adapter.items.get(listener.position)).songUrl;
            listener.adapter.activity.runOnUiThread(new StopPreviewRunnable(this));
        }
    }

    /**
     * Called by ExpandClickListener when the tapped row's file is not yet downloaded.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position, List<Object> items);
    }

    public SongAdapter(Activity activity, List<Object> list, ItemClickListener itemClickListener) {
        this.activity = activity;
        items = list;
        listener = itemClickListener;
        // An empty list until the first bind replaces it with the stored favorites.
        favorites = new ArrayList();
    }

    /** A banner row for items: an AdView for AdConfig.bannerId, loading its ad. */
    public static AdView newBanner(Activity activity) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdConfig.bannerId);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id follows the slot and not the item.
        return (long) position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: positions 0, 8 and 16 give 1 (banner); 7 and 9 give 0 (song).
        return position % 8 == 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            SongViewHolder songViewHolder = (SongViewHolder) holder;
            try {
                // If the item is not a RingtoneItem, the exception is swallowed and the selected
                // fields keep the previous row's values.
                selectedItem = new RingtoneItem();
                RingtoneItem RingtoneItem = (RingtoneItem) items.get(position);
                selectedItem = RingtoneItem;
                selectedUrl = RingtoneItem.songUrl;
                selectedName = RingtoneItem.songName;
            } catch (Exception e) {
            }
            // Rebuilt on every bind; the contacts handler reads its mytime value.
            prefs = new VariablePrefs(activity);
            File file = new File(NativeAdHelper.join(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), File.separator, "myringtone/download/"), NativeAdHelper.join(new StringBuilder(), selectedName, ".mp3"));
            file.getAbsolutePath();
            // more1 marks a song not yet downloaded and down marks one on disk; an expanded row is
            // switched to up below.
            if (!file.exists()) {
                songViewHolder.settingsButton.setBackgroundResource(R.drawable.more1);
            } else {
                songViewHolder.settingsButton.setBackgroundResource(R.drawable.down);
            }
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // getString returns null when the key is absent, Gson returns null for null input, and
            // the check below turns that into an empty list.
            favorites = (ArrayList) new Gson().fromJson(defaultSharedPreferences.getString("AddFavorite", null), new RingtoneArrayTypeToken(this).getType());
            if (favorites == null) {
                favorites = new ArrayList();
            }
            // Art cycles through six colors; for example, position 9 gives 9 % 6 = 3 and play_44.
            int color = position % 6;
            colorIndex = color;
            if (color == 0) {
                songViewHolder.playButton.setBackgroundResource(R.drawable.play_11);
            } else if (color == 1) {
                songViewHolder.playButton.setBackgroundResource(R.drawable.play_22);
            } else if (color == 2) {
                songViewHolder.playButton.setBackgroundResource(R.drawable.play_33);
            } else if (color == 3) {
                songViewHolder.playButton.setBackgroundResource(R.drawable.play_44);
            } else if (color == 4) {
                songViewHolder.playButton.setBackgroundResource(R.drawable.play_55);
            } else if (color == 5) {
                songViewHolder.playButton.setBackgroundResource(R.drawable.play_66);
            }
            if (position == expandedPosition) {
                songViewHolder.moreButtons.setVisibility(View.VISIBLE);
                songViewHolder.settingsButton.setBackgroundResource(R.drawable.up);
            } else {
                songViewHolder.moreButtons.setVisibility(View.GONE);
            }
            // Only the row that play was tapped on, and only while a player exists: a paused or
            // stopped player shows play art and a running one shows pause art, both in the row's
            // color.
            if (position == this.selectedPlayPosition && mediaPlayer != null) {
                if (!mediaPlayer.isPlaying()) {
                    int playColor = this.selectedPlayPosition % 6;
                    colorIndex = playColor;
                    if (playColor == 0) {
                        songViewHolder.playButton.setBackgroundResource(R.drawable.play_11);
                    } else if (playColor == 1) {
                        songViewHolder.playButton.setBackgroundResource(R.drawable.play_22);
                    } else if (playColor == 2) {
                        songViewHolder.playButton.setBackgroundResource(R.drawable.play_33);
                    } else if (playColor == 3) {
                        songViewHolder.playButton.setBackgroundResource(R.drawable.play_44);
                    } else if (playColor == 4) {
                        songViewHolder.playButton.setBackgroundResource(R.drawable.play_55);
                    } else if (playColor == 5) {
                        songViewHolder.playButton.setBackgroundResource(R.drawable.play_66);
                    }
                } else {
                    int pauseColor = this.selectedPlayPosition % 6;
                    colorIndex = pauseColor;
                    if (pauseColor == 0) {
                        songViewHolder.playButton.setBackgroundResource(R.drawable.pause_11);
                    } else if (pauseColor == 1) {
                        songViewHolder.playButton.setBackgroundResource(R.drawable.pause_22);
                    } else if (pauseColor == 2) {
                        songViewHolder.playButton.setBackgroundResource(R.drawable.pause_33);
                    } else if (pauseColor == 3) {
                        songViewHolder.playButton.setBackgroundResource(R.drawable.pause_44);
                    } else if (pauseColor == 4) {
                        songViewHolder.playButton.setBackgroundResource(R.drawable.pause_55);
                    } else if (pauseColor == 5) {
                        songViewHolder.playButton.setBackgroundResource(R.drawable.pause_66);
                    }
                }
            }
            // Matches by title against the song name; any match marks the row a favorite.
            boolean notFavorite = true;
            for (int index = 0; index < favorites.size(); index++) {
                if (((FavoriteRingtone) favorites.get(index)).title.equals(selectedItem.songName)) {
                    ((FavoriteRingtone) favorites.get(index)).title.equals(selectedItem.songName);
                    notFavorite = false;
                }
            }
            if (!notFavorite) {
                songViewHolder.favoriteButton.setImageResource(R.drawable.favoritepres1);
            } else {
                songViewHolder.favoriteButton.setImageResource(R.drawable.favoriteunpres1);
            }
            songViewHolder.songNameView.setText(selectedItem.songName);
            songViewHolder.durationView.setText(selectedItem.duration);
            // Listeners are set anew on every bind, so each one holds the position it was bound
            // at.
            songViewHolder.nameLayout.setOnClickListener(new PreviewClickListener(this, position));
            // Toggles the favorite: it removes the first entry whose title equals the song name,
            // or else adds one, and saves the whole list each time; duration is stored in the
            // imageUrl field.
            songViewHolder.favoriteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    RingtoneItem RingtoneItem = (RingtoneItem) items.get(position);
                    if (favorites.size() != 0) {
                        boolean notFound = true;
                        int foundIndex = -1;
                        for (int index = 0; index < favorites.size(); index++) {
                            if (((FavoriteRingtone) favorites.get(index)).title.equals(RingtoneItem.songName)) {
                                foundIndex = index;
                                notFound = false;
                                break;
                            }
                        }
                        if (!notFound) {
                            String removedName = RingtoneItem.songName;
                            favorites.remove(foundIndex);
                            saveFavorites(favorites, "AddFavorite");
                            songViewHolder.favoriteButton.setImageResource(R.drawable.favoriteunpres1);
                            return;
                        }
                        FavoriteRingtone RingtoneFavorite = new FavoriteRingtone();
                        RingtoneFavorite.title = RingtoneItem.songName;
                        RingtoneFavorite.imageUrl = RingtoneItem.duration;
                        RingtoneFavorite.url = RingtoneItem.songUrl;
                        favorites.add(RingtoneFavorite);
                        saveFavorites(favorites, "AddFavorite");
                        songViewHolder.favoriteButton.setImageResource(R.drawable.favoritepres1);
                        String message = "onClick: " + favorites;
                        return;
                    }
                    // An empty list gets a fresh list holding only this song.
                    favorites = new ArrayList();
                    FavoriteRingtone RingtoneFavorite2 = new FavoriteRingtone();
                    RingtoneFavorite2.title = RingtoneItem.songName;
                    RingtoneFavorite2.imageUrl = RingtoneItem.duration;
                    RingtoneFavorite2.url = RingtoneItem.songUrl;
                    favorites.add(RingtoneFavorite2);
                    saveFavorites(favorites, "AddFavorite");
                    songViewHolder.favoriteButton.setImageResource(R.drawable.favoritepres1);
                    String message = "onClick: " + RingtoneFavorite2;
                    String firstTitle = favorites.get(0).title;
                }
            });
            songViewHolder.playButton.setOnClickListener(new PlayClickListener(this, position, songViewHolder));
            // The write-settings permission is checked first; below API 23 canWriteSettings is
            // false and requestWriteSettings does nothing, so the tap has no effect there.
            songViewHolder.ringtoneButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AdConfig.currentFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "myringtone/download/", ((RingtoneItem) items.get(position)).songName + ".mp3");
                    if (!canWriteSettings()) {
                        requestWriteSettings();
                    } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // The toast shows before scanning, and the default changes in the scan
                        // callback once the file has a media URI. AdConfig.currentFile is this row's
                        // file, set above; a missing file changes nothing.
                        if (AdConfig.currentFile.exists()) {
                            Toast.makeText(activity, "Changed default ringtone", Toast.LENGTH_SHORT).show();
                            MediaScannerConnection.scanFile(activity, new String[]{AdConfig.currentFile.getAbsolutePath()}, null, new RingtoneScanListener(SongAdapter.this));
                        }
                    } else {
                        // All three sound handlers use request code 1123 for this permission.
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1123);
                    }
                }
            });
            songViewHolder.alarmButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AdConfig.currentFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "myringtone/download/", ((RingtoneItem) items.get(position)).songName + ".mp3");
                    if (!canWriteSettings()) {
                        requestWriteSettings();
                    } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        if (AdConfig.currentFile.exists()) {
                            Toast.makeText(activity, "Changed default Alarm sound", Toast.LENGTH_SHORT).show();
                            MediaScannerConnection.scanFile(activity, new String[]{AdConfig.currentFile.getAbsolutePath()}, null, new DefaultAlarmScanListener(SongAdapter.this));
                        }
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1123);
                    }
                }
            });
            // Needs the file on disk and a network: if at least 31 seconds have passed since the
            // stored mytime, an interstitial loads first; otherwise the contact picker opens at
            // once. For example, with mytime 1000 and now 1030 the gap is 30 and the picker opens
            // directly.
            songViewHolder.contactsButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AdConfig.currentFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "myringtone/download/", ((RingtoneItem) items.get(position)).songName + ".mp3");
                    if (AdConfig.currentFile.exists()) {
                        if (AdConfig.isNetworkAvailable(SongAdapter.this.activity)) {
                            // Seconds since the epoch, cast to int, minus the stored seconds.
                            if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - prefs.getInt("mytime") >= 31) {
                                // A non-cancelable dialog stays up while the ad loads;
                                // SongInterstitialLoadCallback receives it.
                                final Dialog dialog = new Dialog(activity);
                                dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.ad_load_dialog, null));
                                dialog.setCancelable(false);
                                dialog.show();
                                InterstitialAd.load(activity, AdConfig.interstitialAllId, NativeAdHelper.createAdRequest(0, dialog.getWindow()), new SongInterstitialLoadCallback(SongAdapter.this, dialog));
                                return;
                            }
                            // showAds is cleared before the contact picker opens, and the file
                            // path goes in the FILE_NAME extra.
                            AdConfig.showAds = false;
                            Intent intent = new Intent(activity, ChooseContactActivity.class);
                            intent.putExtra("FILE_NAME", AdConfig.currentFile.getAbsolutePath());
                            activity.startActivity(intent);
                            return;
                        }
                        Toast.makeText(activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A missing file shows only this message.
                    Toast.makeText(activity, R.string.default_notification_success_message, Toast.LENGTH_SHORT).show();
                }
            });
            songViewHolder.notificationButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AdConfig.currentFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "myringtone/download/", ((RingtoneItem) items.get(position)).songName + ".mp3");
                    if (!canWriteSettings()) {
                        requestWriteSettings();
                    } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        if (AdConfig.currentFile.exists()) {
                            Toast.makeText(activity, "Changed default notification sound", Toast.LENGTH_SHORT).show();
                            MediaScannerConnection.scanFile(activity, new String[]{AdConfig.currentFile.getAbsolutePath()}, null, new NotificationScanListener(SongAdapter.this));
                        }
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1123);
                    }
                }
            });
            try {
                songViewHolder.settingsButton.setOnClickListener(new ExpandClickListener(songViewHolder, position, items));
                return;
            } catch (Exception e) {
                e.getMessage();
                return;
            }
        } else {
            // Bind for banner rows: a view can have only one parent, so old children are cleared
            // and the AdView is detached from any earlier frame before it is added; errors are
            // swallowed.
            try {
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                AdView adView = (AdView) items.get(position);
                ViewGroup viewGroup = (ViewGroup) adViewHolder.itemView;
                if (viewGroup.getChildCount() > 0) {
                    viewGroup.removeAllViews();
                }
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                viewGroup.addView(adView);
            } catch (Exception e) {
            }
        }
    }

    public final boolean canWriteSettings() {
        // False below API 23 as well as when the user has not granted the permission.
        return Build.VERSION.SDK_INT >= 23 && Settings.System.canWrite(activity);
    }

    /**
     * Opens the system screen for this package; nothing waits for the result, so the user taps the
     * button again after granting.
     */
    public final void requestWriteSettings() {
        if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }

    public void saveFavorites(List<FavoriteRingtone> list, String key) {
        // The whole list is written as JSON under the key; apply saves in the background and bind
        // reads AddFavorite back.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        edit.putString(key, new Gson().toJson(list));
        edit.apply();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any non-zero type, which getItemViewType gives at multiples of 8, gets an empty banner
        // frame.
        if (viewType != 0) {
            return new AdViewHolder(NativeAdHelper.inflate(viewGroup, R.layout.view_google_banner, viewGroup, false));
        }
        return new SongViewHolder(NativeAdHelper.inflate(viewGroup, R.layout.item_sub_category, viewGroup, false));
    }
}
