/*
 * Wraps Huawei Mobile Services for a game: app initialisation, Huawei ID sign-in through an
 * activity result, sign-out, and passing login results to a registered listener. It is a lazily
 * created singleton. initSDK must run before a sign-in result is processed, because the player
 * lookup uses the activity stored there. login starts the sign-in activity with REQ_CODE_LOGIN,
 * and the host must forward its onActivityResult here so the returned intent is parsed. On status
 * code 0, the signed-in ID is stored and the player lookup starts.
 */
package com.solnomex.u8sdk.manlingsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.solnomex.u8sdk.manlingsdk.util.LogUtil;
import com.solnomex.u8sdk.manlingsdk.util.OnLoginListener;
import com.melredor.sdk.MLSDK;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaWeiSDK {
    private static String TAG = HuaWeiSDK.class.getSimpleName();

    /**
     * getInstance creates this on first use, with no locking.
     */
    private static HuaWeiSDK instance;
    private HuaweiIdAuthService loginService;
    private AuthHuaweiId mAuthHuaweiId;
    public static final int REQ_CODE_LOGIN = 8888;       //登录
    public static final int REQ_CODE_BUY = 4002;
    public static final int REQ_CODE_BUYWITHPRICE = 6666;
    public static final int REQ_CODE_BUYWITHPRICE_CONTINUE = 4005;
    protected String playerId;
    private PlayersClient playersClient;

    private String payOrderId;
    private String paymentData;
    private String paymentSignature;
    private String sessionId;
    private boolean isSupportIap;

    private OnLoginListener callback;

    private Activity loginActivity;
    private Activity context;

    private HuaWeiSDK() {
    }

    /**
     * Launches the resolution UI with the given request code only when the status is non-null and
     * has a resolution. A SendIntentException is swallowed, so the caller gets no sign of the
     * failure.
     */
    public static void startResolutionForResult(final Activity activity, final Status status, final int requestCode) {
        if (status == null) {
            return;
        }

        if (status.hasResolution()) {
            try {
                status.startResolutionForResult(activity, requestCode);
            } catch (IntentSender.SendIntentException exp) {
            }
        }
    }

    public static HuaWeiSDK getInstance() {
        if (instance == null) {
            instance = new HuaWeiSDK();
        }
        return instance;
    }

    /**
     * Keeps the activity for the later player lookup and starts JOS app init with the game auth
     * parameters. The anti-addiction, success and failure callbacks each only pass a message to
     * showLog, and a synchronous exception is printed rather than thrown.
     */
    public void initSDK(Activity context) {
        this.context = context;
        try {
            AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
            AppParams appParams = new AppParams(authParams, (AntiAddictionCallback) () -> showLog("==== Anti-addiction callback method called ===="));
            JosApps.getJosAppsClient(context).init(appParams).
                    addOnSuccessListener(appsClient -> showLog("init onSuccess")).addOnFailureListener(e -> showLog("init onFailure"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String version = "20200623";
    private String newVersion = "20211115";
    private boolean isShowFloatView = false;
    private JSONObject productJson = new JSONObject();
    private ArrayList<String> productIdLst = new ArrayList<>();

    private String[] appIdArray = new String[]{
            "20001",
            "20008",
            "20009",
            "20013",
            "20015",
            "20018",
            "20019",
            "20020",
            "20023",
            "20026",
            "20036",
            "20041",
            "20044",
            "20047",
            "20051",
            "20060"
    };

    /**
     * A null activity falls back to the activity held by MLSDK. The sign-in service is kept in
     * loginService so logout can use it, and the result returns through the host's
     * onActivityResult under REQ_CODE_LOGIN.
     */
    public void login(Activity activity) {
        loginActivity = activity;
        if (activity == null) {
            loginActivity = MLSDK.getInstance().getContext();
        }
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        loginService = HuaweiIdAuthManager.getService(loginActivity, authParams);
        startActivityForResult(loginActivity, loginService.getSignInIntent(), REQ_CODE_LOGIN);
    }

    private BuoyClient buoyClient;

    private String channelInfo;

    public void logout() {
        // logout returns without doing anything until login has run, because only login sets
        // loginService.
        if (loginService == null) {
            return;
        }
        loginService.signOut().addOnCompleteListener(task -> showLog("logout success"));
    }

    private void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        showLog("requestCode:" + requestCode);
        // Only REQ_CODE_LOGIN is handled; a result for any other request code, including the buy
        // codes above, is ignored here.
        switch (requestCode) {
            case REQ_CODE_LOGIN:
                handleSignInResult(data);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the JSON sign-in result from the HUAWEIID_SIGNIN_RESULT extra. A null intent, an empty
     * extra, a non-zero status code or unparseable JSON each end the flow with only a log message
     * and leave mAuthHuaweiId unchanged.
     */
    private void handleSignInResult(Intent data) {
        if (data == null) {
            showLog("signIn intent is null");
            return;
        }
        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            showLog("SignIn result is empty");
            return;
        }
        showLog("huawei Login data:" + jsonSignInResult);
        try {
            HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
            if (0 == signInResult.getStatus().getStatusCode()) {
                showLog("Sign in success.");
                showLog("Sign in result: " + signInResult.toJson());
                mAuthHuaweiId = signInResult.getHuaweiId();
                currentPlayerInfo(signInResult.getHuaweiId());

            } else {
                showLog("Sign in failed: " + signInResult.getStatus().getStatusCode());
            }
        } catch (JSONException json) {
            showLog("Failed to convert json from signInResult.");
        }
    }

    private void currentPlayerInfo(final AuthHuaweiId authHuaweiId) {
        // Uses the context stored by initSDK rather than the login activity; if initSDK has not
        // run, context is still null here.
        playersClient = Games.getPlayersClient(context);
        playersClient.getGamePlayer(true).addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    private void showLog(String s) {
    }

    /**
     * 华为初始化回调
     */
    public void initLoginSDK(Activity activity, OnLoginListener callback) {
        // Only the listener is stored. A later call replaces it, and onLoginResult drops results
        // while it is null.
        this.callback = callback;
    }

    /**
     * 华为登录回调
     *
     * @param loginResult
     */
    public void onLoginResult(HashMap<String, String> loginResult) {
        LogUtil.d("onLoginResult");
        // A null map is treated as code "0", so onSuccess is called with null. Only a loginCode of
        // exactly "1" counts as a failure. If a map has no loginCode entry, the equals call throws
        // NullPointerException when a listener is set.
        String loginCode = loginResult != null ? loginResult.get("loginCode") : "0";
        if (callback != null) {
            if (loginCode.equals("1")) {
                // 登录失败
                callback.onFailure(loginResult);

            } else {
                callback.onSuccess(loginResult);


            }
        }
    }
}
