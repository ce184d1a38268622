package com.melredor.sdk.permission;

/**
 * Outcome of a PermissionManager request.
 */
public interface PermissionCallback {
    void permissionGranted();

    void permissionRefused();
}
