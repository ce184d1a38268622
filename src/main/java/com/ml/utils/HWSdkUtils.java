/*
 * Static helpers used across the SDK screens. They include a shared double-tap guard and a way to
 * capture a view as a bitmap and save it to shared storage and the gallery. Others check the app's
 * manifest meta-data and string resources for optional login configuration. The accessors prefer
 * the "Ext_" overrides in the MLSDK parameters over the SDK's own app key, public key, main URL
 * and channel. The message codes and key strings are declared here but not read in this file.
 */
package com.ml.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKParams;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class HWSdkUtils {

    /**
     * Shared by every caller, so taps on two different views within the delay window also count as
     * one fast double click.
     */
    public static long lastClickTime;
    public static final int MIN_CLICK_DELAY_TIME = 500;

    public static final int MSG_TOASTMAKE = 10;
    public static final int MSG_SHOWLOADING = 11;
    public static final int MSG_HIDELOADING = 12;
    public static final int MSG_LOGINFINISH = 13;
    public static final int MSG_LEFTTIME = 14;
    public static final int MSG_REGISTFINISH = 15;
    public static final int MSG_GETVCODEFINISH = 16;
    public static final int MSG_SETPWFINISH = 17;
    public static final int MSG_RETPWFINISH = 18;
    public static final int MSG_REALNAMEFINISH = 19;
    public static final int MSG_GUESTREGISTFINISH = 20;
    public static final int MSG_CHECKVCODEFINISH = 21;
    public static final int MSG_BINDWFINISH = 22;
    public static final int MSG_XLKSELECTFINISH = 2004;
    public static final int MSG_FROMFORGETACTIVITY = 2005;
    public static final int MSG_FROMSIGNUPACTIVITY = 2006;
    public static final int MSG_GOOGLEQUESTLOGIN = 2007;
    public static final int MSG_FACEBOOKQUESTLOGIN = 2008;

    public static final String JAPANPRIVACY = "japan_privacy";
    public static final String JAPANSERVICE = "japan_service";
    public static String HUAWEI_META = "com.huawei.hms.client.appid";

    /**
     * Example: with the last click at 1000 ms and this one at 1300 ms, 300 < 500 returns true.
     * lastClickTime is updated even when the result is true, so steady taps every 400 ms all count
     * as fast. The first call compares against 0 and returns false.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * Renders the view through its drawing cache and returns a copy. Focus and the pressed state
     * are cleared first so no highlight is captured. The view's cache settings are restored on
     * both the success and the null path.
     */
    public static Bitmap getViewBitmap(View v) {
        v.clearFocus();
        v.setPressed(false);

        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);
        v.setDrawingCacheEnabled(true);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);
        // A cache built earlier with a non-transparent background is discarded so the rebuild uses
        // the transparent one.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            v.setWillNotCacheDrawing(willNotCache);
            v.setDrawingCacheBackgroundColor(color);
            return null;
        }
        // Copies the bitmap because destroyDrawingCache below releases the cache bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // Restore the view
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    /**
     * True only when Ext_Channel is present and non-zero; getCurrChannel uses the same test to
     * decide whether to override.
     */
    public static boolean isContainsChild() {
        return MLSDK.getInstance().getSDKParams() != null &&
                MLSDK.getInstance().getSDKParams().contains("Ext_Channel")
                && MLSDK.getInstance().getSDKParams().getInt("Ext_Channel") != 0;
    }

    /**
     * The Ext_APPKEY parameter wins over the SDK's app key only when it is present and non-null.
     */
    public static String getAppKey() {
        String appKey = MLSDK.getInstance().getAppKey();
        if (MLSDK.getInstance().getSDKParams() != null
                && MLSDK.getInstance().getSDKParams().contains("Ext_APPKEY")
                && MLSDK.getInstance().getSDKParams().getString("Ext_APPKEY") != null) {
            appKey = MLSDK.getInstance().getSDKParams().getString("Ext_APPKEY");
        }
        return appKey;
    }

    /**
     * When Ext_URL starts with "http" (so https too), the key comes from the SDK cache entry
     * "ext_publicKey" rather than from the parameters.
     */
    public static String getPublicKey() {
        String publicKey = MLSDK.getInstance().getPublicKey();
        if (MLSDK.getInstance().getSDKParams() != null
                && MLSDK.getInstance().getSDKParams().contains("Ext_URL")
                && MLSDK.getInstance().getSDKParams().getString("Ext_URL").startsWith("http")) {
            publicKey = MLSDK.getInstance().getCache("ext_publicKey");
        }
        return publicKey;
    }

    /**
     * Needs both Ext_URL and Ext_Channel, but, unlike getPublicKey, does not check that the URL
     * starts with "http".
     */
    public static String getMainUrl() {
        String url = MLSDK.getInstance().getMainURL();
        MLSDKParams params = MLSDK.getInstance().getSDKParams();
        if (params != null
                && params.contains("Ext_URL")
                && params.contains("Ext_Channel")) {
            url = params.getString("Ext_URL");
        }
        return url;
    }

    public static int getCurrChannel() {
        int currChannel = MLSDK.getInstance().getCurrChannel();
        if (MLSDK.getInstance().getSDKParams() != null
                && MLSDK.getInstance().getSDKParams().contains("Ext_Channel")
                && MLSDK.getInstance().getSDKParams().getInt("Ext_Channel") != 0) {
            currChannel = MLSDK.getInstance().getSDKParams().getInt("Ext_Channel");
        }
        return currChannel;
    }

    /**
     * The order is: write the JPEG, register it with MediaStore, then ask the scanner to index the
     * file. A failed write ends it there. mkdir creates only the last directory level. Two saves in
     * the same millisecond share a name and the later one overwrites the first.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "MLUserPic");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is the current epoch milliseconds, for example 1700000000000.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }        // 其次把文件插入到系统图库
        // A failed MediaStore insert is only printed; the scan broadcast below is still sent for
        // the written file.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));

    }


    /**
     * True only when the manifest meta-data has the HUAWEI_META key with a non-empty string value.
     * A missing package or meta-data bundle gives false. HUAWEI_META is not final, so callers can
     * change the key that is checked.
     */
    public static boolean isHasHuaWei(Activity ac) {
        try {
            ApplicationInfo appInfo = ac.getPackageManager().getApplicationInfo(ac.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                if (appInfo.metaData.containsKey(HUAWEI_META) && !TextUtils.isEmpty(appInfo.metaData.getString(HUAWEI_META))) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Both string resources are resolved by name and must be non-empty. A lookup that throws, such
     * as for a missing resource, is caught and yields false.
     */
    public static boolean isHasTwitter(Activity ac) {
        if (ac == null) {
            return false;
        }
        try {
            String tw_app_id = ac.getString(ResourceHelper.getIdentifier(ac, "R.string.com.twitter.sdk.android.CONSUMER_KEY"));
            String tw_app_appkey = ac.getString(ResourceHelper.getIdentifier(ac, "R.string.com.twitter.sdk.android.CONSUMER_SECRET"));
            return !TextUtils.isEmpty(tw_app_id) && !TextUtils.isEmpty(tw_app_appkey);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A linear search using equals, so a null targetValue matches a null element. Arrays.asList
     * throws if arr itself is null.
     */
    public static boolean useList(String[] arr, String targetValue) {
        return Arrays.asList(arr).contains(targetValue);
    }

}
