/*
 * Central singleton of a game SDK that holds configuration, cached preferences and login state,
 * and relays events between the host game and registered listeners. onAppAttachBaseContext loads
 * the SharedPreferences files "AccountVists" and "AccountMsg", the SDK params and the manifest
 * metadata. init(Activity) then starts the plugins and an init request, and postInit consumes an
 * init response. Login results pass through handleAuthResult and onLoginResult, which start or
 * stop a ping loop scheduled on a main-looper handler; http_Ping handles the ping responses. Role
 * events from submitExtraData update roleData, which reportRoleInfo turns into a stored query
 * string, while Activity and Application lifecycle calls are fanned out to callback lists in
 * registration order.
 */
package com.melredor.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.solnomex.account.HwNoticeActivity;
import com.melredor.sdk.ext.CustomDialog;
import com.melredor.CustomerServiceActivity;
import com.melredor.MelreDorPay;
import com.melredor.NetMessageActivity;
import com.melredor.WebCustomDiaLog;
import com.melredor.menusdk.KFDiaLog;
import com.melredor.menusdk.MLMUSDK;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.permission.PermissionManager;
import com.melredor.sdk.plugin.MLAnalytics;
import com.melredor.sdk.plugin.MLDataReport;
import com.melredor.sdk.plugin.UMLDownload;
import com.melredor.sdk.plugin.UMLPush;
import com.melredor.sdk.plugin.UMLShare;
import com.melredor.sdk.plugin.UMLUser;
import com.melredor.sdk.utils.PhoneIUtils;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.sdk.utils.StringUtils;
import com.ml.utils.HWSdkUtils;
import com.melredor.sdk.verify.MelreDorToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdvertisingIdRunnable;
import unnamed.BindAccountTask;
import unnamed.BindGuestCancelListener;
import unnamed.BindGuestConfirmListener;
import unnamed.ChannelFlagTask;
import unnamed.DownloadWarnCancelListener;
import unnamed.DownloadWarnConfirmListener;
import unnamed.InitRequestTask;
import unnamed.InitWarnCancelListener;
import unnamed.InitWarnConfirmListener;
import unnamed.KfDialogListener;
import unnamed.LoginReportTask;
import unnamed.PingNoticeRunnable;
import unnamed.PingRunnable;
import unnamed.RealNameCancelListener;
import unnamed.RealNameConfirmListener;
import unnamed.SdkMessageHandler;
import unnamed.ShowTipsRunnable;
import unnamed.SubmitExtraDataTask;
import unnamed.TipDialogOkListener;

public class MLSDK {
    public static final int PAY_FINISH = 10110;
    public static String TAG = "MLSDK";
    private static MLSDK instance;
    /**
     * Shared pool for the SDK's AsyncTasks: 10 core threads, at most 12, and extra threads die
     * after 3 s idle. The queue holds 100 tasks, so threads 11 and 12 start only once 100 tasks
     * are waiting. When all 12 threads are busy and the queue is full, the oldest queued task is
     * dropped to make room for the new one.
     */
    public static Executor executor = new ThreadPoolExecutor(10, 12, 3L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(100), new ThreadPoolExecutor.DiscardOldestPolicy());
    private Application application;
    private Activity activity;
    /**
     * Preferences file "AccountVists": visit count, cached tokens, device and advertising IDs,
     * role data and UI flags. getCache and setCache(String,String) use this file.
     */
    private SharedPreferences visitPrefs;
    /**
     * Preferences file "AccountMsg": login uid and type, notice and service flags.
     * setCache(String,boolean) writes here, so those values cannot be read through getCache.
     */
    private SharedPreferences msgPrefs;
    private MLSDKParams sdkParams;
    private Bundle metaData;
    private Handler mainHandler;
    protected List listeners;
    private String pingTitle;
    private String pingMessage;
    private boolean switchAccount;
    private boolean closeFlag;
    private int pingButtonResId;
    private int vists;
    /**
     * Offset of the server time from requestTime, set by postInit on a successful response.
     */
    private long curTime;
    private String publicKey;
    private String extInfo;
    private String accessToken;
    private long lastClickTime;
    /**
     * Minimum gap in ms between taps for isFastClick to return true.
     */
    private final int clickIntervalMs;
    /**
     * Cached after the first positive value from getLogicChannel; 0 means the value is not yet
     * known.
     */
    private int logicChannel;
    private String sdkUserId;
    /**
     * Role info from the last createRole, enterGame or upgrade event; cleared on a login result
     * and on destroy.
     */
    private MLUserExtraData roleData;
    private Dialog dialog;
    /**
     * Kept only once it starts with "http"; see getMainURL.
     */
    private String mainUrl;
    private String deviceId;
    private String advertisingId;
    /**
     * Set through setRequestTime; postInit subtracts it from the server time.
     */
    private long requestTime;
    /**
     * Delay in ms before the next ping: 180000 (three minutes) unless a ping response sets another
     * value.
     */
    private long pingInterval;
    private Timer timer;
    /**
     * PingRunnable created on the first nextPing and then reused, so removeCallbacks can find the
     * pending post.
     */
    Runnable delayedTask;
    /**
     * Receives the what-32 messages built by sendHandlerMessage.
     */
    Handler messageHandler;
    private MelreDorToken uToken;
    private List pendingList;
    private List activityCallbacks;
    private List applicationListeners;

    static {
        // Runs when the class is first initialized; if the native library is absent,
        // System.loadLibrary throws UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("MLFunc");
    }

    /**
     * Creates the instance lazily on the first call. The static helpers that follow take an MLSDK
     * argument and read or write its private fields for other classes.
     */
    public static MLSDK getInstance() {
        if (instance == null) {
            instance = new MLSDK();
        }
        return instance;
    }

    /**
     * Stores the send time that postInit later subtracts from the server's time, and returns the
     * stored value.
     */
    public static long setRequestTime(MLSDK mlsdk, long requestTime) {
        mlsdk.requestTime = requestTime;
        return requestTime;
    }

