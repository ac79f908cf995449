package app.ringtone.common;

import android.content.Intent;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.Permission;

public class PermissionProceeder extends c.h.a.a.a_2 {
    public final Permission permission;

    public PermissionProceeder(Permission permission) {
        this.permission = permission;
    }

    /**
     * Opens MainActivity, then finishes Permission so Back does not return to the permission
     * screen.
     */
    @Override
    public void a() {
        this.permission.startActivity(new Intent(this.permission, MainActivity.class));
        this.permission.finish();
    }
}
