/*
 * Walks from Home's wallpaper button through HD_HomeActivity's tabs, a category's paged grid, and
 * HD_PictureActivity's pager and download, checking counts, visibility and the files written.
 * Screens are reached through the intents the app starts: next or AppRun.open turns each one into
 * a running activity, and idleUntil waits for the network-driven loads. up() grants permissions,
 * mounts external storage, sets the ad config statics and empties the wallpaper folder, so the
 * downloaded-badge and download checks start from no files. The Nature category (id 4) loads 24
 * items and pages to 26; the all tab pages from 24 to 46.
 */
package selvovio.newringtones.ringtone.freeringtonesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.ringtone.common.AdConfig;
import app.wallpaper.adapters.CategoryAdapter;
import app.wallpaper.adapters.PreviewAdapter;
import app.wallpaper.ads.preview.AltWallpaperFragment;
import app.wallpaper.ads.preview.CategoryFragment;
import app.wallpaper.ads.preview.MyCreationsFragment;
import app.wallpaper.ads.preview.WallpaperFragment;
import common.utils.files.storage.StorageUtils;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_CategoryWallpapersActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_HomeActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_MyWallpapers;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity;

/** The wallpaper home, a category's grid, the full-screen viewer and its download, from Home's button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperBrowseTest {
    /**
     * The base of the image URLs; the checks append a folder such as "popular/pic_v/" or
     * "nature/pic_v/".
     */
    private static final String IMAGES = "http://www.wallpaper-api.example/images/";

    @Before
    public void up() {
        AppRun.up();
        // Picasso is set up through its content provider, which has to exist before any screen
        // loads a thumbnail.
        Robolectric.setupContentProvider(PicassoProvider.class);
        AppRun.grantAll();
        // Storage is reported as mounted so the wallpaper folder can be resolved and written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The native ad is reset, and all three ad ids are non-empty so the ad paths run; the
        // category tab's ad container is expected to hold one view.
        AdConfig.nativeAd = null;
        AdConfig.nativeBigId = "native-big";
        AdConfig.nativeSmallId = "native-small";
        AdConfig.interstitialAllId = "interstitial";
        // Only the files directly in the folder are deleted; a subfolder is deleted only if it is
        // empty.
        for (File f : folder().listFiles()) {
            f.delete();
        }
    }

    private static File folder() {
        return StorageUtils.getDirectory(AppRun.app().getString(R.string.directory_name));
    }

    private static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // On sets a connected Wi-Fi network; off sets no active network, which the tests expect
        // the app to treat as offline.
        shadowOf(cm).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    /** Follows the next started screen (through the interstitial, if one comes) and opens it. */
    private static <T extends Activity> T next(Class<T> type) throws Exception {
        Intent[] next = new Intent[1];
        // Waits up to 8 s, because an interstitial may come before the screen. The first intent
        // started must be for type.
        assertTrue("nothing started", AppRun.idleUntil(8000, () -> (next[0] = AppRun.nextStarted()) != null));
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return AppRun.open(next[0]);
    }

    private static HD_HomeActivity home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.online_wallpepar).performClick();
        return next(HD_HomeActivity.class);
    }

    private static List<Fragment> tabs(HD_HomeActivity home) {
        AppRun.idle(200);
        // The home's frame_layout holds a MyCreationsFragment, whose child fragments are the tabs.
        MyCreationsFragment tabs = (MyCreationsFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        return tabs.getChildFragmentManager().getFragments();
    }

    private static <F> F tab(HD_HomeActivity home, Class<F> type) {
        for (Fragment f : tabs(home)) {
            // The match is on the exact class, so a subclass of type does not count.
            if (f.getClass() == type) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** Scrolls a grid to its end until no further page comes; returns the item count. */
    private static int scrollToEnd(RecyclerView grid) {
        // Each round records the count, scrolls far down, waits up to 3 s for the count to change
        // and then idles 200 ms. It stops when a round adds nothing; for example 24, then 46, then
        // 46 again returns 46. The last round always waits the full 3 s.
        int count;
        do {
            count = grid.getAdapter().getItemCount();
            grid.scrollBy(0, 100000);
            int before = count;
            AppRun.idleUntil(3000, () -> grid.getAdapter().getItemCount() != before);
            AppRun.idle(200);
        } while (count != grid.getAdapter().getItemCount());
        return count;
    }

    private static HD_CategoryWallpapersActivity nature(HD_HomeActivity home) throws Exception {
        CategoryFragment categories = tab(home, CategoryFragment.class);
        // Waits for exactly four categories. Position 0 is Nature, which opens category id 4.
        assertTrue(AppRun.idleUntil(8000, () -> categories.adapter.getItemCount() == 4));
        AppRun.idle(300);
        categories.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCategory).performClick();
        return next(HD_CategoryWallpapersActivity.class);
    }

    private static PreviewAdapter grid(HD_CategoryWallpapersActivity cat, int size) {
        // Waits for the exact size, so the test never acts on a half-loaded grid.
        assertTrue("grid not " + size, AppRun.idleUntil(8000, () -> cat.adapter.getItemCount() == size));
        AppRun.idle(300);
        return cat.adapter;
    }

    @Test
    public void wallpaperHomeShowsCategoriesAndPreviewGrids() throws Exception {
        HD_HomeActivity home = home();
        CategoryFragment categories = tab(home, CategoryFragment.class);
        assertTrue(AppRun.idleUntil(8000, () -> categories.adapter.getItemCount() == 4));
        AppRun.idle(500);
        CategoryAdapter.CategoryViewHolder first = (CategoryAdapter.CategoryViewHolder) categories.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Nature", first.titleView.getText().toString());
        // The thumbnail counts as loaded only once Picasso has set a bitmap drawable.
        assertTrue(AppRun.idleUntil(5000, () -> first.thumbView.getDrawable() instanceof BitmapDrawable));
        assertEquals(1, categories.adContainer.getChildCount());

        AltWallpaperFragment all = tab(home, AltWallpaperFragment.class);
        assertTrue(AppRun.idleUntil(8000, () -> all.previewAdapter.getItemCount() == 24));
        assertEquals(46, scrollToEnd(all.recyclerView));
        WallpaperFragment p = tab(home, WallpaperFragment.class);
        assertTrue(AppRun.idleUntil(8000, () -> p.previewAdapter.getItemCount() == 2));
        // The popular tab's source must point into the popular picture folder.
        assertTrue(p.previewAdapter.sourceId.contains(IMAGES + "popular/pic_v/"));
        p.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        HD_PictureActivity pic = next(HD_PictureActivity.class);
        assertEquals(2, pic.viewPager.getAdapter().getCount());
        // The pager opens on the clicked item 1; lastPosition reads 2 for that click.
        assertEquals(1, pic.viewPager.getCurrentItem());
        assertEquals(2, HD_PictureActivity.lastPosition);
        // the same grid for a category with more than one page
        WallpaperFragment nature = new WallpaperFragment();
        android.os.Bundle args = new android.os.Bundle();
        // A second WallpaperFragment for category 4 is added to the same frame, so the tab grid is
        // checked against a category with more than one page: 24 items, then 26.
        args.putInt("categoryid", 4);
        nature.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, nature).commitNow();
        assertTrue(AppRun.idleUntil(8000, () -> nature.previewAdapter.getItemCount() == 24));
        assertEquals(26, scrollToEnd(nature.recyclerView));

        home.findViewById(R.id.my_img_creation).performClick();
        next(HD_MyWallpapers.class);
    }

    @Test
    public void categoriesShowErrorOfflineAndRetryLoadsThem() throws Exception {
        HD_HomeActivity home = home();
        online(false);
        CategoryFragment categories = tab(home, CategoryFragment.class);
        categories.retryButton.performClick();
        assertEquals(View.VISIBLE, categories.errorLayout.getVisibility());
        assertEquals(home.getString(R.string.message_error_connection), categories.errorMessage.getText().toString());
        online(true);
        categories.retryButton.performClick();
        assertTrue(AppRun.idleUntil(8000, () -> categories.errorLayout.getVisibility() == View.GONE && categories.adapter.getItemCount() >= 4));
    }

    @Test
    public void categoryGridPagesToCountWithBadgeAndReloads() throws Exception {
        // A file named for wallpaper 401 is already in the folder, so the first grid item shows
        // the downloaded badge and the second does not.
        new File(folder(), "orsrc401.jpg").createNewFile();
        HD_CategoryWallpapersActivity cat = nature(home());
        assertEquals("Nature", ((TextView) cat.findViewById(R.id.appbar1)).getText().toString());
        assertEquals(4, cat.categoryId);
        grid(cat, 24);
        assertEquals(View.VISIBLE, badge(cat, 0));
        assertEquals(View.GONE, badge(cat, 1));
        assertEquals(26, scrollToEnd(cat.recyclerView));

        // A refresh, and then a cleared adapter followed by retry, must each reload the first 24
        // and page again to 26.
        cat.onRefresh();
        grid(cat, 24);
        cat.adapter.clearPreviews();
        cat.findViewById(R.id.error_button_retry).performClick();
        grid(cat, 24);
        assertEquals(26, scrollToEnd(cat.recyclerView));
    }

    private static int badge(HD_CategoryWallpapersActivity cat, int position) {
        return ((PreviewAdapter.PreviewViewHolder) cat.recyclerView.findViewHolderForAdapterPosition(position)).downloadedBadge.getVisibility();
    }

    @Test
    public void offlineCategoryShowsErrorView() throws Exception {
        HD_HomeActivity home = home();
        CategoryFragment categories = tab(home, CategoryFragment.class);
        assertTrue(AppRun.idleUntil(8000, () -> categories.adapter.getItemCount() == 4));
        AppRun.idle(300);
        online(false);
        // The network goes off before the click. The intent still carries category 5, and the
        // screen it opens must show the connection error.
        categories.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivCategory).performClick();
        Intent intent = AppRun.nextStarted();
        assertEquals(5, intent.getIntExtra("categoryid", 0));
        HD_CategoryWallpapersActivity cat = AppRun.open(intent);
        assertEquals(View.VISIBLE, cat.findViewById(R.id.layout_error_connection).getVisibility());
        assertEquals(cat.getString(R.string.message_error_connection), cat.errorMessage.getText().toString());
    }

    private static HD_PictureActivity viewer(HD_CategoryWallpapersActivity cat, int position) throws Exception {
        grid(cat, 24);
        cat.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(HD_PictureActivity.class);
    }

    @Test
    public void viewerPagesTheGridAndKeepsSharingCopy() throws Exception {
        HD_PictureActivity pic = viewer(nature(home()), 2);
        assertEquals(24, pic.viewPager.getAdapter().getCount());
        assertEquals(2, pic.viewPager.getCurrentItem());
        // Position 2 is wallpaper 403. The preview URL may name the icon folder, so ico_v is
        // swapped for pic_v before comparing.
        assertEquals(IMAGES + "nature/pic_v/403.jpg", HD_PictureActivity.getPreviewUrl(pic).replace("ico_v", "pic_v"));
        // The shared copy lands in the external cache; only its bounds are decoded, and they must
        // be 1080 by 1920.
        File copy = new File(pic.getExternalCacheDir(), "sharing/403.jpg");
        assertTrue("no sharing copy", AppRun.idleUntil(8000, copy::exists));
        AppRun.idle(300);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(copy.getPath(), o);
        assertEquals(1080, o.outWidth);
        assertEquals(1920, o.outHeight);

        View shown = currentPage(pic).findViewById(R.id.image_view);
        // A long click hides the close button and top bar; a plain click shows them again.
        shown.performLongClick();
        assertEquals(View.INVISIBLE, pic.closeButton.getVisibility());
        assertEquals(View.INVISIBLE, pic.topLayout.getVisibility());
        shown.performClick();
        assertEquals(View.VISIBLE, pic.closeButton.getVisibility());
        assertEquals(View.VISIBLE, pic.topLayout.getVisibility());

        // hidden, then another page: a click there shows them
        shown.performLongClick();
        // Moving to page 3 checks that the hidden controls come back through a page other than the
        // one that hid them.
        pic.viewPager.setCurrentItem(3);
        AppRun.idle(300);
        currentPage(pic).findViewById(R.id.image_view).performClick();
        assertEquals(View.VISIBLE, pic.closeButton.getVisibility());
        assertEquals(View.VISIBLE, pic.topLayout.getVisibility());
    }

    private static View currentPage(HD_PictureActivity pic) {
        String name = HD_PictureActivity.getPreviewUrl(pic);
        for (int i = 0; i < pic.viewPager.getChildCount(); i++) {
            View child = pic.viewPager.getChildAt(i);
            Object tag = child.findViewById(R.id.image_view).getTag();
            // A page is found by its image's SaveBitmapCallback tag, whose fileName must end the
            // shown URL; pages without a tag are skipped.
            if (tag != null && name.endsWith(((app.wallpaper.adapters.SaveBitmapCallback) tag).fileName)) {
                return child;
            }
        }
        throw new AssertionError("no page for " + name);
    }

    @Test
    public void downloadsThePageShownWithProgressDialog() throws Exception {
        HD_PictureActivity pic = viewer(nature(home()), 0);
        pic.viewPager.setCurrentItem(3);
        AppRun.idle(300);
        pic.downloadButton.performClick();
        assertTrue(pic.downloadDialog.isShowing());
        // Page 3 is wallpaper 404, saved as orsrc404.jpg. The file for 401, the page the viewer
        // opened on, must not appear.
        File file = new File(folder(), "orsrc404.jpg");
        assertTrue(AppRun.idleUntil(10000, () -> !pic.downloadDialog.isShowing()));
        assertEquals("100%", pic.percentText.getText().toString());
        assertTrue(file.length() > 0);
        assertFalse(new File(folder(), "orsrc401.jpg").exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
        // Once the download is done, the button's drawable is the set_as_done resource.
        assertEquals(R.drawable.set_as_done, shadowOf(pic.downloadButton.getDrawable()).getCreatedFromResId());
        assertEquals("Wallpaper downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        // After cancel, the dialog must be closed, and 2 s of idling must not produce
        // orsrc401.jpg.
        HD_PictureActivity pic = WallpaperSetTest.viewer(0, 401);
        pic.downloadButton.performClick();
        pic.downloadDialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(pic.downloadDialog.isShowing());
        AppRun.idle(2000);
        assertFalse(new File(folder(), "orsrc401.jpg").exists());
        assertEquals(AppRun.app().getString(R.string.download_canceled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWaitsForPermissionThenGoesOn() throws Exception {
        HD_PictureActivity pic = viewer(nature(home()), 1);
        // With every permission in AppRun.PERMISSIONS denied, the click must request them with
        // code 1001 instead of downloading. After granting, the result is delivered by hand with
        // two granted results, and the download must go on to write orsrc402.jpg for position 1.
        shadowOf(AppRun.app()).denyPermissions(AppRun.PERMISSIONS);
        pic.downloadButton.performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(pic).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(1001, request.requestCode);
        AppRun.grantAll();
        pic.onRequestPermissionsResult(1001, request.requestedPermissions, new int[]{0, 0});
        File file = new File(folder(), "orsrc402.jpg");
        assertTrue(AppRun.idleUntil(10000, () -> file.length() > 0 && !pic.downloadDialog.isShowing()));
    }
}
