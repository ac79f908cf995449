// Replacement for the runtime-permission helper's PermissionHandler (com.nabinbhandari.android.permissions), which
// can't be had here: told whether all asked permissions were granted.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

public abstract class PermissionHandler {
    public abstract void onGranted();

    /** By default tells the user that permissions were denied. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Toast.makeText(context, "Permission denied.", Toast.LENGTH_SHORT).show();
    }
}
