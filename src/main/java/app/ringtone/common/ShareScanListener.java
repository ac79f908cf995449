package app.ringtone.common;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Shares a saved song once the media scan has produced a Uri for it.
 */
public class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Context context;
    /**
     * The adapter argument is not stored; only the context is needed to start the share.
     */
    public ShareScanListener(RingtoneAdapter a, Context c) { context = c; }
    @Override
    public void onScanCompleted(String s, Uri u) {
        // The read grant lets the receiving app read the
        // shared Uri. The text extra is sent alongside the audio.
        Intent i = new Intent().setAction("android.intent.action.SEND")
                .putExtra("android.intent.extra.STREAM", u)
                .putExtra("android.intent.extra.TEXT",
                        "Cut the best part of your song to save it as your Ringtone using this app : http://share.example/app")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setType("audio/*");
        context.startActivity(i);
    }
}
