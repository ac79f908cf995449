/*
 * Drives the screen that the splash opens when no permission is granted, checking its privacy
 * dialog, its permission request and the back-to-exit flow under Robolectric. Each test starts
 * with permissionScreen, which launches the app and opens that screen. The dialog tests take the
 * latest shown dialog, click its allow or not-now views, and check the stored consent flag and
 * AdConfig.showPrivacy. The request test follows the button into PermissionsActivity, grants
 * everything and expects Home to start. The back test goes from Permission to the exit dialog and
 * back, then from Home to the exit dialog and out.
 */
package selvovio.newringtones.ringtone.freeringtonesapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nabinbhandari.android.permissions.PermissionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.ExitActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.Permission;

/** The Permission screen (privacy dialog, asking for the six permissions) and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    @Before
    public void up() {
        AppRun.up();
        // showPrivacy is a static field, so each test sets it back to true; that way the not-now
        // test can see it being cleared.
        AdConfig.showPrivacy = true;
    }

    /** Launches with no permission granted and opens the screen the splash routes to. */
    private static Permission permissionScreen() throws Exception {
        Intent next = LaunchTest.launch();
        // With nothing granted the splash must route to Permission; any other target would run the
        // rest of the test on the wrong screen.
        assertEquals(Permission.class.getName(), next.getComponent().getClassName());
        return AppRun.open(next);
    }

    /**
     * Reads the consent flag that Allow should write, the Privacy key in the privacy_policy
     * preferences, which is false when absent.
     */
    private static boolean privacyStored() {
        return AppRun.app().getSharedPreferences("privacy_policy", 0).getBoolean("Privacy", false);
    }

    /** Taps the "Privacy Policy" phrase of the dialog's text and returns the address it opens. */
    static String tapPolicySpan(Dialog dialog) {
        TextView text = dialog.findViewById(R.id.txt1);
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // The first clickable span must run from its start to the end of the text, covering the
        // quoted phrase, before it is clicked.
        assertEquals("\"Privacy Policy\"", text.getText().subSequence(((Spanned) text.getText()).getSpanStart(spans[0]), text.length()).toString());
        // Calling onClick on the span fires the link without layout or touch events, and the view
        // intent it starts carries the policy address.
        spans[0].onClick(text);
        Intent view = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    @Test
    public void privacyDialogAllowStoresConsent() throws Exception {
        permissionScreen();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("https://policy.example/privacy", tapPolicySpan(dialog));
        dialog.findViewById(R.id.allow).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(privacyStored());
        AppRun.open(new Intent(AppRun.app(), Permission.class));
        // Reopening Permission after consent must show no new dialog, so the latest dialog is
        // still the dismissed one; the check compares identity.
        assertTrue("no dialog once accepted", ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void notNowClosesAndClearsTheHomeDialogFlag() throws Exception {
        permissionScreen();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.notnow).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(privacyStored());
        // Not now stores no consent but clears AdConfig.showPrivacy, which up() had set to true.
        assertFalse(AdConfig.showPrivacy);
    }

    @Test
    public void buttonAsksTheSixPermissionsAndGrantedOpensHome() throws Exception {
        Permission permission = permissionScreen();
        permission.findViewById(R.id.privacy_button).performClick();
        Intent ask = AppRun.nextStarted();
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        Activity asker = AppRun.open(ask);
        ShadowActivity.PermissionsRequest request = shadowOf(asker).getLastRequestedPermission();
        assertArrayEquals(AppRun.PERMISSIONS, request.requestedPermissions);
        AppRun.grantAll();
        // Permissions are granted before the result arrives, and new int[6] holds six zeros, each
        // equal to PackageManager.PERMISSION_GRANTED, so every requested permission reads as
        // granted.
        asker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[6]);
        assertEquals(MainActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        // Once Home is started, Permission is finishing.
        assertTrue(permission.isFinishing());
    }

    /** Back opens ExitActivity; returns its Yes/No dialog. */
    private static ExitActivity back(Activity screen) throws Exception {
        screen.onBackPressed();
        Intent exit = AppRun.nextStarted();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        return AppRun.open(exit);
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idles 100 ms so that work posted by the click has run before callers check whether
        // ExitActivity is finishing.
        AppRun.idle(100);
    }

    @Test
    public void backOpensExitWhereLeavingClosesAndStayingReturns() throws Exception {
        Permission permission = permissionScreen();
        ExitActivity exit = back(permission);
        // The negative answer stays in the app: ExitActivity finishes while Permission, underneath
        // it, does not.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(exit.isFinishing());
        assertFalse(permission.isFinishing());
        // Home opens with everything granted, and back from it must also reach ExitActivity, where
        // the positive answer closes it.
        AppRun.grantAll();
        MainActivity home = AppRun.open(new Intent(AppRun.app(), MainActivity.class));
        exit = back(home);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(exit.isFinishing());
    }
}
