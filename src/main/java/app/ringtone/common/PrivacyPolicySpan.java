/*
 * Clickable text span that opens the privacy policy page from MainActivity in whatever app handles
 * web links.
 */
package app.ringtone.common;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;

public class PrivacyPolicySpan extends ClickableSpan {
    public final MainActivity mainActivity;

    public PrivacyPolicySpan(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View widget) {
        // Any launch failure, such as having no browser installed, is caught and printed, so the
        // tap does not crash MainActivity.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.example/view/privacy-policy"));
            mainActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
