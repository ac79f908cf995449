/*
 * Turns a stretch of text into a link that opens the privacy-policy web page through a plain
 * ACTION_VIEW intent started from the held Permission screen.
 */
package app.ringtone.common;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.Permission;

public class PermissionPrivacyPolicySpan extends ClickableSpan {
    public final Permission permission;


    public PermissionPrivacyPolicySpan(Permission permission) {
        this.permission = permission;
    }

    @Override
    public void onClick(View widget) {

        // Catches, for example, ActivityNotFoundException when no installed app handles web links,
        // so the tap logs the error instead of crashing the screen.
        try {
            permission.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy"))
            );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }
}