    public static SharedPreferences getVisitPrefs(MLSDK mlsdk) {
        return mlsdk.visitPrefs;
    }

    public static boolean isCloseFlag(MLSDK mlsdk) {
        return mlsdk.closeFlag;
    }

    public static Dialog getDialog(MLSDK mlsdk) {
        return mlsdk.dialog;
    }

    public static Dialog setDialog(MLSDK mlsdk, Dialog dialog) {
        mlsdk.dialog = dialog;
        return dialog;
    }

    public static Activity getActivity(MLSDK mlsdk) {
        return mlsdk.activity;
    }

    public static String setAdvertisingId(MLSDK mlsdk, String advertisingId) {
        mlsdk.advertisingId = advertisingId;
        return advertisingId;
    }

    /**
     * Only a non-empty ID is persisted under "AdVertisingID"; the in-memory field is set in every
     * case, including to null or "".
     */
    public static void saveAdvertisingId(MLSDK mlsdk, String advertisingId) {
        if (advertisingId != null && advertisingId.length() > 0)
            mlsdk.visitPrefs.edit().putString("AdVertisingID", advertisingId).commit();
        mlsdk.advertisingId = advertisingId;
    }

    public static String getPingTitle(MLSDK mlsdk) {
        return mlsdk.pingTitle;
    }

    public static String getPingMessage(MLSDK mlsdk) {
        return mlsdk.pingMessage;
    }

    public static int getPingButtonResId(MLSDK mlsdk) {
        return mlsdk.pingButtonResId;
    }

    /**
     * Starts with no tokens or keys, a ping interval of 180000 ms, a handler on the main looper
     * and empty listener lists. The handler therefore exists before any method can post to it.
     */
    public MLSDK() {
        lastClickTime = 0L;
        clickIntervalMs = 3000;
        vists = 0;
        curTime = 0L;
        publicKey = null;
        extInfo = null;
        accessToken = null;
        sdkUserId = null;
        uToken = null;
        requestTime = 0L;
        pendingList = new ArrayList();
        closeFlag = false;
        messageHandler = new SdkMessageHandler(this);
        mainUrl = null;
        deviceId = null;
        advertisingId = null;
        pingInterval = 180000L;
        mainHandler = new Handler(Looper.getMainLooper());
        listeners = new ArrayList();
        activityCallbacks = new ArrayList(1);
        applicationListeners = new ArrayList(2);
    }

    /**
     * Returns null for a null or empty name. A leading dot is prefixed with "com.melredor.sdk", so
     * ".Foo" becomes "com.melredor.sdk.Foo". The class needs an accessible no-arg constructor.
     * Lookup and instantiation failures are printed and return null. A class that is not an
     * MLApplicationListener throws ClassCastException, which is not caught here.
     */
    private static MLApplicationListener loadApplicationListener(String name) {
        String className = name;
        if (className == null || MLSDKTools.isNullOrEmpty(name)) {
            return null;
        }
        if (className.startsWith(".")) {
            className = "com.melredor.sdk" + className;
        }
        try {
            return (MLApplicationListener) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts a what-32 message with a string payload to messageHandler. postInit sends "" for a
     * null response and "err:" plus the response text for a failure.
     */
    private void sendHandlerMessage(String s) {
        Message message = new Message();
        message.what = 32;
        message.obj = s;
        if (this.messageHandler != null) {
            this.messageHandler.sendMessage(message);
        }
    }

    /**
     * Reads the label through the label resource ID. When the label is a literal string, labelRes
     * is 0, so getString throws and the method returns null; gameName then appears as "gameName="
     * in the query.
     */
    private static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            // no readable application label
        }
        return null;
    }

