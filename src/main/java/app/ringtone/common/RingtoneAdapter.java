/*
 * Backs MyWorkActivity's list of saved songs. Each entry of one shared list is a SongItem, a
 * NativeAd, or an Integer placeholder that shows a shimmer until MyWorkNativeAdLoadedListener
 * swaps in an ad. Song rows drive one static MediaPlayer through playingPosition and
 * selectedPosition, and play, delete and expand clicks end in a rebind that redraws icons and
 * panels from those fields. The arrow click stores the row's file in AppState.selectedFile, which
 * the set buttons act on. Setting a default sound needs the write-settings grant, then storage
 * read access, then a media scan whose listener writes the Uri.
 */
package app.ringtone.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.wallpaper.AppState;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.ChooseContactActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MyWorkActivity;

/**
 * Keeps no per-row view state beyond the position fields below; every bind rebuilds a row from
 * items and those fields.
 */
public class RingtoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used as the Context for toasts, starting activities, file scans and system settings writes;
     * the scan listeners read it back from this field.
     */
    public Activity activity;
    /**
     * Mixed row list whose element types decide the view type; any element that is neither a
     * NativeAd nor an Integer is treated as a song and cast to SongItem.
     */
    public ArrayList<Object> items;
    /**
     * Overwritten by every song bind and every play click, so it holds the last path touched, not
     * necessarily the one playing.
     */
    public String songPath;
    /**
     * Scratch value from 0 to 5 that picks the play or pause drawable colour; each bind rewrites
     * it.
     */
    public int backgroundIndex;
    /**
     * Row whose song is playing, or -1 when nothing is; share and delete reset it to -1 after
     * stopping playback.
     */
    public int playingPosition = -1;
    /**
     * Static, so every adapter instance shares one player. It is null after the playing row is
     * tapped again, and it is stopped but not released after a share or delete.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Row whose more-options panel is open. Only one row can be open at a time, because expanding
     * rebinds every row against this value.
     */
    public int expandedPosition = -1;
    /**
     * Last position whose play button was pressed, -1 before any press. While it is -1, every song
     * bind releases the player and creates and prepares a fresh one.
     */
    public int selectedPosition = -1;
    /**
     * Last SongItem bound; like songPath, it follows bind order, not the playing row.
     */
    public SongItem currentItem;

    /**
     * The listener argument is not stored. The caller's list is kept itself rather than copied, so
     * later edits to it show here after a notify call.
     */
    public RingtoneAdapter(MyWorkActivity activity, ArrayList<Object> itemList, RingtoneItemListener listener) {
        this.activity = activity;
        this.items = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        switch (viewType) {
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_native_banner_workadapter, parent, false);
                vh = new NativeAdViewHolder(v);
                break;
            case 4:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_native_load, parent, false);
                vh = new ShimmerViewHolder(v);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mywork_ringtone, parent, false);
                vh = new SongViewHolder(v);
                break;
        }
        return vh;
    }

    // 1: native ad, 4: ad placeholder, 3: song
    @Override
    public int getItemViewType(int i) {
        // Tested in this order; anything else becomes a song row.
        if (items.get(i) instanceof NativeAd) return 1;
        if (items.get(i) instanceof Integer) return 4;
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1: {
                NativeAd nativeAd = (NativeAd) items.get(position);
                NativeAdView adView = ((NativeAdViewHolder) holder).adView;
                MediaView mediaView = adView.findViewById(R.id.ad_media);
                // Each asset view is registered with the NativeAdView and filled before
                // setNativeAd runs last, the order the Mobile Ads SDK needs to attach click and
                // impression tracking to these views.
                adView.setMediaView(mediaView);
                if (adView.getMediaView() != null) mediaView.setMediaContent(nativeAd.getMediaContent());
                mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                TextView h = adView.findViewById(R.id.ad_headline);
                TextView b = adView.findViewById(R.id.ad_body);
                Button c = adView.findViewById(R.id.ad_call_to_action);
                adView.setHeadlineView(h);
                adView.setBodyView(b);
                adView.setCallToActionView(c);
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                adView.setNativeAd(nativeAd);
                break;
            }
            case 4: {
                Integer adObject = (Integer) items.get(position);
                ShimmerViewHolder shimmerViewHolder = (ShimmerViewHolder) holder;
                // The shimmer stays until MyWorkNativeAdLoadedListener swaps this placeholder for an
                // ad.
                shimmerViewHolder.shimmerContainer.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                SongViewHolder songViewHolder = (SongViewHolder) holder;
                // Song rows also refresh the adapter-wide currentItem and songPath, so those track
                // the last row bound.
                currentItem = (SongItem) items.get(position);
                songPath = currentItem.songPath;
                songViewHolder.songName.setText(currentItem.songTitle);

                // Each bind here releases the static player and replaces it with a new prepared one.
                // A prepare failure is only logged.
                if (selectedPosition == -1) {
                    try {
                        if (mediaPlayer != null) mediaPlayer.release();
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(songPath);
                        mediaPlayer.prepare();
                        String.valueOf(mediaPlayer.getDuration());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The colour cycles by list position, which counts ad and placeholder rows.
                // Position 8 gives 8 % 6 = 2 and the play_33 drawable; position 12 wraps back to
                // play_11.
                backgroundIndex = position % 6;
                if (backgroundIndex == 0)
                    songViewHolder.playButton.setBackgroundResource(R.drawable.play_11);
                else if (backgroundIndex == 1) songViewHolder.playButton.setBackgroundResource(R.drawable.play_22);
                else if (backgroundIndex == 2) songViewHolder.playButton.setBackgroundResource(R.drawable.play_33);
                else if (backgroundIndex == 3) songViewHolder.playButton.setBackgroundResource(R.drawable.play_44);
                else if (backgroundIndex == 4) songViewHolder.playButton.setBackgroundResource(R.drawable.play_55);
                else if (backgroundIndex == 5) songViewHolder.playButton.setBackgroundResource(R.drawable.play_66);

                // The panel follows expandedPosition on every bind, so a row collapsed only by its
                // arrow reopens on the next full rebind.
                if (position == expandedPosition) {
                    songViewHolder.moreLayout.setVisibility(View.VISIBLE);
                    songViewHolder.upArrow.setBackgroundResource(R.drawable.up);
                } else {
                    songViewHolder.moreLayout.setVisibility(View.GONE);
                }

                // Only the selected row gets a state icon: the pause drawable while the player is
                // playing, otherwise the play drawable. Both use the row's colour, because
                // selectedPosition equals position here.
                if (position == selectedPosition && mediaPlayer != null) {
                    if (!mediaPlayer.isPlaying()) {
                        backgroundIndex = selectedPosition % 6;
                        if (backgroundIndex == 0)
                            songViewHolder.playButton.setBackgroundResource(R.drawable.play_11);
                        else if (backgroundIndex == 1) songViewHolder.playButton.setBackgroundResource(R.drawable.play_22);
                        else if (backgroundIndex == 2) songViewHolder.playButton.setBackgroundResource(R.drawable.play_33);
                        else if (backgroundIndex == 3) songViewHolder.playButton.setBackgroundResource(R.drawable.play_44);
                        else if (backgroundIndex == 4) songViewHolder.playButton.setBackgroundResource(R.drawable.play_55);
                        else if (backgroundIndex == 5) songViewHolder.playButton.setBackgroundResource(R.drawable.play_66);
                    } else {
                        backgroundIndex = selectedPosition % 6;
                        if (backgroundIndex == 0)
                            songViewHolder.playButton.setBackgroundResource(R.drawable.pause_11);
                        else if (backgroundIndex == 1) songViewHolder.playButton.setBackgroundResource(R.drawable.pause_22);
                        else if (backgroundIndex == 2) songViewHolder.playButton.setBackgroundResource(R.drawable.pause_33);
                        else if (backgroundIndex == 3) songViewHolder.playButton.setBackgroundResource(R.drawable.pause_44);
                        else if (backgroundIndex == 4) songViewHolder.playButton.setBackgroundResource(R.drawable.pause_55);
                        else if (backgroundIndex == 5) songViewHolder.playButton.setBackgroundResource(R.drawable.pause_66);
                    }
                }

                // Sharing scans the row's file first; ShareScanListener builds the send intent
                // once the scanner returns the file's Uri.
                songViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mediaPlayer == null) {
                            SongItem item = (SongItem) items.get(position);
                            MediaScannerConnection.scanFile(
                                    activity,
                                    new String[]{item.songPath},
                                    null,
                                    new ShareScanListener(RingtoneAdapter.this, activity));
                        } else {
                            // A live player is stopped, not released, and playingPosition is
                            // cleared, so the next play tap takes the fresh-player branch.
                            SongItem item = (SongItem) items.get(position);
                            songViewHolder.playButton.setImageResource(R.drawable.play1);
                            mediaPlayer.stop();
                            playingPosition = -1;
                            MediaScannerConnection.scanFile(
                                    activity,
                                    new String[]{item.songPath},
                                    null,
                                    new ShareScanListener(RingtoneAdapter.this, activity));
                        }
                    }
                });

                // Deleting removes the file from storage when it exists and the row from items,
                // then rebinds. If one item remains in the list, MyWorkActivity's static
                // emptyImage is shown.
                songViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mediaPlayer == null) {
                            SongItem item = (SongItem) items.get(position);
                            File file = new File(item.songPath);
                            if (file.exists()) file.delete();
                            items.remove(position);
                            if (items.size() == 1) MyWorkActivity.emptyImage.setVisibility(View.VISIBLE);
                            notifyDataSetChanged();
                            Toast.makeText(activity, "Song is Remove...", Toast.LENGTH_LONG).show();
                            items.size();
                        } else {
                            // Playback stops before the file is removed; the stopped player stays
                            // referenced until a later play tap releases it.
                            mediaPlayer.stop();
                            playingPosition = -1;
                            songViewHolder.playButton.setImageResource(R.drawable.play1);
                            SongItem item = (SongItem) items.get(position);
                            File file = new File(item.songPath);
                            if (file.exists()) file.delete();
                            items.remove(position);
                            if (items.size() == 1) MyWorkActivity.emptyImage.setVisibility(View.VISIBLE);
                            notifyDataSetChanged();
                            Toast.makeText(activity, "Song is Remove...", Toast.LENGTH_LONG).show();
                            items.size();
                        }
                    }
                });

                // Toggles playback in three cases keyed on playingPosition. Tapping the playing
                // row stops it and frees the player. With nothing playing, a new player starts.
                // With another row playing, its player is released and replaced. For example, with
                // row 2 playing, tapping row 5 takes the last branch and leaves playingPosition at
                // 5.
                songViewHolder.playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SongItem item = (SongItem) items.get(position);
                        songPath = item.songPath;
                        if (songPath != null) {
                            // Set before branching so the rebind draws the state icon on this row;
                            // once it is not -1, binds stop recreating the player.
                            selectedPosition = position;
                            if (playingPosition == position) {
                                playingPosition = -1;
                                mediaPlayer.pause();
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                                notifyDataSetChanged();
                            } else if (playingPosition == -1) {
                                // Releases any player left by a bind, a share, a delete or a
                                // failed start before making a new one.
                                if (mediaPlayer != null) mediaPlayer.release();
                                mediaPlayer = new MediaPlayer();
                                playingPosition = position;
                                try {
                                    Uri audioUri = Uri.parse(songPath);
                                    mediaPlayer.setDataSource(activity, audioUri);
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                    notifyDataSetChanged();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    playingPosition = -1;
                                }
                            } else {
                                playingPosition = position;
                                mediaPlayer.pause();
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                                // Refers to the same static field as mediaPlayer; the qualifier
                                // changes nothing.
                                RingtoneAdapter.this.mediaPlayer = new MediaPlayer();
                                try {
                                    Uri audioUri = Uri.parse(songPath);
                                    mediaPlayer.setDataSource(activity, audioUri);
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                    notifyDataSetChanged();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    playingPosition = -1;
                                }
                            }
                        }
                    }
                });

                // The arrow records this row's file in the global AppState.selectedFile, which
                // every set button below reads, so those buttons act on the last row whose arrow
                // was tapped.
                songViewHolder.upArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SongItem item = (SongItem) items.get(position);
                        AppState.selectedFile = new File(item.songPath);
                        // Collapsing hides only this row's panel and leaves expandedPosition set.
                        // Expanding moves expandedPosition here and rebinds all rows, which closes
                        // any other open panel.
                        if (songViewHolder.moreLayout.getVisibility() == View.VISIBLE) {
                            songViewHolder.moreLayout.setVisibility(View.GONE);
                            songViewHolder.upArrow.setBackgroundResource(R.drawable.down);
                        } else {
                            expandedPosition = position;
                            int size = items.size();
                            notifyItemRangeChanged(0, size);
                        }
                    }
                });

                // Checks run in order. Without the write-settings grant, the system settings
                // screen opens and nothing else happens. With that grant and storage read access,
                // the file is scanned. Otherwise, read access is requested with code 1123, unless
                // a rationale should be shown, in which case the tap does nothing.
                songViewHolder.setRingtoneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!hasWriteSettingsPermission()) {
                            openWriteSettings();
                        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == 0) {
                            // The toast shows before the scan finishes; the default changes later,
                            // in RingtoneScanListener.
                            Toast toast = Toast.makeText(activity, "Changed default ringtone", Toast.LENGTH_SHORT);
                            toast.show();
                            if (AppState.selectedFile.getAbsolutePath() != null) {
                                MediaScannerConnection.scanFile(activity, new String[] {
                                        AppState.selectedFile.getAbsolutePath() },
                                        null, new RingtoneScanListener(RingtoneAdapter.this));
                            }
                        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1123);
                        }
                    }
                });

                // Uses the same permission order as the ringtone button and ends in
                // AlarmScanListener.
                songViewHolder.setAlarmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!hasWriteSettingsPermission()) {
                            openWriteSettings();
                        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == 0) {
                            Toast toast = Toast.makeText(activity, "Changed default Alarm sound", Toast.LENGTH_SHORT);
                            toast.show();
                            if (AppState.selectedFile.getAbsolutePath() != null) {
                                MediaScannerConnection.scanFile(activity, new String[] {
                                        AppState.selectedFile.getAbsolutePath() },
                                        null, new AlarmScanListener(RingtoneAdapter.this));
                            }
                        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1123);
                        }
                    }
                });

                // Needs no settings permission. After clearing AdConfig.adShowing, it opens the
                // contact picker with the selected file's absolute path in the FILE_NAME extra.
                songViewHolder.setContactButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppState.selectedFile.exists()) {
                            AdConfig.adShowing = false;
                            Intent intent = new Intent(activity, ChooseContactActivity.class);
                            intent.putExtra("FILE_NAME", AppState.selectedFile.getAbsolutePath());
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(activity, R.string.default_notification_success_message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Uses the same permission order as the ringtone button and ends in
                // NotificationScanListener.
                songViewHolder.setNotificationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!hasWriteSettingsPermission()) {
                            openWriteSettings();
                        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == 0) {
                            Toast toast = Toast.makeText(activity, "Changed default notification sound", Toast.LENGTH_SHORT);
                            toast.show();
                            if (AppState.selectedFile.getAbsolutePath() != null) {
                                MediaScannerConnection.scanFile(activity, new String[] {
                                        AppState.selectedFile.getAbsolutePath() },
                                        null, new NotificationScanListener(RingtoneAdapter.this));
                            }
                        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1123);
                        }
                    }
                });

                break;
            }
        }
    }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public long getItemId(int index) {
        return index;
    }

    /**
     * WRITE_SETTINGS needs user approval from API 23 (M); below that it is granted at install, so
     * this returns true.
     */
    public final boolean hasWriteSettingsPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity);
    }

    /**
     * Opens this app's page in the write-settings screen. It does nothing below API 23, where
     * hasWriteSettingsPermission already returns true, so callers never reach it there.
     */
    public final void openWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }

    /**
     * Looks up the row's child views once, when the row is inflated; recycled rows reuse them, and
     * bind only rewires listeners.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {
        public ImageView playButton;
        public TextView songName;
        public LinearLayout deleteButton, shareButton, moreLayout,
                setRingtoneButton, setAlarmButton, setNotificationButton, setContactButton;
        public ImageView upArrow;

        public SongViewHolder(View itemView) {
            super(itemView);
            playButton = itemView.findViewById(R.id.play);
            songName = itemView.findViewById(R.id.song_name);
            deleteButton = itemView.findViewById(R.id.delete);
            shareButton = itemView.findViewById(R.id.share);
            moreLayout = itemView.findViewById(R.id.morebtn);
            upArrow = itemView.findViewById(R.id.up);
            LinearLayout ll = itemView.findViewById(R.id.lay_set);
            setRingtoneButton = itemView.findViewById(R.id.set_ringtone);
            setAlarmButton = itemView.findViewById(R.id.set_alram);
            setNotificationButton = itemView.findViewById(R.id.set_notifcation);
            setContactButton = itemView.findViewById(R.id.set_contacts);
        }
    }

    /**
     * Holds the NativeAdView that bind fills for type 1 rows.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public NativeAdView adView;
        public NativeAdViewHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.native_banner_view);
        }
    }

    /**
     * Type 4 placeholder row; bind only makes its shimmer container visible.
     */
    public static class ShimmerViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout shimmerContainer;
        public ShimmerViewHolder(View itemView) {
            super(itemView);
            shimmerContainer = itemView.findViewById(R.id.shimmer_view_container);
        }
    }

    /**
     * Has no methods; the constructor takes one but does not keep it.
     */
    public interface RingtoneItemListener {}
}
