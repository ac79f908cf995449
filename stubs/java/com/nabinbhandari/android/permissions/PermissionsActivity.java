// Replacement for the runtime-permission helper's request screen (com.nabinbhandari.android.permissions): a
// see-through activity that asks the system for the permissions Permissions.check found missing, then calls the
// pending handler's onGranted (all granted) or onDenied (with the ones refused) and finishes.
// Needs a manifest entry: <activity android:name="com.nabinbhandari.android.permissions.PermissionsActivity"
//     android:theme="@android:style/Theme.Translucent.NoTitleBar" android:exported="false" />
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public class PermissionsActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 6739;
    static Context pendingContext;
    static PermissionHandler pendingHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || pendingHandler == null) {
            finish();
        } else if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) return;
        ArrayList<String> denied = new ArrayList<>();
        String[] asked = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        for (int i = 0; i < asked.length; i++) {
            // An interrupted request returns no results: everything asked counts as refused.
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (!granted) denied.add(asked[i]);
        }
        Context context = pendingContext;
        PermissionHandler handler = pendingHandler;
        pendingContext = null;
        pendingHandler = null;
        finish();
        if (handler == null) return;
        if (denied.isEmpty()) {
            handler.onGranted();
        } else {
            handler.onDenied(context, denied);
        }
    }
}
