/*
 * Checks and requests Android runtime permissions for an Activity and routes the system's answer
 * back to a per-request callback. askForPermission either reports a grant at once or stores a
 * PermissionRequest in a static list and starts the system request with that request's code. The
 * host must forward its permission result to onRequestPermissionResult, which finds the pending
 * request by code, calls permissionGranted or permissionRefused, and drops the request.
 * requestPermission and checkBasePermission deal with READ_PHONE_STATE, using the SDK's Activity
 * and a default callback.
 */
package com.melredor.sdk.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melredor.sdk.MLSDK;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.DefaultPermissionCallback;

public class PermissionManager {
    private static final String TAG = PermissionManager.class.getSimpleName();
    /**
     * Pending requests shared by all callers; an entry leaves the list only when a result with its
     * code arrives.
     */
    private static ArrayList requestList = new ArrayList();

    private static PermissionCallback defaultCallback = new DefaultPermissionCallback();

    public static void askForPermission(Activity context, String permission, PermissionCallback callback) {
        String[] permissionArray = {permission};
        askForPermission(context, permissionArray, callback);
    }

    public static void askForPermission(Activity context, String[] permissionList, PermissionCallback
            callback) {
        // With no callback there is nobody to tell, so no request is made at all.
        if (callback == null) {
            return;
        }
        // An empty array passes this check, so the callback hears of a grant without any system
        // prompt.
        if (hasPermission(context, permissionList)) {
            callback.permissionGranted();
            return;
        }
        PermissionRequest request = new PermissionRequest(new ArrayList(Arrays.asList(permissionList)),
                callback);
        requestList.add(request);
        // The system echoes the stored request's code back to onRequestPermissionResult, which is
        // what ties the answer to this callback.
        ActivityCompat.requestPermissions(context, permissionList, request.getRequestCode());
    }

    public static String getTag() {
        return TAG;
    }

    //检查基础权限申请
    public static boolean checkBasePermission(Activity context) {

        boolean checkResult = true;

        // Runtime permissions exist only from API 23 (M); on earlier versions they are granted at
        // install, so the result stays true.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {

        }else{
            if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)){

            }else{
                checkResult = false;
            }
        }

        return checkResult;
    }

    public static boolean checkPermission(Activity context, String permissionName) {
        // Fails fast on a null Activity instead of passing it on to ContextCompat.
        if (context == null) {
            throw new RuntimeException("permission context is null");
        }
        if (ContextCompat.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public static boolean hasPermission(Activity context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager
                    .PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // A probe built from the code alone; contains and indexOf find the stored request through
        // PermissionRequest's equals, and a code with no match is ignored.
        PermissionRequest request = new PermissionRequest(requestCode);
        if (requestList.contains(request)) {
            PermissionRequest oldRequest = (PermissionRequest) requestList.get(requestList.indexOf
                    (request));
            if (oldRequest.getPermissionCallback() != null) {
                if (verifyPermissions(grantResults)) {
                    oldRequest.getPermissionCallback().permissionGranted();
                } else {
                    oldRequest.getPermissionCallback().permissionRefused();
                }
            }
            requestList.remove(request);
        }
    }

    public static void requestPermission() {
        PermissionManager.askForPermission(MLSDK.getInstance().getContext(), new
                String[]{Manifest.permission.READ_PHONE_STATE}, defaultCallback);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity context, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(context, permission);
    }

    public static boolean verifyPermissions(int[] result) {
        // Every entry must be granted; an empty array returns true.
        for (int element : result) {
            if (element != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
