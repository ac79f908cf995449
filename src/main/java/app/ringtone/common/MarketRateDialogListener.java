package app.ringtone.common;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;

public class MarketRateDialogListener implements View.OnClickListener {
    public final MainActivity mainActivity;
    public final Dialog dialog;

    public MarketRateDialogListener(MainActivity mainActivity, Dialog dialog) {
        this.mainActivity = mainActivity;
        this.dialog = dialog;
    }

    /**
     * Opens this package's store page (its web page where no store app is installed), then cancels
     * the dialog. Cancel also runs any cancel listener set on the dialog.
     */
    @Override
    public void onClick(View view) {
        try {
            mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mainActivity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mainActivity.getPackageName())));
        }
        dialog.cancel();
    }
}
