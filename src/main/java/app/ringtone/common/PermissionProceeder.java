/*
 * Permission callback for the Permission activity. Once the requested permissions are granted, it
 * opens MainActivity and finishes Permission, so Back from MainActivity does not return to the
 * permission screen.
 */
package app.ringtone.common;

import android.content.Intent;

import com.nabinbhandari.android.permissions.PermissionHandler;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.Permission;

public class PermissionProceeder extends PermissionHandler {
    public final Permission permission;

    public PermissionProceeder(Permission permission) {
        this.permission = permission;
    }

    @Override
    public void onGranted() {
        this.permission.startActivity(new Intent(this.permission, MainActivity.class));
        this.permission.finish();
    }
}
