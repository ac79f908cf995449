/*
 * Tests the promo screen (PlayStoreActivity). The first visit fetches the promo list into
 * AdConfig.appList. The first four apps fill the pager pages and dots, the rest fill a
 * three-column grid, and a native ad goes into the ads frame. assertPage checks one pager page and
 * its Install link, and is shared by both tests. A second visit must reuse the list already held,
 * and fourAppsFillAllFourPages seeds exactly four apps before visiting.
 */
package selvovio.newringtones.ringtone.freeringtonesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.promo.ui.AppInfo;
import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.More.PlayStoreActivity;

/** The promo screen, its pager of four apps, its grid of the rest and its native ad. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen: the default 470dp leaves the grid no room below the ad
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text and layout sizes
public class MoreAppsTest {
    @Before
    public void up() {
        AppRun.up();
        // An empty list makes the first visit fetch it; a leftover native ad would hide whether
        // this visit loads its own.
        AdConfig.appList = new ArrayList<>();
        AdConfig.nativeAd = null;
        AdConfig.nativeSmallId = "native-small"; // as the splash stores it from the remote config
    }

    private static PlayStoreActivity visit() {
        // 300 ms of idling lets posted layout and setup work run before the checks.
        PlayStoreActivity a = Robolectric.buildActivity(PlayStoreActivity.class).setup().get();
        AppRun.idle(300);
        return a;
    }

    /** Page i of the pager shows app i (icon, title, description, rating) and its Install opens the app's link. */
    private static void assertPage(PlayStoreActivity a, int i, String star) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Jumps without a smooth scroll so the page's fragment exists at once.
        pager.setCurrentItem(i, false);
        // Fragments of a FragmentPagerAdapter are tagged "android:switcher:" plus the pager id and
        // the position, which finds page i directly.
        View page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
        AppInfo app = AdConfig.appList.get(i);
        assertEquals(app.nativeTitle, ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(app.nativeDesc, ((TextView) page.findViewById(R.id.txt_description)).getText().toString());
        // The rating depends on the page index, not on AppInfo; both tests expect 4.5, 4.6, 4.4
        // and 4.7 for pages 0 to 3.
        assertEquals(star, ((TextView) page.findViewById(R.id.txt_star)).getText().toString());
        // Waits up to 5 s for the icon to load and the page to be laid out; the asserts after it
        // give a clear failure if it never does.
        AppRun.idleUntil(5000, () -> ((ImageView) page.findViewById(R.id.img_logo)).getDrawable() != null && page.getHeight() > 0);
        assertNotNull("icon of page " + i, ((ImageView) page.findViewById(R.id.img_logo)).getDrawable());
        View install = page.findViewById(R.id.txt_install);
        // A height below the minimum would mean the button is squeezed by the ad or the screen
        // size.
        assertTrue("Install shown whole on page " + i, install.getHeight() >= install.getMinimumHeight());
        install.performClick();
        assertEquals(app.appLink, AppRun.nextStarted().getDataString());
    }

    @Test
    public void moreAppsFetchesOnceAndShowsPagerGridAndAd() {
        PlayStoreActivity a = visit();
        // Seven apps split into four pager pages and three grid cells, so grid cell 0 is
        // appList.get(4).
        assertTrue(AppRun.idleUntil(10000, () -> AdConfig.appList.size() == 7));
        assertEquals("market://details?id=com.example.promo.flashlight", AdConfig.appList.get(0).appLink);
        String[] stars = {"4.5", "4.6", "4.4", "4.7"};
        for (int i = 0; i < 4; i++) {
            assertPage(a, i, stars[i]);
        }
        assertEquals(4, ((ViewGroup) a.findViewById(R.id.dots_indicator)).getChildCount());

        RecyclerView grid = a.findViewById(R.id.recycler_view);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.txt_app_name);
            // Line counts need real text measuring, which the native graphics mode gives.
            assertTrue(name.getText() + " on one or two lines", name.getLineCount() <= 2);
        }
        View first = grid.getChildAt(0);
        assertEquals("Voice Memo", ((TextView) first.findViewById(R.id.txt_app_name)).getText().toString());
        first.performClick();
        assertEquals(AdConfig.appList.get(4).appLink, AppRun.nextStarted().getDataString());

        FrameLayout ads = a.findViewById(R.id.ads);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof NativeAdView);

        // a second visit reads the list it has: no fetch, no duplicates, the same grid at once
        List<AppInfo> list = AdConfig.appList;
        PlayStoreActivity again = Robolectric.buildActivity(PlayStoreActivity.class).setup().get();
        // The grid is read before any idling, so its three items come from the list already held.
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        AppRun.idle(2000);
        // After 2 s the same list object is still in place and still has seven apps, so nothing
        // was fetched or appended.
        assertSame(list, AdConfig.appList);
        assertEquals(7, AdConfig.appList.size());
    }

    /** With exactly four apps every page shows its own app (and the grid is empty). */
    @Test
    public void fourAppsFillAllFourPages() {
        // Four apps are seeded before the visit, so all four pages are checked against them.
        for (int i = 0; i < 4; i++) {
            AppInfo app = new AppInfo();
            app.packageName = "com.example.p" + i;
            app.appLink = "market://details?id=com.example.p" + i;
            app.nativeIcon = "http://www.promo-server.example/appdata/icons/com.example.promo.notes.jpg";
            app.nativeTitle = "App " + i;
            app.nativeDesc = "Does " + i;
            AdConfig.appList.add(app);
        }
        PlayStoreActivity a = visit();
        String[] stars = {"4.5", "4.6", "4.4", "4.7"};
        for (int i = 0; i < 4; i++) {
            assertPage(a, i, stars[i]);
        }
        // All four apps are taken by the pages, leaving none for the grid.
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