    /**
     * Joins every map entry except eventName (matched ignoring case) into key=value pairs
     * separated by "&", with values URL-encoded as UTF-8. It first writes accessToken into the
     * caller's map: the in-memory token, or the cached "ext_accessToken" when that cache is
     * non-empty and keepAccessToken is false. Keys follow the map's iteration order. A null value
     * yields "key=", and a non-String value fails the cast with ClassCastException.
     */
    private String buildQueryString(Map map, boolean keepAccessToken) {
        if (map == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        map.put("accessToken", getAccessToken());
        String token = getCache("ext_accessToken");
        if (token.length() > 0 && !keepAccessToken) {
            map.put("accessToken", token);
        }
        Set<String> keys = map.keySet();
        for (String key : keys) {
            if (!key.equalsIgnoreCase("eventName")) {
                if (sb.length() != 0) {
                    sb.append("&");
                }
                if (map.get(key) != null) {
                    try {
                        sb.append(key);
                        sb.append("=");
                        sb.append(URLEncoder.encode((String) map.get(key), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    sb.append(key);
                    sb.append("=");
                }
            }
        }
        // URLEncoder encodes a space as "+" and a literal plus as "%2B", so this replacement
        // changes only spaces: "Lv 2" is encoded as "Lv+2" and then becomes "Lv%202".
        return sb.toString().replaceAll("\\+", "%20");
    }

    // Stores the current role info as a query string for the customer service page.
    private void reportRoleInfo() {
        HashMap hashMap = new HashMap();
        hashMap.put("gameName", MLSDK.getAppName(getContext()));
        hashMap.put("packageName", "androidkf");
        hashMap.put("gameType", "休闲");
        // Server and role keys are added only when the role map has a serverId. Otherwise the
        // string holds just the game fields and the access token.
        if (this.roleData != null && this.roleData.getMapUserExtraData() != null && this.roleData.getMapUserExtraData().get("serverId") != null) {
            hashMap.put("serverId", (String) this.roleData.getMapUserExtraData().get("serverId"));
            hashMap.put("serverName", (String) this.roleData.getMapUserExtraData().get("serverName"));
            hashMap.put("roleId", (String) this.roleData.getMapUserExtraData().get("roleId"));
            hashMap.put("roleName", (String) this.roleData.getMapUserExtraData().get("roleName"));
            hashMap.put("roleLevel", (String) this.roleData.getMapUserExtraData().get("roleLevel"));
        }
        String q = this.buildQueryString(hashMap, false);
        // Saved under "hwkfdata" in the visit preferences; commit writes synchronously.
        this.visitPrefs.edit().putString("hwkfdata", q).commit();
    }

    /**
     * A successful token becomes uToken and supplies sdkUserId. A failed token is not stored, but
     * it still sets the stored login uid and still reaches every listener.
     */
    public static void handleAuthResult(MLSDK mlsdk, MelreDorToken token) {
        if (token.isSuc()) {
            mlsdk.sdkUserId = token.getSdkUserID();
            mlsdk.uToken = token;
        }

        // A non-empty cached "ext_userId" takes precedence over the token's user ID for
        // "sdk_login_uid".
        String extUserId = mlsdk.getCache("ext_userId");

        SharedPreferences.Editor editor;
        if (TextUtils.isEmpty(extUserId)) {
            editor = mlsdk.msgPrefs.edit().putString("sdk_login_uid", token.getUserID());
        } else {
            editor = mlsdk.msgPrefs.edit().putString("sdk_login_uid", extUserId);
        }
        editor.apply();
        // Listeners are told in registration order, before any dialog appears.
        for (Iterator iterator = mlsdk.listeners.iterator(); iterator.hasNext(); ) {
            MelreDorListener callback = (MelreDorListener) iterator.next();
            callback.onAuthResult(token);
        }

        if (token.isSuc()) {
            // uToken is the token just stored, because this branch runs only on success.
            if (mlsdk.uToken.getRealNameFlag() == 1) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mlsdk.activity, "R.layout.ml_realname_warn", "");
                builder.setPositiveButton(new RealNameConfirmListener(mlsdk), new RealNameCancelListener(mlsdk));
                builder.createCommon().show();
            }

            String channelText = getInstance().getCurrChannel() + "";
            // Takes the last two decimal digits of the channel, so channel 1033 gives 33. The
            // channel needs at least two digits, or substring throws.
            int channelID = Integer.parseInt(channelText.substring(channelText.length() - 2, channelText.length()));
            // The guest-binding prompt needs all of these: binding not skipped by ML_SkipBindUser,
            // no child flag from HWSdkUtils, a guest token, and channel 33 or an overseas build.
            if (!mlsdk.isSkipBindUser() && !HWSdkUtils.isContainsChild() && mlsdk.uToken.getGuestFlag() == 1 && (channelID == 33 || getInstance().isOverseasChannel())) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mlsdk.activity, "R.layout.ml_hw_dialog_toast", "");
                builder.setPositiveButton(new BindGuestConfirmListener(mlsdk), new BindGuestCancelListener(mlsdk));
                builder.createCommon().show();
            }
            mlsdk.reportRoleInfo();
            // Each successful login starts the ping loop (the login before it stopped the last).
            mlsdk.nextPing(true);
            // postInit sets showFloatView when flag bit 0x200 is on. Clearing it after the menu is
            // shown limits the menu to one display per such init response.
            if ((channelID == 33 || MLSDK.getInstance().isOverseasChannel()) && mlsdk.visitPrefs.getString("showFloatView", "").equals("true")) {
                MLMUSDK.getInstance().init(mlsdk.getContext());
                MLMUSDK.getInstance().showMenuView(100.0F);
                mlsdk.visitPrefs.edit().putString("showFloatView", "").commit();
            }
        }
    }

