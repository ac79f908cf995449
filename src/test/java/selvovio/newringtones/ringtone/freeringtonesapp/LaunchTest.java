package selvovio.newringtones.ringtone.freeringtonesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.Permission;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.Splash_New;

/** J1: the splash routes to Permission while a permission is missing, to Home once all six are granted. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void up() {
        AppRun.up();
    }

    private static Intent launch() {
        Robolectric.buildActivity(Splash_New.class).setup();
        Intent[] next = new Intent[1];
        AppRun.idleUntil(12000, () -> (next[0] = AppRun.nextStarted()) != null);
        assertNotNull("the splash opened no screen", next[0]);
        return next[0];
    }

    @Test
    public void missingPermissionLeadsToPermissionScreen() {
        AppRun.grantAll();
        org.robolectric.Shadows.shadowOf(AppRun.app()).denyPermissions("android.permission.RECORD_AUDIO");
        assertEquals(Permission.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void allPermissionsLeadHome() {
        AppRun.grantAll();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertNull(AppRun.nextStarted());
    }
}
