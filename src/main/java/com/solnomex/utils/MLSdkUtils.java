package com.solnomex.utils;

import android.app.Activity;
import android.app.Dialog;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.LoadingDialog;
import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.utils.RSAUtils;

import java.util.Map;

/**
 * Helpers of the domestic account screens (com.solnomex.account.Login and its siblings).
 */
public class MLSdkUtils {
    public static final int MIN_CLICK_DELAY_TIME = 500;
    public static long lastClickTime;

    /**
     * True for a repeat within 500 ms of the previous call. Every call stores its time.
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean flag = curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME;
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * RSA of a password with the public key that the SDK init delivered.
     */
    public static String encrypt(String password) {
        return RSAUtils.encrypt(password, MLSDK.getInstance().getPublicKey(), "utf-8");
    }

    /**
     * Signed form POST to <ML_URL>/v2/User/<action>. Returns the reply body, or "" when the
     * request failed.
     */
    public static String postUser(String action, Map<String, String> params) {
        return MLHttpUtils.sendSignedPost(MLSDK.getInstance().getMainURL() + "/v2/User/" + action, params);
    }

    /**
     * Replaces a screen's loading dialog with a new one showing text; null while the screen is
     * finishing.
     */
    public static Dialog showLoading(Activity activity, Dialog old, String text) {
        hideLoading(old);
        if (activity.isFinishing()) {
            return null;
        }
        Dialog dialog = LoadingDialog.createLoadingDialog(activity, text);
        dialog.show();
        return dialog;
    }

    public static void hideLoading(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