    /**
     * Shows the download warning layout on the current activity and hands data to the confirm
     * listener.
     */
    public void customDialog(int code, String data) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this.activity, "R.layout.ml_init_down_toast_warn", "");
        builder.setPositiveButton(new DownloadWarnConfirmListener(this, data), new DownloadWarnCancelListener(this));
        builder.createCommon().show();
    }

    public void customDialog(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this.activity, "R.layout.ml_init_toast_warn", message);
        builder.setPositiveButton(new InitWarnConfirmListener(this), new InitWarnCancelListener(this));
        builder.createCommon().show();
    }

    /**
     * Only "captcha" is handled; any other method name does nothing and does not invoke the
     * callback. The query string keeps the in-memory access token (keepAccessToken is true) and is
     * cached under "webContentData"; building it adds an accessToken entry to params.
     */
    public void callMethod(String method, Map params, MLMethodCallBack callBack) {
        if ("captcha".equals(method)) {
            setCache("webContentData", buildQueryString(params, true));
            new WebCustomDiaLog.Builder(getContext(), callBack).createCommon().show();
        }
    }

    /**
     * Concatenates the channel and the app version name with no separator, then "_" and BId when
     * present. For example, channel 1033, version "1.2" and BId "7" give "10331.2_7".
     */
    public String getCurrChannelBid() {
        if (this.sdkParams != null && this.sdkParams.contains("BId")) {
            return getCurrChannel() + MLSDKTools.getAppVersionName(this.activity) + "_" + this.sdkParams.getString("BId");
        } else {
            return getCurrChannel() + MLSDKTools.getAppVersionName(this.activity);
        }
    }

    /**
     * The activity argument is not read. For channel 33, channel 46 or an overseas build, a cached
     * "deviceAdId" is returned at once. Otherwise, with no advertising ID, the result is a cached
     * "customDeviceId" or a new PhoneIUtils default ID saved under that key; with an advertising
     * ID, a new default ID is saved as "deviceAdId". Other channels get the current deviceId field
     * unchanged, which is null until set.
     */
    public String getImei(Activity activity) {
        String channelText = getInstance().getCurrChannel() + "";
        int channelID = -1;
        try {
            channelID = Integer.parseInt(channelText.substring(channelText.length() - 2, channelText.length()));
            if (channelID == 33 || channelID == 46 || MLSDK.getInstance().isOverseasChannel()) {
                this.deviceId = this.visitPrefs.getString("deviceAdId", "");
                if (!StringUtils.isNullorEmpty(this.deviceId)) {
                    return this.deviceId;
                }
                if (StringUtils.isNullorEmpty(this.advertisingId)) {
                    if (StringUtils.isNullorEmpty(this.deviceId)) {
                        this.deviceId = this.visitPrefs.getString("customDeviceId", "");
                    }
                    if (StringUtils.isNullorEmpty(this.deviceId)) {
                        this.deviceId = PhoneIUtils.getDefaultId();
                        this.visitPrefs.edit().putString("customDeviceId", this.deviceId).commit();
                    }
                } else {
                    this.deviceId = PhoneIUtils.getDefaultId();
                    this.visitPrefs.edit().putString("deviceAdId", this.deviceId).commit();
                }
            }
        } catch (SecurityException e) {
            if (channelID == 33 || channelID == 46 || MLSDK.getInstance().isOverseasChannel()) {
                if (StringUtils.isNullorEmpty(this.advertisingId)) {
                    if (StringUtils.isNullorEmpty(this.deviceId)) {
                        this.deviceId = this.visitPrefs.getString("customDeviceId", "");
                    }
                    if (StringUtils.isNullorEmpty(this.deviceId)) {
                        this.deviceId = PhoneIUtils.getDefaultId();
                        this.visitPrefs.edit().putString("customDeviceId", this.deviceId).commit();
                    }
                } else {
                    this.deviceId = PhoneIUtils.getDefaultId();
                    this.visitPrefs.edit().putString("deviceAdId", this.deviceId).commit();
                }
            }
        }
        return this.deviceId;
    }

    public String getGdMainUrl() {
        return getMainURL().contains("gamehost.example") ? getMainURL().replace("https://" + getAppID() + ".sdk", "https://gdsdk") : getMainURL().replace("https://sdk", "https://gdsdk");
    }

    public String getGoMainUrl() {
        return getMainURL().contains("gamehost.example") ? getMainURL().replace("https://" + getAppID() + ".sdk", "https://go") : getMainURL().replace("https://sdk", "https://go");
    }

    public String getWWWMainUrl() {
        return getMainURL().contains("gamehost.example") ? getMainURL().replace("https://" + getAppID() + ".sdk", "https://www") : getMainURL().replace("https://sdk", "https://www");
    }

    /**
     * A result of 200 sets "showHwNoticeActivity" to "true" and opens HwNoticeActivity with the
     * raw response as "data". Any other result, a null or empty string, or unparsable JSON stores
     * "false".
     */
    public void http_Notice(String ret) {
        if (ret != null && !ret.isEmpty()) {
            try {
                if (new JSONObject(ret).getInt("result") == 200) {
                    this.msgPrefs.edit().putString("showHwNoticeActivity", "true").commit();
                    Intent intent = new Intent(getContext(), HwNoticeActivity.class);
                    intent.putExtra("data", ret);
                    getContext().startActivity(intent);
                    // Returning here keeps the final "false" write from overwriting the flag.
                    return;
                }
                this.msgPrefs.edit().putString("showHwNoticeActivity", "false").commit();
                return;
            } catch (Exception e) {
                // unparsable response: the notice is marked as not shown below
            }
        }
        this.msgPrefs.edit().putString("showHwNoticeActivity", "false").commit();
    }

    /**
     * A null, empty or "sdkerror"-prefixed response is ignored and leaves pingInterval unchanged.
     * This method only reads the response; it does not schedule the next ping.
     */
    public void http_Ping(String ret) {
        if (ret == null || ret.isEmpty() || ret.startsWith("sdkerror")) {
            return;
        }
        JSONObject repParams;
        int intValue;
        try {
            repParams = new JSONObject(ret);
            intValue = repParams.getInt("result");
            if (intValue == 200) {
                // data.nextPing is used as milliseconds; optLong gives 0 when it is missing, and 0
                // falls back to 180000.
                this.pingInterval = repParams.getJSONObject("data").optLong("nextPing");
                if (pingInterval == 0) {
                    pingInterval = 180000;
                }
            } else if (intValue == 302) {
                JSONObject pingData = repParams.getJSONObject("data");
                // msg comes from the top level, while title and closeFlag come from data. The
                // static getters expose these fields and the button string ID.
                this.pingMessage = repParams.optString("msg");
                this.pingTitle = pingData.optString("title");
                this.closeFlag = pingData.optBoolean("closeFlag");
                int strId = ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.string.ml_tt_ping_btn");
                this.pingButtonResId = strId;
                // closeFlag true selects the "ml_tt_ping_exit" string; otherwise "ml_tt_ping_btn"
                // is used.
                if (this.closeFlag) {
                    this.pingButtonResId = ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.string.ml_tt_ping_exit");
                } else {
                    this.pingButtonResId = ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.string.ml_tt_ping_btn");
                }

                // All fields above are set before the post, so PingNoticeRunnable runs on the main
                // looper with this response's values.
                MLSDK.getInstance().runOnMainThread(new PingNoticeRunnable(this));
            } else if (intValue == 301) {
                // A 301 opens NetMessageActivity with url and title from data; optString gives
                // empty strings when they are missing.
                JSONObject pingData = repParams.getJSONObject("data");
                String url = pingData.optString("url");
                String title = pingData.optString("title");
                Intent intent = new Intent();
                intent.setClass(MLSDK.getInstance().getContext(), NetMessageActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                MLSDK.getInstance().getContext().startActivity(intent);
            }
        } catch (JSONException e) {
            this.pingInterval = 180000;
        }

    }

    /**
     * Schedules the next ping (PingTask), now or after pingInterval; onLoginResult and onDestroy
     * cancel it.
     */
    public void nextPing(boolean now) {
        // Removing the callback before posting leaves at most one pending ping, so a call with now
        // true replaces a delayed one.
        if (delayedTask == null)
            delayedTask = new PingRunnable(this);
        mainHandler.removeCallbacks(delayedTask);
        mainHandler.postDelayed(delayedTask, now ? 0L : pingInterval);
    }

    /**
     * Returns false when less than clickIntervalMs (3000 ms) have passed since the previous call,
     * and true otherwise. The time is stored on every call, so taps at 0, 2000, 4500 and 8000 ms
     * return true, false, false, true.
     */
    public boolean isFastClick() {
        boolean flag = true;
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - this.lastClickTime < clickIntervalMs) {
            flag = false;
        } else {
            flag = true;
        }
        this.lastClickTime = curClickTime;
        return flag;
    }

    /**
     * True from onSwitchAccount(Map) until the next onLoginResult.
     */
    public boolean isSwitchAccount() {
        return this.switchAccount;
    }

    public boolean isOverseasChannel() {
        // True only when the metadata holds "app_channel_overseas" with exactly the value
        // "haiwai".
        return (metaData != null && metaData.containsKey("app_channel_overseas")) && metaData.getString("app_channel_overseas").equals("haiwai");
    }

    public boolean isSkipBindUser() {
        // A missing ML_SkipBindUser leaves the guest-binding prompt allowed.
        if (this.sdkParams != null && this.sdkParams.contains("ML_SkipBindUser")) {
            return this.sdkParams.getBoolean("ML_SkipBindUser");
        }
        return false;
    }

    /**
     * A repeat call reuses the prefs, params and metadata already loaded by onAppAttachBaseContext
     * or an earlier init. It still reloads plugin info and runs every plugin init again.
     */
    public void init(Activity activity) {
        this.activity = activity;

        if (this.visitPrefs == null || this.msgPrefs == null || this.sdkParams == null) {
            this.application = activity.getApplication();
            this.visitPrefs = activity.getSharedPreferences("AccountVists", Context.MODE_PRIVATE);
            this.msgPrefs = activity.getSharedPreferences("AccountMsg", Context.MODE_PRIVATE);
            this.sdkParams = MLPluginFactory.getInstance().getSDKParams(activity);
            this.metaData = MLPluginFactory.getInstance().getMetaData(activity);
        }

        MLPluginFactory.getInstance().loadPluginInfo(activity);

        UMLPush.getInstance().init();
        UMLUser.getInstance().init();
        MelreDorPay.getInstance().init();
        UMLShare.getInstance().init();
        MLAnalytics.getInstance().init();
        UMLDownload.getInstance().init();
        MLDataReport.getInstance().init();
        // With no stored advertising ID and no "isSupport_AdVertisingID" marker, a background
        // thread runs AdvertisingIdRunnable and InitRequestTask is not started here. Otherwise
        // InitRequestTask runs on the shared executor.
        String adid = getAdVertisingID(null);
        String isSupport = this.visitPrefs.getString("isSupport_AdVertisingID", "false");

        if (TextUtils.isEmpty(adid) && !"true".equals(isSupport)) {
            new Thread(new AdvertisingIdRunnable(this, activity)).start();
        } else {
            try {
                // Any exception from starting the task is swallowed, so init carries on.
                new InitRequestTask(this).executeOnExecutor(MLSDK.executor);
            } catch (Exception e) {
            }
        }
        // The visit count defaults to 1. postInit persists vists + 1, so this field advances only
        // on the next init.
        this.vists = this.visitPrefs.getInt("vists", 1);
        // Each init resets the guest flag to "0" and clears the login type.
        this.setCache("guestFlag", "0");
        this.msgPrefs.edit().putString("sdk_login_type", "").commit();
    }

    /**
     * Every failure path reports through sendHandlerMessage. Success passes the raw response to
     * listeners' onInitResult as the extension.
     */
    public void postInit(String ret) {
        try {
            if (ret == null) {
                sendHandlerMessage("");
                return;
            }
            JSONObject repParams = new JSONObject(ret);
            int intValue = repParams.getInt("result");
            if (intValue == 200) {
                // The visit count is saved before the required fields are read, so a response
                // without publicKey still advances it and then ends on the error path.
                this.visitPrefs.edit().putInt("vists", this.vists + 1).commit();
                JSONObject data = repParams.getJSONObject("data");
                // For example, a server time of 5000 and a requestTime of 4200 give a curTime of
                // 800.
                this.curTime = data.getLong("time") - this.requestTime;
                this.publicKey = data.getString("publicKey");
                this.extInfo = data.getString("extInfo");
                String gameUrl = data.optString("gameUrl");
                // Each bit is tested separately, and a negative flag skips all three. Flag 0x300
                // (768) starts ChannelFlagTask and sets showFloatView but leaves showServiceView
                // alone.
                int flag = data.getInt("flag");
                if (flag >= 0 && (flag & 0x100) == 256) {
                    new ChannelFlagTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                if (flag >= 0 && (flag & 0x200) == 512) {
                    this.visitPrefs.edit().putString("showFloatView", "true").commit();
                }
                if (flag >= 0 && (flag & 0x400) == 1024) {
                    this.msgPrefs.edit().putString("showServiceView", "true").commit();
                }
                // showFBIcon is reset to "true" on every successful init and set to "false" only
                // when gameUrl equals "showFBIcon", ignoring case.
                this.visitPrefs.edit().putString("showFBIcon", "true").commit();
                if (!TextUtils.isEmpty(gameUrl) && gameUrl.equalsIgnoreCase("showFBIcon")) {
                    this.visitPrefs.edit().putString("showFBIcon", "false").commit();
                }
                MLInitResult initResult = new MLInitResult();
                initResult.setExtension(ret);
                getInstance().onInitResult(initResult);
                return;
            }
            // For a non-200 result, the whole response is sent as "err:" plus its text.
            sendHandlerMessage("err:".concat(ret));
        } catch (Exception e) {
            e.printStackTrace();
            sendHandlerMessage("err:".concat(String.valueOf(ret)));
        }
    }

    /**
     * mainHandler is created in the constructor and never reassigned, so the runnable is posted to
     * the main looper and runs later, even when this is called on the main thread.
     */
    public void runOnMainThread(Runnable runnable) {
        if (this.mainHandler != null) {
            this.mainHandler.post(runnable);
            return;
        }
        if (this.activity != null) {
            this.activity.runOnUiThread(runnable);
        }
    }

    /**
     * Strictly greater than M (API 23), so it returns true from API 24 up and false on API 23
     * itself.
     */
    public boolean isAndroidM() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps do not dismiss it; only the
     * "ok" button does. It is built on getContext(), the current activity.
     */
    public void showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getInstance().getContext());
        builder.setTitle("tip");
        builder.setMessage(msg);
        builder.setPositiveButton("ok", new TipDialogOkListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Posts ShowTipsRunnable to the main looper instead of acting on the caller's thread.
     */
    public void showTips(final String tips) {
        this.runOnMainThread(new ShowTipsRunnable(this, tips));
    }

    /**
     * Null and already registered listeners (compared by equals) are ignored. Registration order
     * is the order of every dispatch below.
     */
    public void setSDKListener(MelreDorListener listener) {
        if (this.listeners.contains(listener) || listener == null) {
            return;
        }
        this.listeners.add(listener);
    }

    /**
     * Activity callbacks follow the same null and duplicate rule.
     */
    public void setActivityCallback(MLActivityCallback callback) {
        if (this.activityCallbacks.contains(callback) || callback == null) {
            return;
        }
        this.activityCallbacks.add(callback);
    }

    public MelreDorToken getUToken() {
        return this.uToken;
    }

    /**
     * With no activity yet, the write is silently dropped. The prefs are opened lazily, and String
     * values go to "AccountVists".
     */
    public void setCache(String key, String value) {
        if (this.activity == null) {
            return;
        }
        if (this.visitPrefs == null) {
            this.visitPrefs = this.activity.getSharedPreferences("AccountVists", Activity.MODE_PRIVATE);
        }
        this.visitPrefs.edit().putString(key, value).commit();
    }

    /**
     * Boolean values go to "AccountMsg", a different file from the String overload, so getCache
     * cannot read them back. The write is also dropped when no activity is set.
     */
    public void setCache(String key, boolean value) {
        if (this.activity == null) {
            return;
        }
        if (this.msgPrefs == null) {
            this.msgPrefs = this.activity.getSharedPreferences("AccountMsg", Context.MODE_PRIVATE);
        }
        this.msgPrefs.edit().putBoolean(key, value).commit();
    }


    public MLUserExtraData getRoleData() {
        return roleData;
    }

    /**
     * Returns "" when the key is missing or no activity is set.
     */
    public String getCache(String key) {
        if (this.activity == null) {
            return "";
        }
        if (this.visitPrefs == null) {
            this.visitPrefs = this.activity.getSharedPreferences("AccountVists", Context.MODE_PRIVATE);
        }
        return this.visitPrefs.getString(key, "");
    }

    /**
     * Returns 0 when ML_Channel is not configured. The two-digit channel checks in this class need
     * a value of at least 10.
     */
    public int getCurrChannel() {
        if (this.sdkParams != null && this.sdkParams.contains("ML_Channel")) {
            return this.sdkParams.getInt("ML_Channel");
        }
        return 0;
    }

    public String getExtInfo() {
        return this.extInfo;
    }

    public String getPublicKey() {
        return this.publicKey;
    }

    public long getCurTime() {
        return this.curTime;
    }

    public int getVists() {
        return this.vists;
    }

    public Application getApplication() {
        return this.application;
    }

    public Bundle getMetaData() {
        return this.metaData;
    }

    public MLSDKParams getSDKParams() {
        return this.sdkParams;
    }

    /**
     * Only null counts as unauthenticated. getMainURL returns "" when ML_URL is missing, and ""
     * still yields true.
     */
    public boolean isAuth() {
        String url = getMainURL();
        if (url == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The configured URL is kept only after it starts with "http"; otherwise sdkParams is read
     * again on each call.
     */
    public String getMainURL() {
        if (this.mainUrl != null && this.mainUrl.startsWith("http")) {
            return this.mainUrl;
        }
        if (this.sdkParams != null && this.sdkParams.contains("ML_URL")) {
            this.mainUrl = this.sdkParams.getString("ML_URL");
            if (this.mainUrl != null && this.mainUrl.equals("https://sdk.altgame.example")) {
                LogUtil.d("s:" + this.mainUrl);
            } else if (this.mainUrl != null && this.mainUrl.contains("gamehost.example")) {
                this.mainUrl = this.mainUrl.replace("ps://", "ps://" + getAppID() + ".");
                LogUtil.d("main:" + this.mainUrl);
            } else {
                LogUtil.d("main:" + this.mainUrl);
            }
            return this.mainUrl;
        }
        return "";
    }


    public int getAppID() {
        if (this.sdkParams != null && this.sdkParams.contains("ML_APPID")) {
            return this.sdkParams.getInt("ML_APPID");
        }
        return 0;
    }

    public String getAppKey() {
        if (this.sdkParams != null && this.sdkParams.contains("ML_APPKEY")) {
            return this.sdkParams.getString("ML_APPKEY");
        }
        return "";
    }

    public String getSDKVersionCode() {
        if (this.sdkParams != null && this.sdkParams.contains("ML_SDK_VERSION_CODE")) {
            return this.sdkParams.getString("ML_SDK_VERSION_CODE");
        }
        return "";
    }

    public String getSDKUserID() {
        return this.sdkUserId;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Returns "" when there is no activity or no package name.
     */
    public String getPackageName() {
        Context context = this.activity;
        if (context == null) {
            return "";
        } else {
            String packname = context.getPackageName();
            if (packname == null) {
                return "";
            }
            return packname;
        }
    }

    /**
     * Each listener is asked in order, and only the last listener's bitmap is returned; with no
     * listeners the result is null.
     */
    public Bitmap onBitmap() {
        Bitmap bit = null;
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
            MelreDorListener listener = (MelreDorListener) iterator.next();
            bit = listener.onBitmap();
        }
        return bit;
    }

    public void onInitResult(final MLInitResult initResult) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            MelreDorListener callback = (MelreDorListener) iterator.next();
            callback.onInitResult(initResult);
        }
    }

    /**
     * Clears the switch-account flag, notifies listeners, and then reports the login when isAuth
     * holds.
     */
    public void onLoginResult(final Map map) {
        this.switchAccount = false;
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            MelreDorListener callback = (MelreDorListener) iterator.next();
            callback.onLoginResult(map);
        }

        if (this.isAuth()) {
            new LoginReportTask(this).executeOnExecutor(MLSDK.executor, map);
        }
        // Stops the ping loop and clears roleData; handleAuthResult restarts pings after the next
        // successful auth.
        if (delayedTask != null)
            mainHandler.removeCallbacks(delayedTask);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        this.roleData = null;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();
            while (iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) iterator.next();
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

        PermissionManager.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onCustomData(String customData) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            MelreDorListener callback = (MelreDorListener) iterator.next();
            callback.onCustomData(customData);
        }
    }

    public void onResult(int requestID, String result) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            MelreDorListener callback = (MelreDorListener) iterator.next();
            callback.onResult(requestID, result);
        }
    }

    public void onPayResult(final MLPayResult payResult) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            MelreDorListener callback = (MelreDorListener) iterator.next();
            callback.onPayResult(payResult);
        }
    }

    /**
     * Returns early only when a token exists and is unsuccessful; with no token at all the logout
     * still runs. A second logout stops here, because the first one marks the token unsuccessful.
     */
    public void onLogout() {
        if (this.uToken != null && !this.uToken.isSuc()) {
            return;
        }
        this.setCache("refreshToken", "");
        this.setCache("ext_accessToken", "");
        this.msgPrefs.edit().putString("refreshToken", "").commit();
        this.msgPrefs.edit().putString("ext_accessToken", "").commit();
        // Marks the shared token failed and blanks its token string before listeners hear of the
        // logout.
        if (MLSDK.getInstance().getUToken() != null) {
            MLSDK.getInstance().getUToken().setSuc(false);
            MLSDK.getInstance().getUToken().setToken("");
        }

        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            MelreDorListener callback = (MelreDorListener) iterator.next();
            callback.onLogout();
        }
    }

    public void onScreenCapturer(final IScreenCapturerCallBack callBack) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            MelreDorListener callback = (MelreDorListener) iterator.next();
            callback.onScreenCapturer(callBack);
        }
    }

    /**
     * Sets the switch-account flag and always starts LoginReportTask, without the isAuth check
     * that onLoginResult makes.
     */
    public void onSwitchAccount(final Map map) {
        this.switchAccount = true;
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            MelreDorListener callback = (MelreDorListener) iterator.next();
            callback.onSwitchAccount(map);
        }

        new LoginReportTask(this).executeOnExecutor(MLSDK.executor, map);
    }

    /**
     * Only notifies listeners; the flag and the report task are left alone.
     */
    public void onSwitchAccount() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            MelreDorListener callback = (MelreDorListener) iterator.next();
            callback.onSwitchAccount();
        }
    }

    /**
     * Runs BindAccountTask on the shared executor, with the map as its argument.
     */
    public void onBindAccount(final Map map) {
        new BindAccountTask(this).executeOnExecutor(MLSDK.executor, map);
    }

    /**
     * Reloads application-level state from base and replaces any prefs, params or metadata set
     * earlier. metaData must not be null here, because containsKey is called on it directly.
     */
    public void onAppAttachBaseContext(Application application, Context base) {
        MultiDex.install(application);
        // Clearing first keeps a repeated attach from registering the same proxies twice.
        this.applicationListeners.clear();
        this.application = application;
        this.visitPrefs = base.getSharedPreferences("AccountVists", Context.MODE_PRIVATE);
        this.msgPrefs = base.getSharedPreferences("AccountMsg", Context.MODE_PRIVATE);
        this.sdkParams = MLPluginFactory.getInstance().getSDKParams(base);
        this.metaData = MLPluginFactory.getInstance().getMetaData(base);

        if (this.metaData.containsKey("ML_APPLICATION_PROXY_NAME")) {
            // Comma-separated names, untrimmed, with empty entries skipped. ".A,,com.x.B" loads
            // com.melredor.sdk.A and com.x.B.
            String[] applicationNames = this.metaData.getString("ML_APPLICATION_PROXY_NAME").split(",");
            int namesLen = applicationNames.length;
            for (int i = 0; i < namesLen; i++) {
                String name = applicationNames[i];
                if (!TextUtils.isEmpty(name)) {
                    MLApplicationListener applicationListener = MLSDK.loadApplicationListener(name);
                    if (applicationListener != null) {
                        this.applicationListeners.add(applicationListener);
                    }
                }
            }
        }
        // The game application listener is added after all proxy listeners, so it receives each
        // forwarded call last.
        if (this.metaData.containsKey("ML_Game_Application")) {
            String name = this.metaData.getString("ML_Game_Application");
            MLApplicationListener applicationListener = MLSDK.loadApplicationListener(name);
            if (applicationListener != null) {
                this.applicationListeners.add(applicationListener);
            }
        }
        // Attach is forwarded right after loading. onAppCreate and onAppConfigurationChanged later
        // use the same list in the same order.
        Iterator iterator = this.applicationListeners.iterator();
        while (iterator.hasNext()) {
            MLApplicationListener applicationListener = (MLApplicationListener) iterator.next();
            applicationListener.onProxyAttachBaseContext(base);
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        Iterator iterator = this.applicationListeners.iterator();
        while (iterator.hasNext()) {
            MLApplicationListener applicationListener = (MLApplicationListener) iterator.next();
            applicationListener.onProxyConfigurationChanged(newConfig);
        }
    }

    public void onAppCreate(Application application) {
        Iterator iterator = this.applicationListeners.iterator();
        while (iterator.hasNext()) {
            MLApplicationListener applicationListener = (MLApplicationListener) iterator.next();
            applicationListener.onProxyCreate();
        }
    }

    /**
     * Forwards to each MLActivityCallback in registration order; the lifecycle methods below do
     * the same for their own event.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) iterator.next();
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        if (this.activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) iterator.next();
                callback.onBackPressed();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (this.activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) iterator.next();
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onCreate() {
        if (this.activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) iterator.next();
                callback.onCreate();
            }
        }
    }

    /**
     * Cancels the pending ping before the callbacks run, then tears down the float menu and drops
     * roleData.
     */
    public void onDestroy() {
        if (delayedTask != null)
            mainHandler.removeCallbacks(delayedTask);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (this.activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) iterator.next();
                callback.onDestroy();
            }
        }
        MLMUSDK.getInstance().destory();
        roleData = null;
    }

    public void onNewIntent(Intent intent) {
        if (this.activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) iterator.next();
                callback.onNewIntent(intent);
            }
        }
    }

    public void onPause() {
        if (this.activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) iterator.next();
                callback.onPause();
            }
        }
    }

    public void onRestart() {
        if (this.activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) iterator.next();
                callback.onRestart();
            }
        }
    }

    public void onResume() {
        if (this.activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) iterator.next();
                callback.onResume();
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (this.activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) iterator.next();
                callback.onSaveInstanceState(outState);
            }
        }
    }

    public void onStart() {
        if (this.activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) iterator.next();
                callback.onStart();
            }
        }
    }

    public void onStop() {
        if (this.activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) iterator.next();
                callback.onStop();
            }
        }
    }

    public Activity getContext() {
        return this.activity;
    }

    /**
     * The activity argument is not read. With no stored ID and no support marker, it returns the
     * in-memory advertisingId, which may be null. Otherwise the stored value, possibly "", is
     * returned and also replaces the field.
     */
    public String getAdVertisingID(Activity activity) {
        String isExist = this.visitPrefs.getString("isSupport_AdVertisingID", "false");
        String adid = this.visitPrefs.getString("AdVertisingID", "");
        if (TextUtils.isEmpty(adid) && !"true".equals(isExist)) {
            return advertisingId;
        } else {
            advertisingId = adid;
            return adid;
        }
    }

    /**
     * Looks only at the first running task and matches by substring, so "Pay" matches any top
     * class name that contains it. An activity must be set.
     */
    public boolean isTopActivity(String cmdName) {
        ActivityManager manager = (ActivityManager) this.activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        ComponentName cn = runningTaskInfos.get(0).topActivity;
        return cn.getClassName().contains(cmdName);
    }

    /**
     * The channel string from MLSDKTools is parsed as a decimal integer, and a non-numeric string
     * throws NumberFormatException. A result of 0 is not cached, so every call reads it again.
     */
    public int getLogicChannel() {
        if (this.logicChannel > 0) {
            return this.logicChannel;
        }
        String channel = MLSDKTools.getLogicChannel(this.application, "MLchannel_");
        this.logicChannel = !TextUtils.isEmpty(channel) ? Integer.valueOf(channel).intValue() : 0;
        return this.logicChannel;
    }

    /**
     * Routes role and UI events by eventName; a null or empty eventName does nothing.
     */
    public void submitExtraData(MLUserExtraData extraData) {
        Map extraMap = extraData.getMapUserExtraData();
        String eventName = (String) extraMap.get("eventName");
        if (eventName == null || eventName.length() == 0) {
            return;
        }
        // kf and webActivity open CustomerServiceActivity with a query string built from the event
        // map (without eventName) and return. Building that string also adds accessToken to the
        // caller's map.
        if (eventName.equals("kf") || eventName.equals("webActivity")) {
            String query = buildQueryString(extraMap, false);
            Intent intent = new Intent(getContext(), CustomerServiceActivity.class);
            intent.putExtra("extContentUrl", query);
            intent.putExtra("type", eventName);
            getContext().startActivity(intent);
            return;
        }
        // hwkf shows the dialog only for channel 33 or an overseas build, then falls through to
        // checks that match none of its cases and return.
        if (eventName.equals("hwkf")) {
            String channelText = getInstance().getCurrChannel() + "";
            if (Integer.parseInt(channelText.substring(channelText.length() - 2, channelText.length())) == 33
                    || getInstance().isOverseasChannel()) {
                KFDiaLog.Builder builder = new KFDiaLog.Builder(getContext());
                builder.setPositiveButton(new KfDialogListener(this));
                builder.createCommon().show();
            }
        }
        try {
            // Only these five events are sent through SubmitExtraDataTask on the shared executor;
            // a failure to start the task is ignored.
            if (eventName.equals("createRole") || eventName.equals("upgrade") || eventName.equals("enterGame")
                    || eventName.equals("exitGame") || eventName.equals("itemChange")) {
                new SubmitExtraDataTask(this).executeOnExecutor(MLSDK.executor, extraData);
            }
        } catch (Exception e) {
        }
        // upgrade updates the cached role and its stored query string, but not the stored server
        // and role IDs.
        if (eventName.equals("upgrade")) {
            this.roleData = extraData;
            reportRoleInfo();
            return;
        }
        if (!eventName.equals("enterGame") && !eventName.equals("createRole")) {
            return;
        }
        // createRole and enterGame also persist serverId and roleId and pass the map to MLCheck.
        this.roleData = extraData;
        reportRoleInfo();
        this.visitPrefs.edit().putString("serverId", (String) extraMap.get("serverId")).commit();
        this.visitPrefs.edit().putString("roleId", (String) extraMap.get("roleId")).commit();
        MLCheck.getInstance().dealCheckRequest(extraMap);
    }

}
