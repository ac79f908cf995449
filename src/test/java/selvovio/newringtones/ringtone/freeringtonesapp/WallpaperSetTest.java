/*
 * Drives the full-screen wallpaper viewer (HD_PictureActivity) under Robolectric and checks the
 * viewer's set, crop and share buttons by their results. Each test builds the viewer from a JSON
 * list of previews and taps a button. It then checks the files written to a Downloads subfolder,
 * the dialogs shown, and the bitmaps that Robolectric's WallpaperManager shadow holds for each
 * flag. The up method runs before every test: it grants permissions, mounts external storage,
 * resets the static ad fields and empties FileProvider's root cache, so each test's own storage
 * folders are used. The helpers find the home/lock/both sheet, tap one of its rows, and treat a
 * set as done once the activity is finishing and the wallpaper_set toast has been shown.
 */
package selvovio.newringtones.ringtone.freeringtonesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.squareup.picasso.PicassoProvider;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import app.ringtone.common.AdConfig;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_SetWallpaperActivity;

/** Set, crop then set, and share from the full-screen viewer. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSetTest {
    /**
     * Base URL of each preview's full image: viewer appends the id and ".jpg", so id 402 gives PIC
     * + "402.jpg".
     */
    static final String PIC = "http://www.wallpaper-api.example/images/nature/pic_v/";

    @Before
    public void up() throws Exception {
        AppRun.up();
        // The manifest's Picasso provider, which Robolectric does not create (AppRun sets up only the lifecycle one).
        Robolectric.setupContentProvider(PicassoProvider.class);
        AppRun.grantAll();
        // Makes Environment.getExternalStorageState report MEDIA_MOUNTED for code that checks it
        // before writing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // as on a device, the public folders lie inside the external storage root (FileProvider's external-path)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // The AdConfig fields are static, so each test sets them again rather than inherit another
        // test's values.
        AdConfig.interstitialAllId = "";
        AdConfig.nativeSmallId = "";
        AdConfig.nativeAd = null;
        // FileProvider keeps its roots per authority for the JVM; each test has its own storage folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // getDeclaredField reaches the field whatever its access, and setAccessible lets it be
        // read; get(null) is right because sCache is static.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The viewer as a grid tap opens it: the grid's previews (ico_v turned to pic_v) and the tapped position. */
    static HD_PictureActivity viewer(int position, int... ids) {
        StringBuilder json = new StringBuilder("[");
        for (int id : ids) {
            // The builder holds only "[" before the first element, so a comma goes before every
            // element but the first; ids 401, 402 give [{"id":401,...},{"id":402,...}].
            json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(id).append(",\"url\":\"").append(PIC).append(id)
                    .append(".jpg\",\"tags\":\"nature\",\"width\":1080,\"height\":1920}");
        }
        // The "id" extra is the tapped preview's file name: position 1 of (401, 402) gives
        // "402.jpg". A position outside ids throws ArrayIndexOutOfBoundsException.
        Intent intent = new Intent(AppRun.app(), HD_PictureActivity.class).putExtra("id", ids[position] + ".jpg")
                .putExtra("previews", json.append("]").toString()).putExtra("current_position", position);
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views can be clicked at once.
        return Robolectric.buildActivity(HD_PictureActivity.class, intent).setup().get();
    }

    /**
     * Downloads/<directory_name>, where the viewer's saved images are expected, named orsrc plus
     * the id, e.g. orsrc402.jpg.
     */
    static File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                AppRun.app().getString(R.string.directory_name));
    }

    static Bitmap wallpaper(int flag) {
        // The shadow keeps one bitmap per flag; the tests rely on null meaning that flag was never
        // set.
        return shadowOf(WallpaperManager.getInstance(AppRun.app())).getBitmap(flag);
    }

    static Dialog sheet() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, and only while it is showing and has the tv_set_home row;
        // any other latest dialog, or a dismissed sheet, gives null.
        return d != null && d.isShowing() && d.findViewById(R.id.tv_set_home) != null ? d : null;
    }

    /** Waits for the home/lock/both sheet and taps one of its rows. */
    static Dialog choose(int row) {
        assertTrue("no set sheet", AppRun.idleUntil(15000, () -> sheet() != null));
        // Looked up again because the lambda's result is not kept; the assertion above makes it
        // non-null here.
        Dialog d = sheet();
        d.findViewById(row).performClick();
        return d;
    }

    static boolean setDone(Activity a) {
        // Both conditions must hold: the activity is finishing, and the latest toast reads exactly
        // the wallpaper_set string.
        return a.isFinishing() && AppRun.app().getString(R.string.wallpaper_set).equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setDownloadsFirstThenSetsTheFlagChosen() {
        HD_PictureActivity a = viewer(1, 401, 402);
        // Position 1 of (401, 402) is id 402, hence orsrc402.jpg.
        File saved = new File(folder(), "orsrc402.jpg");
        assertFalse(saved.exists());
        a.findViewById(R.id.set_button_ll).performClick();
        // The file is not on disk yet, so the tap must first show the download dialog.
        assertTrue("the download dialog", a.downloadDialog.isShowing());
        Dialog sheet = choose(R.id.tv_set_lock);
        // By the time the sheet appears, the download has already written a non-empty file.
        assertTrue(saved.length() > 0);
        assertTrue(AppRun.idleUntil(10000, () -> setDone(a)));
        assertFalse(sheet.isShowing());
        Bitmap lock = wallpaper(WallpaperManager.FLAG_LOCK);
        assertEquals(1080, lock.getWidth());
        assertEquals(1920, lock.getHeight());
        // Choosing only the lock row leaves the home (system) wallpaper unset.
        assertNull(wallpaper(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void onDiskTheSheetOpensWithoutDownloading() {
        HD_PictureActivity first = viewer(0, 401);
        // The first viewer sets the home wallpaper and leaves orsrc401.jpg on disk for the second.
        first.findViewById(R.id.set_button_ll).performClick();
        choose(R.id.tv_set_home);
        assertTrue(AppRun.idleUntil(10000, () -> setDone(first)));
        HD_PictureActivity a = viewer(0, 401);
        a.findViewById(R.id.set_button_ll).performClick();
        // The file is already saved, so this time no download dialog is shown.
        assertFalse(a.downloadDialog.isShowing());
        choose(R.id.tv_set_all);
        assertTrue(AppRun.idleUntil(10000, () -> setDone(a)));
        assertNotNull(wallpaper(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void setWithoutStoragePermissionAsksThenGoesOnWithThePageShown() {
        String write = "android.permission.WRITE_EXTERNAL_STORAGE";
        shadowOf(AppRun.app()).denyPermissions(write);
        HD_PictureActivity a = viewer(1, 401, 405);
        a.findViewById(R.id.set_button_ll).performClick();
        // With write permission denied, the tap requests it with code 1000 instead of downloading.
        assertEquals(1000, shadowOf(a).getLastRequestedPermission().requestCode);
        assertFalse(a.downloadDialog.isShowing());
        shadowOf(AppRun.app()).grantPermissions(write);
        // Result 0 is PackageManager.PERMISSION_GRANTED. The viewer then carries on with the page
        // shown (405, at position 1), as the file name below shows.
        a.onRequestPermissionsResult(1000, new String[]{write}, new int[]{0});
        choose(R.id.tv_set_lock);
        assertTrue(new File(folder(), "orsrc405.jpg").exists());
        assertTrue(AppRun.idleUntil(10000, () -> setDone(a)));
        assertEquals(1920, wallpaper(WallpaperManager.FLAG_LOCK).getHeight());
    }

    @Test
    public void cropFromTheViewerSetsTheCroppedImage() throws Exception {
        HD_PictureActivity a = viewer(1, 401, 403);
        a.findViewById(R.id.set_crop_ll).performClick();
        // A one-element array, so the lambda can store the intent it finds.
        Intent[] next = new Intent[1];
        assertTrue(AppRun.idleUntil(15000, () -> (next[0] = AppRun.nextStarted()) != null));
        assertEquals(HD_SetWallpaperActivity.class.getName(), next[0].getComponent().getClassName());
        // The crop screen gets the image through the static wallpaperUri, which points at the
        // saved file in the downloads folder.
        assertEquals(Uri.fromFile(new File(folder(), "orsrc403.jpg")), HD_SetWallpaperActivity.wallpaperUri);
        // Mode 0 is what the crop path leaves; this test checks that value only.
        assertEquals(0, a.setWallpaperMode);
        HD_SetWallpaperActivity s = AppRun.open(next[0]);
        // Waits for the crop view to yield a cropped bitmap before the set button is tapped.
        assertTrue(AppRun.idleUntil(10000, () -> s.cropImageView.getCroppedImage() != null));
        s.setWallpaperButton.performClick();
        choose(R.id.tv_set_home);
        assertTrue(AppRun.idleUntil(10000, () -> setDone(s)));
        Bitmap home = wallpaper(WallpaperManager.FLAG_SYSTEM);
        // 1080 * 16 = height * 9 gives a height of 1920, a 9:16 crop for a width of 1080.
        assertEquals(1080 * 16, home.getHeight() * 9);
        assertNull(wallpaper(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void shareSendsTheCachedCopy() {
        HD_PictureActivity a = viewer(1, 401, 404);
        File copy = new File(new File(a.getExternalCacheDir(), "sharing"), "404.jpg");
        // Share sends this cached copy, so the test waits until it has bytes before tapping.
        assertTrue("the page's copy", AppRun.idleUntil(15000, () -> copy.length() > 0));
        a.findViewById(R.id.share_button_ll).performClick();
        Intent share = AppRun.nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.parse("content://" + a.getPackageName() + "/sharing/404.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://share.example/app"));
        // Without this flag the receiving app could not open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
