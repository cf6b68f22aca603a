/*
 * Keeps callbacks in a static SparseArray keyed by request code. A result that arrives later
 * through BaseActivity finds the callback that asked; that callback is then removed and called
 * once.
 */
package com.ly.freemusic_new.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.ly.freemusic_new.MusicApp;

/**
 * Asks for runtime permissions and hands each result to the callback that asked for it.
 * BaseActivity passes the activity's permission results to onRequestPermissionsResult.
 */
public class PermissionManager {

    private static final SparseArray<PermissionCallback> callbacks = new SparseArray<>();
    /**
     * Codes are pre-incremented, so the first request uses 101 and the next 102.
     */
    private static int requestCode = 100;

    private PermissionManager() {
    }

    public static boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(MusicApp.mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void askForPermission(Activity activity, String permission, PermissionCallback callback) {
        // A permission already held shows no dialog and is reported granted on the spot.
        if (checkPermission(permission)) {
            callback.permissionGranted();
            return;
        }
        int code = ++requestCode;
        callbacks.put(code, callback);
        ActivityCompat.requestPermissions(activity, new String[]{permission}, code);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = callbacks.get(requestCode);
        // Codes not issued here belong to the activity's other requests and are ignored.
        if (callback == null) {
            return;
        }
        callbacks.remove(requestCode);
        // Each request asks for a single permission, so only the first result is read. An empty
        // result, as from a cancelled request, counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.permissionGranted();
        } else {
            callback.permissionRefused();
        }
    }
}
