/*
 * Lazy singleton telling whether the app holds the storage read, storage write and camera
 * permissions; each check asks the system at call time through the App context, so a grant made
 * since the previous call is seen at once.
 */
package com.cyvomex.cyvomex.ultils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.cyvomex.cyvomex.App;

/**
 * Lazy singleton telling whether the app holds the storage and camera permissions.
 */
public class PermissionManager {
    private static PermissionManager Intance;

    public static PermissionManager getIntance() {
        if (Intance == null) {
            Intance = new PermissionManager();
        }
        return Intance;
    }

    public boolean hasReadExternal() {
        return has(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public boolean hasWriteExternal() {
        return has(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean hasCamera() {
        return has(Manifest.permission.CAMERA);
    }

    private boolean has(String permission) {
        // Uses the application context so checks work without an activity; ContextCompat also
        // covers versions before 6.0, where install-time permissions report granted.
        return ContextCompat.checkSelfPermission(App.seft(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
