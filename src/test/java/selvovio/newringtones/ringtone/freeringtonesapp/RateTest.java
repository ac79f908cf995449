/*
 * Checks the rating prompt on My Work and its two ways out: five stars lead to the store, fewer
 * lead to a feedback form. visits(n) sets up MyWorkActivity n times and returns a rate dialog only
 * if one was newly shown and is still on screen. Visit counts build up across calls within one
 * test, so the prompt falls on every fourth visit in total. Once RateAllow is stored in
 * RatingApps, later visits must show no prompt. Another test calls MarketRateDialogListener on
 * Home when only a browser can handle the store's web page.
 */
package selvovio.newringtones.ringtone.freeringtonesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ringtone.common.AdConfig;
import app.ringtone.common.FeedbackDialog;
import app.ringtone.common.MarketRateDialogListener;
import app.ringtone.common.RateDialog;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MyWorkActivity;

/** My Work asks for a rating on every 4th visit until the user has rated or given feedback. */
@RunWith(RobolectricTestRunner.class)
public class RateTest {
    @Before
    public void up() {
        AppRun.up();
        AppRun.grantAll();
    }

    /** Opens My Work n times; returns the rate dialog the last visit showed, or null. */
    private static RateDialog visits(int n) {
        // Counting shown dialogs before and after the visits tells a prompt from this call apart
        // from an old one, which getLatestDialog alone would still return.
        int before = ShadowDialog.getShownDialogs().size();
        for (int i = 0; i < n; i++) {
            Robolectric.buildActivity(MyWorkActivity.class).setup();
            AppRun.idle(100);
        }
        Dialog last = ShadowDialog.getLatestDialog();
        boolean shownNow = ShadowDialog.getShownDialogs().size() > before;
        // Example: visits(3) then visits(1) make visits 1 to 4; only the 4th shows the dialog, so
        // the first call returns null and the second returns the RateDialog.
        return shownNow && last instanceof RateDialog && last.isShowing() ? (RateDialog) last : null;
    }

    private static boolean rated() {
        return AppRun.app().getSharedPreferences("RatingApps", 0).getBoolean("RateAllow", false);
    }

    @Test
    public void fiveStarsRateUsOpensTheStore() {
        assertNull(visits(3));
        RateDialog rate = visits(1);
        // "No thanks" only closes it: the prompt comes back four visits later
        rate.findViewById(R.id.btnNoThanks).performClick();
        assertFalse(rate.isShowing());
        assertFalse(rated());
        assertNull(visits(3));
        rate = visits(1);

        rate.findViewById(R.id.star_5).performClick();
        // The fifth star is checked by the resource its drawable came from: ic_rate_star when
        // selected, ic_star when not.
        assertEquals(R.drawable.ic_rate_star, shadowOf(((ImageView) rate.findViewById(R.id.star_5)).getDrawable()).getCreatedFromResId());
        assertTrue(((TextView) rate.findViewById(R.id.txtDescription)).getText().toString().startsWith("We like you too!"));
        rate.findViewById(R.id.tv_rate_us).performClick();
        Intent store = AppRun.nextStarted();
        assertEquals("market://details?id=" + AppRun.app().getPackageName(), store.getDataString());
        assertFalse(rate.isShowing());
        assertTrue(rated());
        // Eight more visits, two full cycles of four, show no prompt once the app is rated.
        assertNull(visits(8));
    }

    @Test
    public void rateOnHomeWithoutAStoreAppOpensTheStoresWebPage() {
        // Set off, as the not-now answer would leave it, so Home opens without its privacy dialog.
        AdConfig.showPrivacy = false;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + home.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(AppRun.app()).checkActivities(true);
        Dialog dialog = new Dialog(home);
        dialog.show();
        new MarketRateDialogListener(home, dialog).onClick(null);
        assertEquals(web.getDataString(), AppRun.nextStarted().getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fewerStarsLeadToFeedbackThatNeedsText() {
        RateDialog rate = visits(4);
        rate.findViewById(R.id.star_4).performClick();
        assertEquals(R.drawable.ic_star, shadowOf(((ImageView) rate.findViewById(R.id.star_5)).getDrawable()).getCreatedFromResId());
        rate.findViewById(R.id.tv_rate_us).performClick();
        // Under five stars, Rate us starts nothing, yet RateAllow is already stored before any
        // feedback is submitted.
        assertNull(AppRun.nextStarted());
        assertTrue(rated());
        FeedbackDialog feedback = (FeedbackDialog) ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());

        // An empty submit only shows a toast and keeps the form open.
        feedback.findViewById(R.id.txt_submit).performClick();
        assertEquals("Please Write Your Comment", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());

        ((EditText) feedback.findViewById(R.id.edit_views)).setText("More ringtones please");
        feedback.findViewById(R.id.txt_submit).performClick();
        assertEquals("Thank you for your helpful feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isShowing());
        // After feedback, a full cycle of four visits shows no prompt.
        assertNull(visits(4));
    }
}
