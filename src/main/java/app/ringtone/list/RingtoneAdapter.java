/*
 * Binds a list of FavoriteRingtone entries to RecyclerView rows, showing each title and its
 * imageUrl field. Icons depend on whether the song's mp3 exists under
 * Downloads/myringtone/download/. Taps are routed to separate listener classes that get the
 * adapter itself. They read and write its public state (expandedPosition, playingPosition,
 * selectedUrl, selectedName and the static mediaPlayer) and then ask it to rebind. DownloadTask
 * writes a song into that folder under its title, so later binds find the file and switch the
 * row's icon.
 */
package app.ringtone.list;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.ringtone.common.AdConfig;
import app.ringtone.common.VariablePrefs;
import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class RingtoneAdapter extends RecyclerView.Adapter {
    /**
     * Static, so one player is shared by every adapter instance; binding only asks whether it is
     * playing, to choose a pause or play icon for playingPosition.
     */
    public static MediaPlayer mediaPlayer = null;
    public Activity activity;
    /**
     * Scratch value rewritten on every bind; position % 6 picks one of six colour variants of the
     * play and pause icons.
     */
    public int colorIndex;
    public VariablePrefs prefs;
    /**
     * Row whose options panel is open, or -1 for none; being a single int, at most one row is
     * expanded at a time.
     */
    public int expandedPosition = -1;
    public OnDownloadRequestListener downloadListener;
    public int lastPosition = -1;
    /**
     * Row treated as the current track, or -1; only that row's icon reflects mediaPlayer's playing
     * state.
     */
    public int playingPosition = -1;
    /**
     * Set together with selectedUrl by DownloadClickListener from the tapped row before it acts,
     * for the option listeners to use.
     */
    public String selectedName;
    public String selectedUrl;
    public List<FavoriteRingtone> songs;

    /**
     * Called by DownloadClickListener with the tapped view, its position and the song list when
     * that song's file is not yet on disk.
     */
    public interface OnDownloadRequestListener {
        void onItemClick(View view, int position, List<FavoriteRingtone> songs);
    }

    /**
     * Holds one row's views, looked up once when the row is inflated so each bind only sets their
     * contents and listeners.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {
        // Outer adapter, reached from DownloadClickListener
        public final RingtoneAdapter adapter = RingtoneAdapter.this;
        public TextView durationText;
        public ImageView favoriteButton;
        public LinearLayout alarmButton;
        public LinearLayout contactsButton;
        public LinearLayout moreLayout;
        public TextView nameText;
        public LinearLayout nameLayout;
        public LinearLayout notificationButton;
        public ImageView playButton;
        public LinearLayout ringtoneButton;
        public ImageView settingsButton;



        public SongViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.song_name);
            this.favoriteButton = (ImageView) itemView.findViewById(R.id.favo);
            this.playButton = (ImageView) itemView.findViewById(R.id.play);
            this.settingsButton = (ImageView) itemView.findViewById(R.id.lay_set);
            this.nameLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_name);
            this.durationText = (TextView) itemView.findViewById(R.id.song_duration);


            // The options panel and its four action buttons; the panel's visibility is driven by
            // expandedPosition on bind and toggled by DownloadClickListener.
            this.moreLayout = (LinearLayout) itemView.findViewById(R.id.morebtn);
            this.ringtoneButton = (LinearLayout) itemView.findViewById(R.id.set_ringtone);
            this.alarmButton = (LinearLayout) itemView.findViewById(R.id.set_alram);
            this.notificationButton = (LinearLayout) itemView.findViewById(R.id.set_notifcation);
            this.contactsButton = (LinearLayout) itemView.findViewById(R.id.set_contacts);
        }
    }

    /**
     * Takes String[] params and downloads the first one, a URL, to disk under the second, the
     * song title, as the rows look for it. The constructor argument is ignored.
     */
    public class DownloadTask extends AsyncTask {
        /**
         * Created in onPreExecute and not cancelable, so the user cannot dismiss it while the
         * download runs.
         */
        public ProgressDialog progressDialog;
        /**
         * Stays null until the connection has opened, which is how the failure path tells whether
         * a partial file may exist.
         */
        public String fileName;
        public String saveDirectory;

        public DownloadTask(FavoriteRemoveListener favoriteRemoveListener) {
        }

        /**
         * Runs on the UI thread before doInBackground; the horizontal dialog starts at 0 and is
         * advanced by onProgressUpdate.
         */
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(RingtoneAdapter.this.activity);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        /**
         * Opens one connection to read the content length, then reads the body through a second
         * stream from url.openStream, copying it in 1024-byte chunks.
         */
        public Object doInBackground(Object[] aurl) {
            String[] urls = (String[]) aurl;
            try {
                URL url = new URL(urls[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                int lenghtOfFile = connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date());
                // getName keeps only the last path segment of the title, so a title of "a/b" saves
                // as "b.mp3".
                this.fileName = new File(urls[1]).getName() + ".mp3";
                this.saveDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + "myringtone/download/";
                File f = new File(this.saveDirectory);
                if (!f.exists()) {
                    f.mkdirs();
                }
                // Set before writing, so onPostExecute checks this exact path to confirm the file
                // exists.
                AdConfig.downloadedFile = new File(this.saveDirectory + this.fileName);
                OutputStream output = new FileOutputStream(this.saveDirectory + this.fileName);
                byte[] data = new byte[1024];
                long total = 0;
                while (true) {
                    int count = input.read(data);
                    if (count == -1) {
                        break;
                    }
                    total += (long) count;
                    // The total is multiplied before it is divided, and as a long, so the
                    // percentage neither truncates to 0 nor overflows int. For example, 512 of
                    // 2048 bytes gives 25. In int, 100 * total would overflow past 21,474,836
                    // bytes.
                    // An unknown length (-1) gives no percent.
                    if (lenghtOfFile > 0)
                        publishProgress(new String[]{"" + ((int) ((100 * total) / ((long) lenghtOfFile)))});
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Downloaded at: ");
                stringBuilder.append(this.saveDirectory);
                stringBuilder.append(this.fileName);
                return stringBuilder.toString();
            } catch (Exception e2) {
                e2.getMessage();
                if (this.fileName != null) {
                    new File(this.saveDirectory + this.fileName).delete();
                }
                return "Something went wrong";
            }
        }

        /**
         * Runs on the UI thread; values[0] is the percentage string published in doInBackground,
         * for example "25".
         */
        public void onProgressUpdate(Object[] progress) {
            String[] values = (String[]) progress;
            this.progressDialog.setProgress(Integer.parseInt(values[0]));
        }

        /**
         * Dismisses the dialog, rebinds every row so download icons match the disk, and shows a
         * toast when the task failed or no file was written; exceptions are swallowed.
         */
        public void onPostExecute(Object result) {
            try {
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                RingtoneAdapter.this.notifyDataSetChanged();
                if ("Something went wrong".equals(result) || !AdConfig.downloadedFile.exists()) {
                    if (this.progressDialog != null) {
                        this.progressDialog.dismiss();
                    }
                    Toast.makeText(RingtoneAdapter.this.activity, "Can't Download Song", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception content) {
                content.getMessage();
            }
        }
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show up after a notify call.
     */
    public RingtoneAdapter(Activity activity, List<FavoriteRingtone> songs, OnDownloadRequestListener downloadListener) {
        this.activity = activity;
        this.songs = songs;
        this.downloadListener = downloadListener;
    }

    /**
     * A null or empty list yields 0 rows, so binding never reads from a null list.
     */
    public int getItemCount() {
        List<FavoriteRingtone> list = this.songs;
        return (list == null || list.size() <= 0) ? 0 : this.songs.size();
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Each position gets its own view type, so RecyclerView pools holders per type and reuses a
     * holder only for the same position.
     */
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The second argument is the view type, here equal to the row position; it is ignored and
     * every row inflates item_featured.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_featured, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongViewHolder holder2 = (SongViewHolder) holder;
        holder2.nameText.setText(this.songs.get(position).title);
        holder2.durationText.setText(this.songs.get(position).imageUrl);


        // A new VariablePrefs is built on each bind and kept in the shared field.
        prefs = new VariablePrefs(activity);
        // Same Downloads/myringtone/download/<title>.mp3 path as DownloadClickListener; an
        // existing file switches the settings icon to the down arrow.
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "myringtone/download/",this.songs.get(position).title+".mp3");
        String filepath = f.getAbsolutePath();
        if (!f.exists()) {
            holder2.settingsButton.setBackgroundResource(R.drawable.more1);
        } else {
            holder2.settingsButton.setBackgroundResource(R.drawable.down);
        }

        // For example, row 8 gives 8 % 6 = 2 and so the play_33 icon; the six checks are exclusive
        // because colorIndex holds one value.
        this.colorIndex = position % 6;
        if (this.colorIndex == 0) {
            holder2.playButton.setBackgroundResource(R.drawable.play_11);
        }
        if (this.colorIndex == 1) {
            holder2.playButton.setBackgroundResource(R.drawable.play_22);
        }
        if (this.colorIndex == 2) {
            holder2.playButton.setBackgroundResource(R.drawable.play_33);
        }
        if (this.colorIndex == 3) {
            holder2.playButton.setBackgroundResource(R.drawable.play_44);
        }
        if (this.colorIndex == 4) {
            holder2.playButton.setBackgroundResource(R.drawable.play_55);
        }
        if (this.colorIndex == 5) {
            holder2.playButton.setBackgroundResource(R.drawable.play_66);
        }
        // Checked after the download icon is set, so an expanded row always shows the up arrow
        // whatever its file state.
        if (position == this.expandedPosition) {
            holder2.moreLayout.setVisibility(View.VISIBLE);
            holder2.settingsButton.setBackgroundResource(R.drawable.up);

        } else {
            holder2.moreLayout.setVisibility(View.GONE);
        }
        // Only the playing row is redrawn here; a paused player puts back the play icon of the
        // same colour, since playingPosition equals position inside this branch.
        if (position == this.playingPosition && mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                this.colorIndex = this.playingPosition % 6;
                if (this.colorIndex == 0) {
                    holder2.playButton.setBackgroundResource(R.drawable.pause_11);

                }
                if (this.colorIndex == 1) {
                    holder2.playButton.setBackgroundResource(R.drawable.pause_22);
                }
                if (this.colorIndex == 2) {
                    holder2.playButton.setBackgroundResource(R.drawable.pause_33);
                }
                if (this.colorIndex == 3) {
                    holder2.playButton.setBackgroundResource(R.drawable.pause_44);
                }
                if (this.colorIndex == 4) {
                    holder2.playButton.setBackgroundResource(R.drawable.pause_55);
                }
                if (this.colorIndex == 5) {
                    holder2.playButton.setBackgroundResource(R.drawable.pause_66);
                }

            } else {
                this.colorIndex = this.playingPosition % 6;
                if (this.colorIndex == 0) {
                    holder2.playButton.setBackgroundResource(R.drawable.play_11);

                }
                if (this.colorIndex == 1) {
                    holder2.playButton.setBackgroundResource(R.drawable.play_22);
                }
                if (this.colorIndex == 2) {
                    holder2.playButton.setBackgroundResource(R.drawable.play_33);
                }
                if (this.colorIndex == 3) {
                    holder2.playButton.setBackgroundResource(R.drawable.play_44);
                }
                if (this.colorIndex == 4) {
                    holder2.playButton.setBackgroundResource(R.drawable.play_55);
                }
                if (this.colorIndex == 5) {
                    holder2.playButton.setBackgroundResource(R.drawable.play_66);
                }
            }
        }
        // Listeners are rebuilt on every bind so each one captures this row's current position.
        holder2.favoriteButton.setOnClickListener(new FavoriteRemoveListener(this,position));

        holder2.nameLayout.setOnClickListener(new RingtonePlayClickListener(this,position, holder2));

        // მთავარი ღილაკი ფუნქცირა
        holder2.playButton.setOnClickListener(new RingtoneItemClickListener(this,position,holder2));


        // The option listeners get only the adapter and act on selectedUrl and selectedName rather
        // than a position.
        holder2.ringtoneButton.setOnClickListener(new SetRingtoneClickListener(this));

        holder2.alarmButton.setOnClickListener(new SetAlarmClickListener(this));

        holder2.contactsButton.setOnClickListener(new InterstitialRingtoneClickListener(this));

        holder2.notificationButton.setOnClickListener(new SetNotificationClickListener(this));

        // The listener captures the holder as well, so its click can reach the adapter and toggle
        // this row's panel.
        try {
            holder2.settingsButton.setOnClickListener(new DownloadClickListener(holder2, position, this.songs));

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Returns false below API 23, where the short-circuit keeps Settings.System.canWrite, which
     * exists from API 23, from being called.
     */
    public final boolean hasWriteSettingsPermission() {
        int i = Build.VERSION.SDK_INT;
        return i >= 23 && Settings.System.canWrite(this.activity);
    }

    /**
     * Opens the system screen for this app's modify-system-settings permission, using a
     * "package:<name>" URI; below API 23 it does nothing.
     */
    public final void openWriteSettings() {
        if (Build.VERSION.SDK_INT >= 23) {
            Intent i = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("package:");
            stringBuilder.append(this.activity.getPackageName());
            i.setData(Uri.parse(stringBuilder.toString()));
            this.activity.startActivity(i);
        }
    }
}
