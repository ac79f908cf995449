/*
 * Tests the local wallpaper screens and the auto-change service under Robolectric: the list of
 * saved images, the single-image screen with its info, set, crop, share and delete actions, the
 * viewer hand-off from the picture screen, and the service that walks the thumb list. Each test
 * writes real JPEG files into the folder shared with WallpaperSetTest, then drives activities
 * through their buttons and reads back wallpapers, started intents, dialogs and toasts. The static
 * AppState fields link the screens: the list writes the chosen file and the detail screen reads
 * it, so every test resets them in up() before building anything.
 */
package selvovio.newringtones.ringtone.freeringtonesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selvovio.newringtones.ringtone.freeringtonesapp.WallpaperSetTest.choose;
import static selvovio.newringtones.ringtone.freeringtonesapp.WallpaperSetTest.folder;
import static selvovio.newringtones.ringtone.freeringtonesapp.WallpaperSetTest.setDone;
import static selvovio.newringtones.ringtone.freeringtonesapp.WallpaperSetTest.wallpaper;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import app.ringtone.common.AdConfig;
import app.ringtone.common.VariablePrefs;
import app.wallpaper.AppState;
import app.wallpaper.ThumbHolder;
import app.wallpaper.service.WallpaperUpdateService;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_DownloadedWallpaper;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_MyWallpapers;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_SetWallpaperActivity;

/** My wallpapers (list, open, info, set, crop, share, delete, open in a viewer) and the auto-change service. */
@RunWith(RobolectricTestRunner.class)
public class MyWallpapersTest {
    @Before
    public void up() throws Exception {
        // Reuses WallpaperSetTest's setup so both test classes start from the same folder,
        // preferences and wallpaper state.
        new WallpaperSetTest().up();
        // AppState is static and outlives each test, so a file or thumb left by an earlier test
        // would otherwise leak into the next screen or service run.
        AppState.selectedFile = null;
        AppState.thumbs.clear();
    }

