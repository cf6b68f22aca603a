package com.ly.freemusic_new.permission;

/**
 * Told whether a permission asked for through PermissionManager was granted.
 */
public interface PermissionCallback {

    void permissionGranted();

    void permissionRefused();
}
