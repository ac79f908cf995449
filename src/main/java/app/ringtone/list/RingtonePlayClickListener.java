/*
 * Handles a row's play button. If the shared player exists, it is stopped and this row's icon is
 * reset to play. In both cases the row's URL is stored in AdConfig.selectedUrl.
 */
package app.ringtone.list;

import android.media.MediaPlayer;
import android.view.View;

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class RingtonePlayClickListener implements View.OnClickListener {
    public final RingtoneAdapter adapter;
    public final int position;
    public final RingtoneAdapter.SongViewHolder holder;

    public RingtonePlayClickListener(RingtoneAdapter adapter, int position, RingtoneAdapter.SongViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        MediaPlayer mediaPlayer = RingtoneAdapter.mediaPlayer;
        if (mediaPlayer == null) {
            AdConfig.selectedUrl = adapter.songs.get(position).url;
        } else {
            // The player is stopped but not released or set to null, and the adapter's
            // lastPosition is left unchanged.
            mediaPlayer.stop();
            holder.playButton.setImageResource(R.drawable.play1);
            AdConfig.selectedUrl = adapter.songs.get(position).url;
        }
    }
}
