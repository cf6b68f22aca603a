/*
 * Tells whether a package is installed by asking the package manager for that package's info.
 */
package com.ly.freemusic_new.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    private AppUtil() {
    }

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Only NameNotFoundException counts as not installed; any other exception passes to the
        // caller.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