    /**
     * Writes a w-by-h solid-colour JPEG into the wallpaper folder and returns it; the tests read
     * the image width back from the set wallpaper, so the size given here is what they check.
     */
    static File jpeg(String name, int w, int h) throws Exception {
        File f = new File(folder(), name);
        // Creates the parent folders, because ImageIO.write fails when the folder is missing and
        // some tests start with no folder at all.
        f.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, w, h);
        ImageIO.write(img, "jpg", f);
        return f;
    }

    /**
     * Gives the number of rows the list shows, or -1 when no adapter was ever attached, so "0"
     * means an empty list that was really loaded.
     */
    static int listed(HD_MyWallpapers a) {
        // The list loads off the main thread, so the looper is run for 700 ms before the adapter
        // is read.
        AppRun.idle(700);
        RecyclerView.Adapter<?> adapter = a.recyclerView.getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    static HD_DownloadedWallpaper downloaded(File file) {
        // Must be set before the activity is built, because the detail screen takes its image from
        // AppState.selectedFile while it is being created.
        AppState.selectedFile = file;
        HD_DownloadedWallpaper d = Robolectric.buildActivity(HD_DownloadedWallpaper.class).setup().get();
        // The image is decoded asynchronously; returning before a drawable appears would let the
        // set and info buttons run against an empty view.
        assertTrue("image shown", AppRun.idleUntil(10000, () -> d.wallpaperImageView.getDrawable() != null));
        return d;
    }

    @Test
    public void emptyFolderShowsNoDataAndIsMade() {
        // Guards the premise that the folder is missing, so the final check proves the screen
        // itself created it.
        assertFalse(folder().exists());
        HD_MyWallpapers a = Robolectric.buildActivity(HD_MyWallpapers.class).setup().get();
        assertEquals(0, listed(a));
        assertEquals(View.VISIBLE, a.noDataView.getVisibility());
        assertTrue(folder().isDirectory());
    }

    @Test
    public void folderThatCannotBeListedShowsNoData() throws Exception {
        // a file where the folder should be: it cannot be made, and listing it gives null
        folder().getParentFile().mkdirs();
        // A plain file at the folder's path means mkdirs cannot succeed and listFiles returns
        // null, which exercises the null branch rather than the empty-array one.
        assertTrue(folder().createNewFile());
        HD_MyWallpapers a = Robolectric.buildActivity(HD_MyWallpapers.class).setup().get();
        assertEquals(0, listed(a));
        assertEquals(View.VISIBLE, a.noDataView.getVisibility());
    }

    @Test
    public void setBeforeTheImageHasLoadedDoesNothing() throws Exception {
        HD_DownloadedWallpaper d = downloaded(jpeg("square.jpg", 400, 400));
        // Removing the drawable puts the screen back in the "not yet loaded" state, which the set
        // button has to tolerate without opening its dialog.
        d.wallpaperImageView.setImageDrawable(null);
        d.setButton.performClick();
        AppRun.idle(700);
        assertNull(d.setWallpaperDialog);
    }

    @Test
    public void tapOpensTheFileThroughTheInterstitial() throws Exception {
        jpeg("one.jpg", 400, 400);
        jpeg("two.jpg", 300, 300);
        // A non-empty unit id is needed for the tap to go through the interstitial path rather
        // than straight to the detail screen.
        AdConfig.interstitialAllId = "interstitial-unit";
        HD_MyWallpapers a = Robolectric.buildActivity(HD_MyWallpapers.class).setup().get();
        assertEquals(2, listed(a));
        assertEquals(View.GONE, a.noDataView.getVisibility());
        // Position 1 is the second file in the activity's files array, which the next assertions
        // use to prove the tap passes the matching file through AppState.
        a.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent[] next = new Intent[1];
        assertTrue(AppRun.idleUntil(5000, () -> (next[0] = AppRun.nextStarted()) != null));
        assertEquals(HD_DownloadedWallpaper.class.getName(), next[0].getComponent().getClassName());
        assertEquals(a.files[1], AppState.selectedFile);
        // "mytime" is only written once the interstitial is dismissed, so a positive value shows
        // the ad path finished before the detail screen started.
        assertTrue("the interstitial was dismissed", new VariablePrefs(a).getInt("mytime") > 0);
        HD_DownloadedWallpaper d = AppRun.open(next[0]);
        assertTrue(AppRun.idleUntil(10000, () -> d.wallpaperImageView.getDrawable() != null));
    }

    @Test
    public void downloadedWallpaperInfoSetCropShareDelete() throws Exception {
        File file = jpeg("square.jpg", 400, 400);
        jpeg("other.jpg", 300, 300);
        ActivityController<HD_MyWallpapers> list = Robolectric.buildActivity(HD_MyWallpapers.class).setup();
        assertEquals(2, listed(list.get()));

        HD_DownloadedWallpaper d = downloaded(file);
        d.infoButton.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        // The size is the file length divided by 1024 with integer division, so for example a
        // 5,000-byte file shows "4 KB".
        assertEquals((file.length() / 1024) + " KB", ((TextView) info.findViewById(R.id.tvSize)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.tvRatio)).getText().toString().endsWith(" px"));
        info.dismiss();

        d.setButton.performClick();
        // choose() taps an option in the set dialog; the home-screen option targets the system
        // wallpaper, which is read back through FLAG_SYSTEM.
        choose(R.id.tv_set_home);
        assertTrue(AppRun.idleUntil(10000, () -> setDone(d)));
        // The source image was 400 pixels wide, so a width of 400 shows the whole image was set
        // without a crop.
        assertEquals(400, wallpaper(WallpaperManager.FLAG_SYSTEM).getWidth());

        // Writes a fresh "mytime" before reopening, the same key written after the interstitial
        // closes, and the next assertion expects the crop button to start HD_SetWallpaperActivity
        // at once.
        new VariablePrefs(d).putInt("mytime", (int) (System.currentTimeMillis() / 1000));
        HD_DownloadedWallpaper reopened = downloaded(file);
        reopened.setCropButton.performClick();
        Intent crop = AppRun.nextStarted();
        assertEquals(HD_SetWallpaperActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen reads its source from this static field, so it must equal the file URI
        // before the activity opens.
        assertEquals(Uri.fromFile(file), HD_SetWallpaperActivity.wallpaperUri);
        HD_SetWallpaperActivity s = AppRun.open(crop);
        assertTrue(AppRun.idleUntil(10000, () -> s.cropImageView.getCroppedImage() != null));
        s.setWallpaperButton.performClick();
        choose(R.id.tv_set_lock);
        assertTrue(AppRun.idleUntil(10000, () -> setDone(s)));
        Bitmap lock = wallpaper(WallpaperManager.FLAG_LOCK);
        // The crop keeps the full 400-pixel height and a 9:16 width, 400 × 9 / 16 = 225, which is
        // what reaches the lock-screen wallpaper.
        assertEquals(225, lock.getWidth());
        assertEquals(400, lock.getHeight());

        reopened.shareButton.performClick();
        Intent share = AppRun.nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The shared stream is a FileProvider URI under the package-name authority, not a file
        // URI, so the receiving app can open it with the granted read permission.
        assertEquals(FileProvider.getUriForFile(reopened, reopened.getPackageName(), file), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://app.example/wallpapers"));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        reopened.deleteButton.performClick();
        // The delete button only asks; the file goes only after the discard button in the
        // confirmation dialog is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_discard).performClick();
        assertFalse(file.exists());
        assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(reopened.isFinishing());
        // Pausing and resuming the list makes it read the folder again, so the count drops from
        // two to one after the delete.
        list.pause().resume();
        assertEquals(1, listed(list.get()));
    }

    @Test
    public void openDownloadedFileShowsItInAViewer() throws Exception {
        File file = jpeg("orsrc401.jpg", 1080, 1920);
        HD_PictureActivity a = WallpaperSetTest.viewer(0, 401, 402);
        // what runs once the storage permission asked for the download is granted: the file on disk is taken
        a.onRequestPermissionsResult(1001, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{0});
        // Called with a null view, as the click handler would be; the started intent is then
        // checked to carry the file found on disk.
        a.openDownloadedFile(null);
        Intent view = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(FileProvider.getUriForFile(a, a.getPackageName(), file), view.getData());
        assertEquals("image/jpeg", view.getType());
        // Masking with 3 keeps the read and write URI-grant flags, and both must be set for the
        // viewer app.
        assertEquals(3, view.getFlags() & 3);
    }

    @Test
    public void serviceSetsEachThumbInTurn() {
        // The service works on background threads whose exceptions would not fail the test, so
        // they are collected here and checked at the end.
        List<Throwable> died = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died.add(e));
        // https: the service takes no other scheme
        for (String url : new String[]{"https://www.wallpaper-api.example/images/nature/ico_v/401.jpg", "https://www.wallpaper-api.example/images/nature/ico_h/402.jpg"}) {
            ThumbHolder t = new ThumbHolder();
            t.thumbUrl = url;
            AppState.thumbs.add(t);
        }
        Intent start = new Intent(AppRun.app(), WallpaperUpdateService.class);
        long started = System.currentTimeMillis();
        // startCommand runs synchronously here; the timing check after it shows the per-entry
        // waits happen on another thread.
        Robolectric.buildService(WallpaperUpdateService.class, start).create().startCommand(0, 1);
        // the five-second waits (ten for two entries) are not on the main thread, and the start asks for no restart
        assertTrue(System.currentTimeMillis() - started < 9000);
        // No next started service means the start did not schedule itself again.
        assertNull(shadowOf(AppRun.app()).getNextStartedService());
        WallpaperManager wm = WallpaperManager.getInstance(AppRun.app());
        // Wallpaper ids grow by one with each set, so id 2 means both thumbs were applied, one
        // after the other.
        assertTrue(AppRun.idleUntil(60000, () -> wm.getWallpaperId(WallpaperManager.FLAG_SYSTEM) == 2));
        Bitmap last = wallpaper(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(last);
        // The last image set comes from the second entry, which is 480 by 270, unlike the first.
        assertEquals(480, last.getWidth());
        assertEquals(270, last.getHeight());
        AppRun.idle(200);
        // The previous handler is restored before asserting, so a failure here cannot leave the
        // collecting handler installed for later tests.
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals("[]", died.toString());
        assertEquals("Set wallpaper successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceSetsNothingWhenTheServerHasNoImage() {
        List<Throwable> died = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died.add(e));
        ThumbHolder t = new ThumbHolder();
        t.thumbUrl = "https://www.wallpaper-api.example/images/nature/ico_v/no-such.jpg";
        AppState.thumbs.add(t);
        Robolectric.buildService(WallpaperUpdateService.class, new Intent(AppRun.app(), WallpaperUpdateService.class)).create().startCommand(0, 1);
        // The toast is the only sign the service has finished with the missing image, so the test
        // waits for it rather than for a wallpaper change.
        assertTrue(AppRun.idleUntil(60000, () -> ShadowToast.getTextOfLatestToast() != null));
        AppRun.idle(200);
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals("[]", died.toString());
        assertEquals("Error connecting...", ShadowToast.getTextOfLatestToast());
        // Id 0 shows no wallpaper was ever set, so a failed download sets nothing in place of the
        // image.
        assertEquals(0, WallpaperManager.getInstance(AppRun.app()).getWallpaperId(WallpaperManager.FLAG_SYSTEM));
    }
}
