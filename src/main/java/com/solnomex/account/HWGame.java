/*
 * Runs the game's account login. init stores configuration and opens the "AccountMsg" preferences.
 * Login then picks one route from flags saved there: a terms screen, the SignUpActivity screen,
 * waiting on the notice screen, token auto-login, or guest registration. Auto-login and guest
 * login each send a signed HTTP POST on a worker thread, copy the JSON "data" object into a string
 * map and pass it to the shared loginCallBack; most failures open SignUpActivity. All state is
 * static, so init must run before Login, and isAutoLogining keeps requests from overlapping.
 */
package com.solnomex.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solnomex.u8sdk.manlingsdk.SolnomexGoogleLoginSDK;
import com.ml.utils.HttpProxy;
import com.ml.utils.AESEncode;
import com.ml.utils.CusLoadingDialog;
import com.ml.utils.HWSdkUtils;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.utils.RSAUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class HWGame {
    public static String google_web_client_id;
    public static String google_billing_public_key;
    public static String skusStr;
    public static String guest_Password;
    public static String guest_Username;
    public static Activity mActvity;
    public static SharedPreferences loginpreferences;

    static {
        // Loads the native library "MLFunc" when the class is first used; if the library is
        // absent, class initialization fails before any method runs.
        System.loadLibrary("MLFunc");
    }

    /**
     * Must run before Login, because it creates loginpreferences and Login reads it with no null
     * check. Clearing "sdk_login_uid" drops any uid from an earlier session, and resetting
     * isHwLogout lets Login use token and guest routing again.
     */
    public static void init(Activity activity, String webClientId, String billingPublicKey, String skus, HWOnLoginListener loginListener) {
        isHwLogout = false;
        loginCallBack = loginListener;
        google_web_client_id = webClientId;
        google_billing_public_key = billingPublicKey;
        skusStr = skus;
        loginpreferences = activity.getSharedPreferences("AccountMsg", Context.MODE_PRIVATE);
        loginpreferences.edit().putString("sdk_login_uid", "").apply();
    }

    public static int tryLoginTimes = 0;
    public static CusLoadingDialog loadingDialog;

    /**
     * Opens SignUpActivity in bind mode (isBind true) instead of logging in. Unlike Login, it
     * creates loginpreferences itself if init has not run. A null activity or a click rejected by
     * isFastClick returns with no callback.
     */
    public static void BindLogin(Activity activity, HWOnLoginListener loginListener) {
        loginCallBack = loginListener;
        mActvity = activity;
        if (mActvity == null) {
            return;
        }
        if (HWSdkUtils.isFastClick())
            return;

        if (loginpreferences == null) {
            loginpreferences = activity.getSharedPreferences("AccountMsg", Context.MODE_PRIVATE);
        }
        startActivity(activity, true);
    }

    /**
     * The order of checks matters: the terms screen comes first, then an explicit logout, then the
     * notice flag, then the stored token. Example: showServiceView "true", service false,
     * praService true and fwService false opens the terms screen, and the flag is cleared so that
     * screen shows only once. A null activity, a fast click or a running request returns silently.
     */
    public static void Login(Activity activity, HWOnLoginListener loginListener) {
        loginCallBack = loginListener;
        mActvity = activity;
        if (mActvity == null) {
            return;
        }
        if (HWSdkUtils.isFastClick())
            return;
        if (isAutoLogining)
            return;

        final String showHwNoticeActivity_s = loginpreferences.getString("showHwNoticeActivity", "");
        final String hwNoticeActivity_s = loginpreferences.getString("HwNoticeActivity", "");

        final String showServiceView_s = loginpreferences.getString("showServiceView", "");
        final boolean isContainsChild = HWSdkUtils.isContainsChild();
        final boolean isService = loginpreferences.getBoolean("service", false);
        final boolean isPrivacyPolicyService = loginpreferences.getBoolean("praService", false);
        final boolean isFullyService = loginpreferences.getBoolean("fwService", false);
        String refreshToken = loginpreferences.getString("refreshToken", "");
        // When the child check is true, the token comes from the MLSDK cache "ext_refreshToken"
        // instead of preferences; logout clears both places.
        if (isContainsChild) {
            refreshToken = MLSDK.getInstance().getCache("ext_refreshToken");
        }
        // The terms screen needs the flag "true", "service" still false, and at least one of the
        // two policy flags false.
        if (showServiceView_s != null && showServiceView_s.equals("true") && (!isService && (!isPrivacyPolicyService || !isFullyService))) {
            loginpreferences.edit().putString("showServiceView", "").commit();
            Intent serviceFirstActivity = new Intent(activity, ServiceFirstActivity.class);
            activity.startActivity(serviceFirstActivity);
        } else if (isHwLogout) {
            startActivity(activity, false);
        } else if (showHwNoticeActivity_s != null && showHwNoticeActivity_s.equals("true")) {
            // While the notice screen is not yet closed, only "openLogin" is set, and
            // HwNoticeActivity starts login when it closes. Once "close" is recorded, all three
            // flags are cleared and login continues here.
            if (!hwNoticeActivity_s.equals("close")) {
                loginpreferences.edit().putString("openLogin", "true").commit();
            } else {
                loginpreferences.edit().putString("HwNoticeActivity", "").commit();
                loginpreferences.edit().putString("showHwNoticeActivity", "").commit();
                loginpreferences.edit().putString("openLogin", "").commit();
                // A token counts only when it is longer than five characters; a four-character
                // string opens the sign-up screen instead of auto-login.
                if (refreshToken != null && refreshToken.length() > 5) {
                    autoLogin = true;
                    autoLogin(activity);
                } else {
                    startActivity(activity, false);
                }
            }
        } else {
            if (refreshToken != null && refreshToken.length() > 5) {
                autoLogin = true;
                autoLogin(activity);
            } else {
                // With no usable token, login falls back to guest registration, which needs saved
                // guest credentials or a device IMEI.
                autoLogin = false;
                autoCreateGuestInfo(activity);
            }
        }
    }

    /**
     * 退出登录
     */
    public static void logout(final Activity activity, String version, HWOnLoginListener loginListener) {
        // Clears the local login state and signs out of the platform account. isHwLogout makes the
        // next Login open SignUpActivity instead of auto-login.
        isHwLogout = true;
        loginpreferences.edit().putString("sdk_login_type", "").commit();
        MLSDK.getInstance().setCache("ext_refreshToken", "");
        loginpreferences.edit().putString("refreshToken", "").commit();
        loginpreferences.edit().putString("sdk_login_uid", "").apply();
        SolnomexGoogleLoginSDK.getInstance().logout();
    }

    /**
     * Read by the worker thread in requestLogin, which sends the AutoLogin request only when this
     * is true; Login sets it before calling autoLogin.
     */
    public static boolean autoLogin = false;
    /**
     * 自动登录
     */
    public static void autoLogin(Activity activity) {
        if (isAutoLogining)
            return;

        isAutoLogining = false;
        MLSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("show login loading...");
                requestLogin(activity);
            }
        });
    }

    /**
     * Shared busy flag. The worker threads set it before a request and clear it on every outcome,
     * and Login, autoLogin, requestLogin and goGuestLogin return early while it is true.
     */
    public static boolean isAutoLogining = false;
    public static void requestLogin(final Activity activity) {
        if (isAutoLogining)
            return;
        new Thread() {
            public void run() {
                LogUtil.d("show login autoLogin ..." + autoLogin);
                // When autoLogin is false, the thread ends with no request and no callback.
                if (autoLogin) {
                    isAutoLogining = true;
                    //自动登录

                    Map<String, String> dataMap = new HashMap<String, String>();
                    dataMap.put("channelId", Integer.toString(HWSdkUtils.getCurrChannel()));
                    String refreshToken = loginpreferences.getString("refreshToken", "");
                    boolean isContainsChild = HWSdkUtils.isContainsChild();
                    if (isContainsChild) {
                        refreshToken = MLSDK.getInstance().getCache("ext_refreshToken");
                    }
                    dataMap.put("refreshToken", refreshToken);
                    Map<String, String> header = MLHttpUtils.getHeaderParams();
                    // X-App-Sign is computed from the body map, the other headers and the app key,
                    // so every body field must be in dataMap before this line.
                    header.put("X-App-Sign", MLHttpUtils.Sign(dataMap, header, HWSdkUtils.getAppKey()));
                    // sendPost returns only a success flag; the response body is read afterwards
                    // through HttpProxy.getResult.
                    final boolean flag = HttpProxy.sendPost(HttpProxy.getLoginUrl() + "/AutoLogin", dataMap, header);

                    LogUtil.d("show login flag ..." + flag);
                    if (flag) {
                        try {
                            JSONObject jsonObject = new JSONObject(HttpProxy.getResult());
                            HashMap<String, String> resultMap = new HashMap<String, String>();
                            final int result = jsonObject.getInt("result");
                            // Only result 200 counts as success. Any other code, a parse error or
                            // a failed post clears the busy flag and opens SignUpActivity.
                            if (result == 200) {
                                JSONObject dataJson = jsonObject.getJSONObject("data");
                                String newRefreshToken = dataJson.optString("refreshToken", "");

                                isAutoLogining = false;

                                // Each field of "data" becomes a string through toString, so
                                // nested objects arrive as JSON text and numbers in decimal form.
                                Iterator<String> iterator = dataJson.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    String value = dataJson.get(key).toString();
                                    resultMap.put(key, value);
                                }
                                isHwLogout = false;
                                resultMap.put("solnomex", "solnomex");
                                // The returned token replaces the old one. If the response has no
                                // "refreshToken", an empty string is stored, and the next Login
                                // goes to guest registration unless the child check reads the
                                // cache.
                                loginpreferences.edit().putString("refreshToken", newRefreshToken).commit();
                                if (loginCallBack != null)
                                    loginCallBack.onSuccess(resultMap);
                            } else {
                                isAutoLogining = false;
                                startActivity(activity, false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isAutoLogining = false;
                            startActivity(activity, false);
                        }
                    } else {
                        isAutoLogining = false;
                        startActivity(activity, false);
                    }
                }
            }
        }.start();
    }


    public static boolean isHwLogout = false;

    /**
     * Always posts to the UI thread, so worker threads can call it directly; the "fromActivity"
     * extra tells SignUpActivity it was opened from here.
     */
    public static void startActivity(final Activity activity, final boolean isBind) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, SignUpActivity.class);
                intent.putExtra("fromActivity", "HWGame");
                intent.putExtra("isBind", isBind);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Reuses guest credentials saved after an earlier successful registration. Otherwise it builds
     * them from the device IMEI: the user name is "guest_" plus the IMEI, and the password is the
     * first eight characters of AESEncode.getPwMD5 applied to a prefixed IMEI. With no IMEI it
     * returns with no callback.
     */
    public static void autoCreateGuestInfo(final Activity activity) {
        final String guest_Username_s = loginpreferences.getString("guest_Username", "");
        final String guest_Password_s = loginpreferences.getString("guest_Password", "");
        if (guest_Username_s != null && guest_Username_s.length() > 0 && guest_Password_s.length() > 0) {
            guest_Username = guest_Username_s;
            guest_Password = guest_Password_s;
        } else {
            String imei = MLSDK.getInstance().getImei(activity);
            if (imei == null)
                return;
            guest_Username = "guest_" + imei;
            guest_Password = AESEncode.getPwMD5("solnomex_" + imei).substring(0, 8);
        }
        goGuestLogin();
    }

    public static HWOnLoginListener loginCallBack;
    /**
     * Posts to the Register endpoint, with the password RSA-encrypted under the SDK public key. An
     * empty name or password shows a localized tip instead. mActvity must already be set by Login,
     * because the tips and fallbacks use it.
     */
    public static void goGuestLogin() {
        if (isAutoLogining)
            return;
        if (guest_Username == null || "".equals(guest_Username)) {
            MLSDK.getInstance().showTips(mActvity.getString(ResourceHelper.getIdentifier(mActvity, "R.string.hw_yy_login_2")));
            return;
        }
        if (guest_Password == null || "".equals(guest_Password)) {
            MLSDK.getInstance().showTips(mActvity.getString(ResourceHelper.getIdentifier(mActvity, "R.string.hw_yy_login_8")));
            return;
        }
        new Thread() {
            public void run() {
                isAutoLogining = true;
                Map<String, String> dataMap = new HashMap<String, String>();
                dataMap.put("channelId", Integer.toString(HWSdkUtils.getCurrChannel()));
                dataMap.put("userName", guest_Username);
                dataMap.put("solnomex", "haiwai");
                dataMap.put("password", RSAUtils.encrypt(guest_Password, HWSdkUtils.getPublicKey(), "utf-8"));
                Map<String, String> header = MLHttpUtils.getHeaderParams();
                header.put("X-App-Sign", MLHttpUtils.Sign(dataMap, header, HWSdkUtils.getAppKey()));
                boolean flag = HttpProxy.sendPost(HttpProxy.getLoginUrl() + "/Register", dataMap, header);
                if (flag) {
                    try {
                        JSONObject result = new JSONObject(HttpProxy.getResult());
                        int res_result = result.getInt("result");
                        HashMap<String, String> resultMap = new HashMap<String, String>();
                        // On result 200, the credentials and the login type "Guest" are saved so
                        // later calls reuse the same account, and tryLoginTimes is reset.
                        if (res_result == 200) {
                            tryLoginTimes = 0;

                            JSONObject dataJson = result.getJSONObject("data");

                            loginpreferences.edit().putString("sdk_login_type", "Guest").commit();
                            loginpreferences.edit().putString("guest_Username", guest_Username).commit();
                            loginpreferences.edit().putString("guest_Password", guest_Password).commit();

                            Iterator<String> iterator = dataJson.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                String value = dataJson.get(key).toString();
                                resultMap.put(key, value);
                            }
                            resultMap.put("solnomex", "solnomex");
                            loginCallBack.onSuccess(resultMap);
                        } else {
                            // Result 202 opens SignUpActivity marked "GoLoginMenu" with no isBind
                            // extra. Other codes open it through startActivity with isBind false.
                            if (res_result == 202) {
                                mActvity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(mActvity, SignUpActivity.class);
                                        intent.putExtra("fromActivity", "GoLoginMenu");
                                        mActvity.startActivity(intent);
                                    }
                                });
                            } else {
                                startActivity(mActvity, false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        startActivity(mActvity, false);
                    }
                } else {
                    // A failed post may still return a JSON error body. Its "msg" is shown as a
                    // tip, a non-JSON body is ignored, and an empty body shows a generic localized
                    // tip.
                    String get_error = HttpProxy.getResult();
                    if (get_error != null && get_error.length() > 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(get_error);
                            String errorMsg = jsonObject.optString("msg");
                            MLSDK.getInstance().showTips(errorMsg);
                        } catch (JSONException e) {
                        }
                    } else {
                        MLSDK.getInstance().showTips(mActvity.getString(ResourceHelper.getIdentifier(mActvity, "R.string.hw_yy_login_10")));
                    }
                }
                // Cleared after every outcome, including failures, so a later Login can run again.
                isAutoLogining = false;
            }
        }.start();
    }
}
