/*
 * Wraps Twitter Kit login as a process-wide singleton for the host SDK. The four-argument initSDK
 * configures Twitter Kit once with the consumer key and secret and stores the login listener.
 * login either reports the already active session or starts authorization, and on success calls
 * itself again to report the new session. The host activity must forward onActivityResult here so
 * the auth client gets the authorization result. Every outcome goes as a string map through
 * onLoginResult, which sends loginCode "1" to onFailure and any other value to onSuccess.
 */
package com.solnomex.u8sdk.manlingsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.solnomex.u8sdk.manlingsdk.util.LogUtil;
import com.solnomex.u8sdk.manlingsdk.util.OnLoginListener;
import com.melredor.sdk.MLSDK;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.HashMap;

public class TwitterSDK {
    private static String TAG = "TwitterSDK";
    private Activity context;
    private Activity loginActivity;
    private TwitterAuthClient mTwitterAuthClient;
    private OnLoginListener callback;

    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static TwitterSDK instance = null;
    /**
     * Set by the four-argument initSDK so later calls skip re-initialization; logout clears it and
     * returns early while it is false.
     */
    private boolean isInited = false;

    private TwitterSDK() {}

    public static TwitterSDK getInstance() {
        if (instance == null) {
            instance = new TwitterSDK();
        }
        return instance;
    }

    /**
     * Only records the host SDK's context; it neither configures Twitter Kit nor sets the
     * listener, and the activity argument is not used.
     */
    public void initSDK(final Activity activity) {
        this.context = MLSDK.getInstance().getContext();
    }

    public void login(final Activity activity) {
        final TwitterSession session = TwitterCore.getInstance().getSessionManager()
                .getActiveSession();
        // A stored active session is reported straight away without opening the authorization
        // screen.
        if (session != null) {
            String token = session.getAuthToken().token;
            String tokenSecret = session.getAuthToken().secret;
            String userName = session.getUserName();
            // The user id is numeric, so concatenating with "" turns it into the string the map
            // needs.
            String userId = session.getUserId() + "";
            showLog("session token:" + token);
            showLog("session tokenSecret" + tokenSecret);
            showLog("session userName" + userName);
            showLog("session userId" + userId);
            HashMap<String, String> result = new HashMap<>();
            result.put("token", token);
            result.put("tokenSecret", tokenSecret);
            result.put("userName", userName);
            result.put("userId", userId);
            // "0" marks success for onLoginResult, and "haiwai" tags which provider produced the
            // result.
            result.put("loginCode", "0");
            result.put("haiwai", "twitter");
            onLoginResult(result);
        } else {
            // Kept so the success callback can re-enter login with the same activity.
            loginActivity = activity;
            // A new auth client is made for each attempt, and onActivityResult forwards only to
            // the latest one.
            mTwitterAuthClient = new TwitterAuthClient();
            mTwitterAuthClient.authorize(loginActivity, new Callback<TwitterSession>() {
                @Override
                public void failure(final TwitterException exception) {
                    // The failure map carries only the code, the provider tag and the exception
                    // message, with no token fields.
                    HashMap<String, String> result = new HashMap<>();
                    result.put("loginCode", "1");
                    result.put("haiwai", "twitter");
                    result.put("msg", exception.getMessage());
                    onLoginResult(result);
                }

                @Override
                public void success(final Result<TwitterSession> twitterSessionResult) {
                    // Twitter Kit keeps the authorized session as the active one, which login
                    // then reports.
                    login(loginActivity);
                }
            });
        }
    }

    public void logout() {
        if (!isInited) {
            return;
        }
        isInited = false;
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (session != null) {
            TwitterCore.getInstance().getSessionManager().clearActiveSession();
        }
    }

    /**
     * The host activity must call this from its own onActivityResult, because authorize hands its
     * result to the client only through this forwarding; before any login attempt the client is
     * null and nothing is forwarded.
     */
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        showLog("requestCode:" + requestCode);
        if (mTwitterAuthClient != null) {
            mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Example: a map with loginCode "1" goes to onFailure, and a map with loginCode "0" goes to
     * onSuccess. A null map keeps the default "0" and goes to onSuccess(null). When no listener is
     * set, the result is dropped.
     */
    public void onLoginResult(HashMap<String, String> result) {
        LogUtil.d("onLoginResult");
        if (callback != null) {
            String loginCode = "0";
            if (result != null) {
                loginCode = result.get("loginCode");
            }
            if (loginCode.equals("1")) {
                callback.onFailure(result);
            } else {
                callback.onSuccess(result);
            }
        }
    }

    /**
     * Returns at once after the first successful call, so keys and listeners passed later are
     * ignored. The Activity parameter shadows the field: the builder uses the passed activity,
     * while the field takes the host SDK's context.
     */
    public void initSDK(Activity context, String consumerKey, String consumerSecret, OnLoginListener loginListener) {
        if (isInited) {
            return;
        }
        this.context = MLSDK.getInstance().getContext();
        this.callback = loginListener;
        TwitterConfig config = new TwitterConfig.Builder(context)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(consumerKey, consumerSecret))
                .debug(true)
                .build();
        showLog("initSDK:" + consumerKey);
        Twitter.initialize(config);
        isInited = true;
    }

    /**
     * Replaces only the listener and does not initialize Twitter Kit.
     */
    public void initLoginSDK(Activity context,OnLoginListener loginListener){
        this.callback = loginListener;
    }

    private void showLog(String msg) {

    }
}
