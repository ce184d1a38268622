/*
 * Receives the outcome of a permission request and only writes a debug log line for it; neither
 * outcome changes any state or calls into the SDK.
 */
package unnamed;

import com.melredor.sdk.log.Log;
import com.melredor.sdk.permission.PermissionCallback;

/**
 * Callback of PermissionManager.requestPermission: only logs the outcome.
 */
public final class DefaultPermissionCallback implements PermissionCallback {
    private static final String TAG = "PermissionManager";

    @Override
    public void permissionGranted() {
        Log.d(TAG, "permission granted");
    }

    @Override
    public void permissionRefused() {
        Log.d(TAG, "permission refused");
    }
}
