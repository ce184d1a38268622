/*
 * Hosts the Cocos game on Android and bridges script calls to the MLSDK login, payment and account
 * SDK, to Google Mobile Ads and to CrashReport. Script calls the static methods, which hop to the
 * SDK main thread or the UI thread and answer later through sendToCocos as an event name plus a
 * string, often with fields joined by ';'. All instance state is reached through the static app,
 * which onCreate sets first, so static calls that touch it must come after onCreate. Login state
 * lives in isMLSDKInit, isMLSDKLogin and authResult; the request methods set it and the SDK
 * listener installed in onCreate clears it. Lifecycle overrides forward their events to SDKWrapper
 * and/or MLSDK.
 */
package com.cocos.game;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.JsbBridgeWrapper;
import com.cocos.service.SDKWrapper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.melredor.MelreDorPay;
import com.melredor.sdk.IScreenCapturerCallBack;
import com.melredor.sdk.MelreDorListener;
import com.melredor.sdk.MLInitResult;
import com.melredor.sdk.MLMethodCallBack;
import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLPayResult;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.log.Log;
import com.melredor.sdk.plugin.UMLUser;
import com.melredor.sdk.verify.MelreDorToken;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends CocosActivity {


    /**
     * Private file in the app's internal files area that holds the installed versionCode as
     * decimal text; checkIsFirstRun compares it with the running build to detect a fresh install
     * or an update.
     */
    private String versionFileName = "_first_run_version.ini";
    /**
     * Filled in onCreate from an assets properties file; stays an empty Properties when the asset
     * cannot be opened, and getChannelId then returns null.
     */
    private Properties mlConfig = null;
    private Properties gameConfig = null;


    /**
     * The activity instance captured at the start of onCreate; static entry points dereference it,
     * so calling them while it is still null throws NullPointerException.
     */
    private static AppActivity app;
    /**
     * Static, so it outlives a recreated activity in the same process and onCreate then skips a
     * second SDK init; set true by onCreate, by onInitResult and by result code 1, and cleared by
     * result code 2.
     */
    private static Boolean isMLSDKInit = false;

    /**
     * Registered in onCreate only on API 33 and above, where it routes the system back gesture to
     * onBackInvoked.
     */
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    private OnBackInvokedCallback mDefaultBackCallback;

    /**
     * Holds at most one ready interstitial; null while loading or after it is shown or fails,
     * because every end-state callback clears it and starts a new load.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Same life cycle as mInterstitialAd, for the rewarded ad; getRewardedAdLoadState reports
     * whether it is non-null.
     */
    private RewardedAd mRewardedAd;


    /**
     * Pending-login flag whose set and clear points are spelled out in requestLogin.
     */
    private static Boolean isMLSDKLogin = false;

    /**
     * Last successful token from onAuthResult; cleared by logout, account switch, result code 8
     * and by code 5 when a login was pending. requestSwitchLogin checks it to choose between
     * switching the account and starting a fresh login.
     */
    private MelreDorToken authResult = null;

    /**
     * Message and button texts for the non-cancelable dialog that onRequestPermissionsResult shows
     * when a permission was denied for good.
     */
    private String gotoSettingText = "前往【设置】？";
    private String yesButtonText = "是";
    private String exitButtonText = "退出游戏";

    /**
     * Ad unit passed to RewardedAd.load by loadRewardedAd.
     */
    private String rewardedAdUnitId = "ca-app-pub-0000000000000000/0000000000";



    /**
     * Returns false only when the saved text parses to exactly the installed versionCode. A
     * missing file, a read error, text that is not an integer, or a different number all give
     * true; for example saved "12" with installed build 13 returns true, and onCreate then wipes
     * the writable path and rewrites the file.
     */
    private Boolean checkIsFirstRun() {
        Boolean isFirstRun = false;
        InputStream inputStream;
        try {
            inputStream = openFileInput(versionFileName);
            // The buffer is sized by available(), which for this small local file covers the whole
            // content, so one read gets all the digits.
            byte[] fileBuffer = new byte[inputStream.available()];
            inputStream.read(fileBuffer);
            inputStream.close();
            String saveVersionCode = new String(fileBuffer, "UTF-8");
            String packageName = this.getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            // parseInt throws NumberFormatException on empty or non-numeric text; the generic
            // catch below turns that into true.
            if (Integer.parseInt(saveVersionCode) != packageInfo.versionCode) {
                isFirstRun = true;
            } else {
                isFirstRun  = false;
            }

        } catch (FileNotFoundException e) {
            isFirstRun = true;
        } catch (Exception e) {
            isFirstRun = true;
        }
        return isFirstRun;
    }

    /**
     * Overwrites the version file with the current versionCode. Returns false on any exception;
     * onCreate ignores the result, so a failed write makes the next launch count as a first run
     * again.
     */
    private boolean writeVersionFile() {
        boolean isWriteOk = false;
        String packageName = this.getPackageName();
        String versionCode = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            versionCode = Integer.toString(packageInfo.versionCode);
            FileOutputStream dos = openFileOutput(versionFileName, Context.MODE_PRIVATE);
            // Uses the default charset, which for a string of ASCII digits gives the same bytes
            // that checkIsFirstRun decodes as UTF-8.
            dos.write(versionCode.getBytes());
            dos.close();
            isWriteOk = true;
        } catch (Exception e) {

        }
        return isWriteOk;
    }

    /**
     * Sets sticky immersive mode: status and navigation bars are hidden, and after a swipe reveals
     * them they hide again on their own.
     */
    private void hideNavigationBar() {
        View mDecorView = getWindow().getDecorView();
        int uiFlags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        mDecorView.setSystemUiVisibility(uiFlags);
    }

    /**
     * Receives the back gesture on API 33+ through the OnBackInvokedDispatcher and passes it to
     * script as triggerClickKeyBack with empty params.
     */
    private void onBackInvoked() {
        sendToCocos("triggerClickKeyBack", "");
    }

    /**
     * Deletes depth-first because File.delete cannot remove a non-empty directory. A null
     * listFiles result, which comes from an I/O error, is handled like an empty directory, so the
     * delete is attempted and any failure is ignored. A path that does not exist matches neither
     * branch and is left alone.
     */
    private void recursionDeleteFile(File file) {
        if(file.isFile()){
            file.delete();
            return;
        }
        if(file.isDirectory()){
            File[] childFileList = file.listFiles();
            if(childFileList == null || childFileList.length==0){
                file.delete();
                return;
            }
            for(File childFile:childFileList){
                recursionDeleteFile(childFile);
            }
            file.delete();
        }
    }

    /**
     * Reads the stored device id from .MLSDKUUID under the Cocos writable path into uuidStr. When
     * the file is missing or unreadable, uuidStr is returned unchanged. Because onCreate wipes the
     * writable path on a version change before calling getUUID, the file is gone after each
     * install or update and a new id is generated.
     */
    private String getUUIDFormFile(){
        String filePath = CocosHelper.getWritablePath()+"/.MLSDKUUID";
        Log.d("[UUIDFormFile]", filePath);
        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(filePath);
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            // Writes the field directly; getUUID also assigns the returned value, so both paths
            // leave the same text cached.
            uuidStr = EncodingUtils.getString(bytes, "UTF-8");
            inputStream.close();
        } catch (FileNotFoundException e) {
            return uuidStr;
        } catch (Exception e) {
            return uuidStr;
        }
        return uuidStr;
    }


    /**
     * Overwrites the id file; failures are only printed, so the id lasts for this process and a
     * later launch will find no file and generate a different one.
     */
    private void saveUUID(String uuid_str) {
        String filePath = CocosHelper.getWritablePath()+"/.MLSDKUUID";
        try {
            FileOutputStream fout = new FileOutputStream(filePath);
            fout.write(uuid_str.getBytes());
            fout.flush();
            fout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads through the static app, so it works only after onCreate has set it.
     */
    public static String getAndroidPackageName() {
        return app.getPackageName();
    }


    /**
     * Raw JSON text pushed by the SDK through onCustomData, replaced on each push; empty until the
     * first push.
     */
    static private String productInfo = "";

    /**
     * Returns "" while no product data has arrived or when the JSON cannot be parsed or lacks the
     * product, "fail" when eventName is not GetProductId, and otherwise "success;amount;currency".
     * The product entry is itself a JSON string that is parsed a second time. Example: productInfo
     * {"eventName":"GetProductId","p1":"{\"amount\":\"0.99\",\"curreny\":\"USD\"}"} with productId
     * "p1" gives "success;0.99;USD".
     */
    public static String getGoogleCurrencyPrice(String productId) {
        String result = "";
        if (productInfo != "") {
            try {
                JSONObject productInfoObj = new JSONObject(productInfo);
                if (productInfoObj.optString("eventName").equals("GetProductId")) {
                    Log.d("getGoogleCurrencyPrice","=============>>>>> productId:" + productId);
                    String productText = productInfoObj.getString(productId);
                    Log.d("getGoogleCurrencyPrice","=============>>>>> getGoogleCurrencyPrice1:" + productText);
                    JSONObject productObj = new JSONObject(productText);
                    Log.d("getGoogleCurrencyPrice","=============>>>>> getGoogleCurrencyPrice1.1:" + productObj.toString());
                    String amount = productObj.getString("amount");
                    String currency = productObj.getString("curreny");
                    Log.d("getGoogleCurrencyPrice","=============>>>>> getGoogleCurrencyPrice2:" + currency + ":" + amount);
                    result =  "success;" + amount + ";" + currency;
                } else {
                    result =  "fail";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The single path from Java back to script. It posts to the Cocos game thread so script
     * listeners run there, whichever thread the caller is on (SDK main thread, UI thread or an ad
     * callback).
     */
    private static void sendToCocos(final String eventName, final String params) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                JsbBridgeWrapper.getInstance().dispatchEventToScript(eventName,
                params);
            }
        });
    }


    /**
     * Scales x and y by separate factors, so the result is exactly newWidth by newHeight and the
     * aspect ratio is not kept; a 2304x1572 bitmap gets factors 0.5 and 0.5 and becomes 1152x786.
     */
    private static Bitmap zoomImage(Bitmap bgimage, double newWidth,
        double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        bgimage = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
        return bgimage;
    }


    /**
     * Applies one uniform ratio built from the cap sqrt(newSize * 1000), about 447.2 for newSize
     * 200. The larger of the two per-side ratios is taken, so the shorter side lands on the cap
     * and the longer side can stay above it: 1152x786 gets ratio about 0.569 and becomes roughly
     * 655x447. Bitmaps already within the cap are returned as they are.
     */
    private static Bitmap imageCompress(Bitmap bitmap, float newSize) {
        // 图片边长上限
        double maxSide = Math.sqrt(newSize * 1000.0F);
        // 若图片超过限定的范围进行缩放
        if (bitmap.getWidth() > maxSide || bitmap.getHeight() > maxSide) {
            Matrix matrix = new Matrix();
            // 缩放比
            float ratio = (float) Math.max(maxSide / bitmap.getWidth(), maxSide / bitmap.getHeight());
            matrix.postScale(ratio, ratio);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }


    /**
     * Runs on the SDK main thread. When init is not done it answers "sdkUnInit" at once; otherwise
     * the login outcome reaches script later as onEventSDKLoginResult from onAuthResult.
     */
    public static void requestLogin() {
        MLSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isMLSDKInit) {
                    sendToCocos("onEventSDKLoginResult", "sdkUnInit");
                    return;
                }
                // isMLSDKLogin stays true between a login() call and its outcome. onAuthResult,
                // result codes 5 and 8, an account switch, a logout and the back key clear it.
                // While it is set, a second request calls login() only when the SDK supports
                // isSwitchAccount and is not mid-switch. Otherwise it answers "inSdkLogin".
                if (!isMLSDKLogin) {
                    isMLSDKLogin = true;
                    UMLUser.getInstance().login();
                } else {
                    if (checkSDKSupport("isSwitchAccount") && !MLSDK.getInstance().isSwitchAccount()) {
                        UMLUser.getInstance().login();
                    } else {
                        sendToCocos("onEventSDKLoginResult", "inSdkLogin");
                    }
                }
            }
        });
    }


    /**
     * Decision tree: "sdkUnInit" when the SDK is not initialised, and "inSdkLogin" while a login
     * is pending. With a successful token it prefers switchLogin, then logout, and sends nothing
     * if neither is supported. Without a token it uses switchLogin if supported and otherwise
     * starts a plain login. Outcomes arrive through onSwitchAccount ("success;1" or "success;2"),
     * onLogout or onAuthResult.
     */
    public static void requestSwitchLogin() {
        MLSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isMLSDKInit) {
                    sendToCocos("onEventSDKSwitchLogin", "sdkUnInit");
                } else {
                    if (!isMLSDKLogin) {
                        if (app.authResult != null && app.authResult.isSuc()) {
                            if (checkSDKSupport("switchLogin")) {
                                MLSDK.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UMLUser.getInstance().switchLogin();
                                    }
                                });
                            } else if (checkSDKSupport("logout")) {
                                MLSDK.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UMLUser.getInstance().logout();
                                    }
                                });
                            }
                        } else {
                            if (checkSDKSupport("switchLogin")) {
                                MLSDK.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UMLUser.getInstance().switchLogin();
                                    }
                                });
                            } else {
                                // requestLogin posts another main-thread task, so the fresh login
                                // starts on a later turn of the main thread and is subject to its
                                // own init and pending-login checks.
                                AppActivity.requestLogin();
                            }
                        }
                    } else {
                        sendToCocos("onEventSDKSwitchLogin", "inSdkLogin");
                    }
                }
            }
        });
    }

    /**
     * Logs each argument, then builds MLPayParams on the SDK main thread and hands it to
     * MelreDorPay with this activity. The user arguments fill the role fields and playerGold fills
     * the coin count. No pay event is sent to script from this method.
     */
    public static void requestPay(
            final String productId, final String productName,
            final String productDesc, final int price,
            final String currency, final int buyNum,
            final int playerGold, final String serverId,
            final String serverName, final String userId,
            final String userName, final int userLevel,
            final String userVipLevel, final String extInfo
            ) {
        Log.d("requestPay", "productId：" + productId);
        Log.d("requestPay", "productName：" + productName);
        Log.d("requestPay", "productDesc：" + productDesc);
        Log.d("requestPay", "price：" + price);
        Log.d("requestPay", "currency：" + currency);
        Log.d("requestPay", "buyNum：" + buyNum);
        Log.d("requestPay", "playerGold：" + playerGold);
        Log.d("requestPay", "srvId：" + serverId);
        Log.d("requestPay", "srvName：" + serverName);
        Log.d("requestPay", "userId：" + userId);
        Log.d("requestPay", "userName：" + userName);
        Log.d("requestPay", "userLevel：" + userLevel);
        Log.d("requestPay", "userVipLevel：" + userVipLevel);
        Log.d("requestPay", "extInfo：" + extInfo);
        MLSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MLPayParams params = new MLPayParams();
                params.setProductId(productId);
                params.setProductName(productName);
                params.setProductDesc(productDesc);
                params.setPrice(price);
                params.setCurrency(currency);
                params.setBuyNum(buyNum);
                params.setCoinNum(playerGold);
                params.setServerId(serverId);
                params.setServerName(serverName);
                params.setRoleId(userId);
                params.setRoleName(userName);
                params.setRoleLevel(userLevel);
                params.setVip(userVipLevel);
                params.setExtension(extInfo);
                params.setRatio(10);
                MelreDorPay.getInstance().pay(app, params);
            }
        });
    }


    /**
     * Calls the SDK's "captcha" method with a map whose values are all strings (serverId is
     * converted). The reply is onEventRobotCaptcha with eventId echoed back so script can match it
     * to its request: eventId "e7" and msg "ok" give "success;e7;ok", or "fail;e7;ok" on failure.
     * A ';' inside msg adds further fields.
     */
    public static void robotCaptcha(final String roleId, final String roleName, final int serverId, final String serverName, final String eventId) {

        final Map map = new HashMap();

        map.put("roleId", roleId);
        map.put("roleName", roleName);
        map.put("serverId", String.valueOf(serverId));
        map.put("serverName", serverName);
        map.put("eventId", eventId);
        Log.d("MainActivity", "callMethod eventId:" + eventId);
        MLSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MLSDK.getInstance().callMethod("captcha", map, new MLMethodCallBack() {
                    @Override
                    public void onSuccess(String msg) {
                        Log.d("MainActivity", "callMethod onSuccess:" + msg);
                        sendToCocos("onEventRobotCaptcha", String.format("success;%s;%s", eventId, msg));
                    }
                    @Override
                    public void onFail(String msg) {
                        Log.d("MainActivity", "callMethod onFail:" + msg);
                        sendToCocos("onEventRobotCaptcha", String.format("fail;%s;%s", eventId, msg));
                    }
                });
            }
        });
    }

    /**
     * Convenience overload that posts the report with no extra key/value data.
     */
    public static void reportException(int category, String eventName, String reason, String stackTrace){
        reportException(category, eventName, reason, stackTrace, null);
    }

    /**
     * Logs the reason and passes every argument unchanged to CrashReport.postException.
     */
    public static void reportException(int category, String eventName, String reason, String stackTrace, Map<String,String> extraInfo) {
        Log.d("BuglyAgent", "reason:" + reason);
        CrashReport.postException(category, eventName, reason, stackTrace, extraInfo);
    }


    /**
     * In-memory copy of the device id; getUUID fills it on first use and every later call returns
     * it.
     */
    private String uuidStr = "";
    /**
     * Looks in three places in order: the cached field, the .MLSDKUUID file, then a new id made of
     * a random UUID string followed directly by the current epoch-millisecond digits, which is
     * saved to the file. onCreate passes the result to CrashReport as the device id.
     */
    public static String getUUID() {

        if (!TextUtils.isEmpty(app.uuidStr)) return app.uuidStr;
        // The assignment inside the test caches whatever the file gave, even an empty string,
        // before checking it.
        if (!TextUtils.isEmpty(app.uuidStr = app.getUUIDFormFile())) {
            return app.uuidStr;
        }
        app.uuidStr = UUID.randomUUID().toString();
        app.uuidStr = app.uuidStr + System.currentTimeMillis();
        app.saveUUID(app.uuidStr);
        return app.uuidStr;
    }


    /**
     * Reads /proc/<pid>/cmdline, whose entries are separated by NUL characters; readLine stops
     * only at a line break, and trim removes the trailing NULs because they are below the space
     * character. Returns null on any failure, which onCreate treats like the main process.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(String.format("/proc/%d/cmdline", pid)));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Asks UMLUser whether the current SDK channel implements the named API; optional calls such
     * as exit, switchLogin, logout, showAccountCenter and submitExtraData are gated on this.
     */
    public static boolean checkSDKSupport(String apiType) {
        return UMLUser.getInstance().isSupport(apiType);
    }


    /**
     * An SDK that supports exit runs its own exit flow. Otherwise this finishes the activity and
     * ends the whole process.
     */
    public static void requestExitGame() {
        if (checkSDKSupport("exit")) {
            MLSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    UMLUser.getInstance().exit();
                }
            });
            return;
        }
        // finish alone would leave the process and the static state alive; System.exit ends the
        // process right after the activity is asked to close.
        app.finish();
        System.exit(0);
    }

    /**
     * Lets script show its own exit confirmation through onEventExitGame.
     */
    public void showExitGame() {
        sendToCocos("onEventExitGame", "");
    }

    /**
     * Differs from requestExitGame when the SDK has no exit flow: instead of ending the process it
     * asks script to handle exit through showExitGame.
     */
    public void exit() {
        if (checkSDKSupport("exit")) {
            MLSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    UMLUser.getInstance().exit();
                }
            });
        } else {
            app.showExitGame();
        }

    }


    /**
     * Does nothing, and sends no event, when the SDK does not support an account center.
     */
    public static void requestShowAccountCenter() {
        if (checkSDKSupport("showAccountCenter")) {
            MLSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    UMLUser.getInstance().showAccountCenter();
                }
            });
        }
    }

    /**
     * Returns the default locale's language code, such as "en" or "zh".
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Echoes the copied text back as onEventCopyTextToClipboard only on success; on an exception
     * it just logs and script gets no event.
     */
    public static void copyTextToClipboard(String text, int type) {
        try {
            ClipboardManager cm = (ClipboardManager)app.getSystemService(
            Context.CLIPBOARD_SERVICE);
            ClipData textCD = ClipData.newPlainText("Copy Text", text);
            cm.setPrimaryClip(textCD);
            sendToCocos("onEventCopyTextToClipboard", text);
        } catch (Exception e) {
            Log.e("copyText", e.getMessage());
        }
    }


    /**
     * Copies each top-level key of a flat JSON object into MLUserExtraData as a string; Android's
     * getString turns numbers into text, so {"eventName":"levelUp","level":5} becomes
     * eventName=levelUp and level=5. On a parse error the keys read so far are kept and the
     * partial data is still submitted. The whole call is skipped when the SDK lacks
     * submitExtraData.
     */
    public static void summitExtraData(final String jsonText) {
        if (UMLUser.getInstance().isSupport("submitExtraData")) {
            MLSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    MLUserExtraData data = new MLUserExtraData();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonText);
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = jsonObject.getString(key);
                            data.setParam(key, value);
                            if (key.equals("eventName")) {
                                Log.d("summitExtraData","上报游戏数据，数据类型：" + value);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    UMLUser.getInstance().submitExtraData(data);
                }
            });
        }
    }

    /**
     * No-op when no interstitial is ready. The result comes from the callbacks set in
     * loadInterstitialAd: an impression sends "success" and the later dismissal sends "fail", so a
     * normal showing gives script both events in that order.
     */
    public static void showInterstitialAd() {
        Log.i("test", "mInterstitialAd: " + (app.mInterstitialAd != null));
        if (app.mInterstitialAd != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    app.mInterstitialAd.show(app);
                }
            });
        }
    }

    /**
     * No-op when no rewarded ad is ready. Earning the reward sends "success" and the dismissal set
     * in loadRewardedAd sends "fail", so a watched ad gives "success" then "fail" and an ad closed
     * early gives only "fail".
     */
    public static void showRewardedAd() {
        Log.i("test", "mRewardedAd: " + (app.mRewardedAd != null));
        if (app.mRewardedAd != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    app.mRewardedAd.show(app, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // Handle the reward.
                            sendToCocos("onEventAdImpression", "success");
                        }
                    });
                }
            });
        }
    }

    /**
     * True while a loaded rewarded ad is waiting to be shown.
     */
    public static boolean getRewardedAdLoadState() {
        return app.mRewardedAd != null;
    }





    /**
     * Properties.getProperty returns null when the key is absent, including when the config asset
     * failed to load, and this null reaches CrashReport in onCreate.
     */
    public static String getChannelId() {
        return app.mlConfig.getProperty("ML_Channel");
    }




    /**
     * Keeps one interstitial ready: loading installs the full-screen callbacks, and each end state
     * (dismissed, failed to show, failed to load) clears the field and calls this method again. A
     * load failure retries at once with no delay, so repeated failures keep issuing requests.
     */
    public void loadInterstitialAd() {
        // Create a new ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load a new interstitial ad.
        InterstitialAd.load(this, "ca-app-pub-3940256099942544/1033173712", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        Log.d("onAdClicked", "Ad was clicked.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        Log.d("onAdDismissedFSC", "Ad dismissed fullscreen content.");
                        mInterstitialAd = null;
                        loadInterstitialAd();
                        sendToCocos("onEventAdImpression", "fail");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.e("onAdFailedToSFSC", "Ad failed to show fullscreen content.");
                        mInterstitialAd = null;
                        loadInterstitialAd();
                        sendToCocos("onEventAdImpression", "fail");
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        Log.d("onAdImpression", "Ad recorded an impression.");
                        sendToCocos("onEventAdImpression", "success");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d("onAdShowedFSC", "Ad showed fullscreen content.");
                    }
                });
                Log.i("onAdLoaded", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.d("onAdFailedToLoad", loadAdError.toString());
                mInterstitialAd = null;
                loadInterstitialAd();
            }
        });
    }

    /**
     * Same reload chain as loadInterstitialAd for the rewarded slot; its impression callback sends
     * no event because the reward listener in showRewardedAd reports success instead.
     */
    public void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, this.rewardedAdUnitId,
            adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Handle the error.
                    Log.d("onAdFailedToLoad", loadAdError.toString());
                    mRewardedAd = null;
                    loadRewardedAd();
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    mRewardedAd = rewardedAd;
                    Log.d("onAdLoaded", "Ad was loaded.");
                    mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d("onAdClicked", "Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            Log.d("onAdDismissedFSC", "Ad dismissed fullscreen content.");
                            mRewardedAd = null;
                            loadRewardedAd();
                            sendToCocos("onEventAdImpression", "fail");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.e("onAdFailedToShowFSC", "Ad failed to show fullscreen content.");
                            mRewardedAd = null;
                            loadRewardedAd();
                            sendToCocos("onEventAdImpression", "fail");
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d("onAdImpression", "Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d("onAdShowedFSC", "Ad showed fullscreen content.");
                        }
                    });
                }
            });
    }

    /**
     * Forwards results to both SDKs after the base class, so requests started by either SDK reach
     * it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
        MLSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * SDKWrapper sees the back press before the base class handles it.
     */
    @Override
    public void onBackPressed() {
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    /**
     * Both SDKs get the new configuration before the base class applies it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        MLSDK.getInstance().onConfigurationChanged(newConfig);
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sets app first because the static methods and callbacks wired below rely on it.
     * requestWindowFeature only takes effect before content is added, so it comes before
     * super.onCreate. After that: load the config, install the SDK listener, wipe caches on a
     * version change, init the SDK, start the ads, and set up crash reporting.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        app = this; // get activity

        app.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        SDKWrapper.shared().init(this);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mDefaultBackCallback =
                this::onBackInvoked;
            this.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT, mDefaultBackCallback);
        }
        // A missing asset only prints a stack trace; mlConfig stays empty and the channel lookup
        // yields null.
        mlConfig = new Properties();
        String ml_propFileName = "melredor_developer_config.properties";
        InputStream ml_inputStream = null;
        try {
            ml_inputStream = this.getAssets().open(ml_propFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (ml_inputStream != null) {
            try {
                mlConfig.load(ml_inputStream);
                ml_inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // MLSDK listener
        MLSDK.getInstance().setSDKListener(new MelreDorListener() {
            // Runs on the SDK main thread and acts only on codes 1, 2, 5 and 8: 1 marks init done,
            // 2 shows a toast and clears init, 5 clears the pending login and, only if one was
            // pending, drops the token and sends onEventSDKLogout "success", and 8 clears both the
            // flag and the token. Any other code is just logged.
            @Override
            public void onResult(int code, final String msg) {
                MLSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("MelreDorSDK ", "onResult:" + msg);
                        switch (code) {
                            case 1:
                                isMLSDKInit = true;
                                isMLSDKLogin = false;
                                break;
                            case 2:
                                Toast.makeText(AppActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
                                isMLSDKInit = false;
                                isMLSDKLogin = false;
                                break;
                            case 5:
                                // Captured before the flag is reset on the next lines, because the
                                // logout event must fire only when a login was actually pending.
                                boolean isInSdkLogin = isMLSDKLogin;
                                Toast.makeText(AppActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                                isMLSDKLogin = false;
                                if (isInSdkLogin) {
                                    app.authResult = null;
                                    sendToCocos("onEventSDKLogout", "success");
                                }
                                break;
                            case 8:
                                Toast.makeText(AppActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                isMLSDKLogin = false;
                                app.authResult = null;
                                break;
                            default:
                                Log.d("MelreDorSDK", "message:" + msg);
                        }
                    }
                });
            }

            // Has the same effect as result code 1: init is done and no login is pending.
            @Override
            public void onInitResult(MLInitResult result) {
                isMLSDKInit = true;
                isMLSDKLogin = false;
            }

            // Both overloads reset the login state; the suffix "1" or "2" tells script which
            // overload fired, and the extra map is not forwarded.
            @Override
            public void onSwitchAccount() {
                isMLSDKLogin = false;
                app.authResult = null;
                sendToCocos("onEventSDKSwitchLogin", "success;1");
            }

            @Override
            public void onSwitchAccount(Map extra) {
                isMLSDKLogin = false;
                app.authResult = null;
                sendToCocos("onEventSDKSwitchLogin", "success;2");
            }

            // Drops the pending flag and the token, so a later requestSwitchLogin takes the
            // no-token branch.
            @Override
            public void onLogout() {
                isMLSDKLogin = false;
                app.authResult = null;
                sendToCocos("onEventSDKLogout", "success");
            }

            @Override
            public Bitmap onBitmap() {


                return null;
            }


            // On the game thread, reads sdk_capture_screen.png from the writable path, stretches
            // it to 1152x786, then caps it with imageCompress(200) to roughly 655x447 and hands it
            // to the SDK. When the file is missing the FileNotFoundException is caught and the
            // callback is never invoked.
            @Override
            public void onScreenCapturer(final IScreenCapturerCallBack iScreenCapturerCallBack) {
                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FileInputStream fis = new FileInputStream(CocosHelper.getWritablePath()+"/sdk_capture_screen.png");
                            Bitmap bitmap = BitmapFactory.decodeStream(fis);
                            fis.close();
                            bitmap = zoomImage(bitmap, 1152, 786);
                            bitmap = imageCompress(bitmap, 200.0f);
                            iScreenCapturerCallBack.setScreenCapturer(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Replaces the product JSON that getGoogleCurrencyPrice parses.
            @Override
            public void onCustomData(String customData) {
                productInfo = customData;
            }

            // Script's login result comes from onAuthResult, not from this callback.
            @Override
            public void onLoginResult(Map loginResult) {

            }

            // On success caches the token and sends "token;userId", e.g. token "abc" and user "42"
            // give "abc;42"; on failure it sends "fail". The pending flag is cleared either way,
            // so a new requestLogin can start.
            @Override
            public void onAuthResult(MelreDorToken authResult) {
                if (authResult.isSuc()) {
                    app.authResult = authResult;
                    sendToCocos("onEventSDKLoginResult", authResult.getToken() + ";" + authResult.getUserID());
                } else {
                    sendToCocos("onEventSDKLoginResult", "fail");
                }
                isMLSDKLogin = false;
            }

            @Override
            public void onPayResult(MLPayResult result) {
            }

        });

        // On a first run after install or update, deletes the whole writable path, including the
        // cached id file and any capture image. The version file is written afterwards, so it
        // survives even if it lies under that path.
        try {
            if (this.checkIsFirstRun()) {
                String fileDir = CocosHelper.getWritablePath();
                File downloadDir = new File(fileDir);
                this.recursionDeleteFile(downloadDir);
                System.out.println("apk is override,clear cache data...");
                this.writeVersionFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The static flag skips init when the process already ran it for an earlier instance of
        // this activity. runOnUiThread runs the task at once here because onCreate is already on
        // the UI thread.
        if (!isMLSDKInit) {
            app.runOnUiThread(new Runnable() {
                public void run() {
                    MLSDK.getInstance().init(app);
                    MLSDK.getInstance().onCreate();
                }
            });
            // Set without waiting for the SDK's answer, so login requests pass the init check
            // straight away; a later code 2 result clears it again.
            isMLSDKInit = true;
        }

        // Ad loading starts only after MobileAds reports initialization complete; each load then
        // keeps itself topped up.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadInterstitialAd();
                loadRewardedAd();
            }
        });


        // Crash reports carry the getUUID device id, the config channel and the package name.
        // Uploading is enabled only in the main process, whose name equals the package name, or
        // when the name could not be read.
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        int pid = android.os.Process.myPid();
        String processName = getProcessName(pid);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setDeviceID(AppActivity.getUUID());
        strategy.setAppChannel(getChannelId());
        strategy.setAppPackageName(getAndroidPackageName());
        // For example, a process named "pkg" with package "pkg" uploads, while a secondary process
        // "pkg:push" does not.
        if (processName == null || processName.equals(packageName)) {
            strategy.setUploadProcess(true);
        } else {
            strategy.setUploadProcess(false);
        }
        CrashReport.initCrashReport(context, strategy);

    }


    /**
     * MLSDK is always told; SDKWrapper is torn down only when this activity is the root of its
     * task.
     */
    @Override
    public void onDestroy() {
        MLSDK.getInstance().onDestroy();
        super.onDestroy();
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();
    }

    /**
     * Back key: script is notified, and a pending login with no successful token is cleared, so a
     * later requestLogin starts a new login instead of answering "inSdkLogin".
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendToCocos("onEventClickKeyBack", "success");
            if (isMLSDKLogin && (app.authResult == null || !app.authResult.isSuc())) isMLSDKLogin = false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Only SDKWrapper is told about low memory.
     */
    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    /**
     * Only SDKWrapper receives the new intent, after the base class.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
    }

    /**
     * Base class first, then both SDKs pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        SDKWrapper.shared().onPause();
        MLSDK.getInstance().onPause();
    }

    /**
     * Request code 1 is only logged. Request code 2 checks each result and stops at the first
     * denial: a permanent denial opens the settings dialog, any other denial sends "fail", and
     * only when all are granted does script get "success". An empty result array, as for an
     * interrupted request, sends nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MLSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1:
                //这里是申请单个权限的回调方法
                Log.d("[PERMISSION RET]", "onRequestPermissionsResult1: " + requestCode + ";" +permissions+ ";" + grantResults);
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("[PERMISSION RET]", "onRequestPermissionsResult: 申请单个权限授权成功，but为什么会走到这里？？？");
                    //授权成功
                } else {
                    Log.d("[PERMISSION RET]", "onRequestPermissionsResult: 申请单个权限授权失败，but为什么会走到这里？？？");
                }
                break;
            case 2:
                //这里是申请多个权限的回调方法
                Log.d("[PERMISSION RET]", "onRequestPermissionsResult2: " + requestCode + ";" +permissions+ ";" + grantResults);
                //判断权限是否已经被赋予，如果有一个没授权则返回
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            //用户拒绝了一个权限
                            Log.d("[PERMISSION RET]", "onRequestPermissionsResult: 用户拒绝了一个或多个权限");

                            // After a denial, a false rationale answer means the system will not
                            // ask again, so only the app settings screen can grant it.
                            boolean isNeverAskAgain = !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                            if (isNeverAskAgain) {
                                app.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog settingsDialog = new AlertDialog.Builder(app).setMessage(gotoSettingText)
                                            .setPositiveButton(yesButtonText,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        dialogInterface.dismiss();
                                                        Intent mIntent = new Intent();
                                                        mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                        mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                                        startActivity(mIntent);
                                                        // Script gets "false" here, distinct from the "fail"
                                                        // of a plain denial, since the user left for the
                                                        // settings screen.
                                                        sendToCocos("onEventCheckGamePermissions", "false");
                                                    }
                                                }).setNegativeButton(exitButtonText,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        dialogInterface.dismiss();
                                                        // Only the activity is finished and no event goes to
                                                        // script.
                                                        finish();
                                                    }
                                                }).setCancelable(false).show();
                                    }
                                });
                            } else {
                                sendToCocos("onEventCheckGamePermissions", "fail");
                            }
                            return;
                        }
                    }
                    //这里就是获取到某个权限的同意情况
                    Log.d("[PERMISSION RET]", "onRequestPermissionsResult: 用户授权了所有权限");
                    sendToCocos("onEventCheckGamePermissions", "success");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Base class first, then both SDKs restart.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
        MLSDK.getInstance().onRestart();
    }

    /**
     * SDKWrapper restores its state before the base class.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Base class resumes first, then both SDKs.
     */
    @Override
    public void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
        MLSDK.getInstance().onResume();
    }

    /**
     * SDKWrapper writes into the bundle before the base class saves it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Both SDKs start before the base class, the reverse of onStop.
     */
    @Override
    public void onStart() {
        SDKWrapper.shared().onStart();
        MLSDK.getInstance().onStart();
        super.onStart();
    }

    /**
     * Base class stops first, then both SDKs.
     */
    @Override
    public void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
        MLSDK.getInstance().onStop();
    }


}
