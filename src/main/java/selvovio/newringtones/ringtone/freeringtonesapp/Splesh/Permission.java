/*
 * Asks for the app's storage, contacts, audio and network-state permissions and, while consent is
 * unrecorded, shows a privacy-policy dialog. Tapping the privacy button hands the six permissions
 * to the Permissions library, with PermissionProceeder as the result handler. onCreate shows the
 * dialog whenever the Privacy flag in the privacy_policy preferences is unset, and gives its two
 * buttons listeners built from this activity and the dialog.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.Splesh;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nabinbhandari.android.permissions.Permissions;

import app.ringtone.common.AllowClickListener;
import app.ringtone.common.NotNowClickListener;
import app.ringtone.common.PermissionPrivacyPolicySpan;
import app.ringtone.common.PermissionProceeder;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class Permission extends AppCompatActivity {
    public TextView privacyText;
    public TextView privacyButton;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor sharedPreferencesEditor;

    @Override
    public void onBackPressed() {
        // Back opens ExitActivity rather than finishing, so this screen stays beneath it.
        startActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        TextView textView = (TextView) findViewById(R.id.privacy_button);
        this.privacyButton = textView;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Permission permission = Permission.this;
                String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
                        "android.permission.RECORD_AUDIO", "android.permission.ACCESS_NETWORK_STATE"};
                Permissions.Options options = new Permissions.Options();
                options.setRationaleDialogTitle("Info");
                options.setSettingsDialogTitle("Warning");
                // The library checks all six permissions together and reports the outcome to a
                // PermissionProceeder built with this activity.
                Permissions.check(permission, permissions, "Please provide location permission so that you can ...", options,
                        new PermissionProceeder(permission));
            }
        });
        this.sharedPreferences = getSharedPreferences("privacy_policy", 0);
        this.sharedPreferencesEditor = this.sharedPreferences.edit();
        // The flag defaults to false, so the dialog appears until something sets Privacy to true;
        // cancelling the dialog with back does not change the flag here.
        if (!this.sharedPreferences.getBoolean("Privacy", false)) {
            Dialog dialog = new Dialog(this, R.style.full_screen_dialog1);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.privacy_layout);
            RelativeLayout rack1 = (RelativeLayout) dialog.findViewById(R.id.allow);
            RelativeLayout rack2 = (RelativeLayout) dialog.findViewById(R.id.notnow);
            rack1.setOnClickListener(new AllowClickListener(this, dialog));
            rack2.setOnClickListener(new NotNowClickListener(this, dialog));
            this.privacyText = (TextView) dialog.findViewById(R.id.txt1);
            SpannableStringBuilder ssb = new SpannableStringBuilder("Welcome to Ringtone Maker! In order to protect your personal rights and interests, please carefully read all terms and condition ");
            ssb.append((CharSequence) "\"Privacy Policy\"");
            // The appended quoted Privacy Policy text is 16 characters including both quote marks,
            // so length()-16 to length() covers exactly that text for both the policy span and the
            // colour span.
            ssb.setSpan(new PermissionPrivacyPolicySpan(this), ssb.length() - 16, ssb.length() - 0, 0);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorHower1)), ssb.length() - 16, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod makes the TextView pass taps on to clickable spans, which a
            // TextView does not do by default.
            this.privacyText.setMovementMethod(LinkMovementMethod.getInstance());
            this.privacyText.setText(ssb, TextView.BufferType.SPANNABLE);
            dialog.show();
        }
    }
}
