/*
 * Shows the login menu, records the bind mode in the "AccountMsg" preferences and reads the
 * current login token to build a preference key. resetView runs on each create and resume and sets
 * the close button's visibility, the register or bind label and the provider buttons. A tap opens
 * another account screen, first saving any preference that screen reads, or starts a Twitter or
 * Huawei sign-in whose result goes to HWGame.loginCallBack. In bind mode with a logged-in user,
 * BindVerifyTask asks the server off the UI thread and passes a successful reply back to it.
 */
package com.solnomex.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.verify.MelreDorToken;
import com.ml.utils.HWSdkUtils;
import com.ml.utils.HttpProxy;
import com.solnomex.u8sdk.manlingsdk.HuaWeiSDK;
import com.solnomex.u8sdk.manlingsdk.TwitterSDK;
import com.solnomex.u8sdk.manlingsdk.util.OnLoginListener;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

import unnamed.BindResponseTask;

/**
 * Login menu of the overseas flow, the screen every account screen returns to. It leads to the
 * account login, registration, account-ID login, the guest account's password and,
 * where configured, Twitter and Huawei sign-in. Extras: "fromActivity" ("GoLoginMenu" when the
 * player must log in) and "isBind" (bind mode: a registration binds the new account, a
 * third-party sign-in is bound to the current account).
 */
public class SignUpActivity extends MLbaseActivity {
    /**
     * onCreate sets this to "google_" plus the token's user id (id 123 gives google_123), and
     * isBindRegister reads it as a preferences key.
     */
    public String userId = "";
    public SharedPreferences preferences;
    public String fromActivity;
    public boolean isBind;
    public Button closeBtn;
    public Button accountBtn;
    public Button registerBtn;
    public Button accountIdBtn;
    public Button guestPwBtn;
    public Button twitterBtn;
    public Button huaweiBtn;

    /**
     * Asks the server whether the current account is already bound (User/Bind); a 200 reply marks
     * it in the preferences and refreshes the menu (BindResponseTask).
     */
    public static class BindVerifyTask extends Thread {
        /**
         * Needed for runOnUiThread, since run executes on this background thread.
         */
        public SignUpActivity activity;

        public BindVerifyTask(SignUpActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Any failure is printed and dropped, and the menu keeps its current state.
            try {
                Map<String, String> params = new HashMap<String, String>();
                params.put("channelId", "" + HWSdkUtils.getCurrChannel());
                params.put("accessToken", MLSDK.getInstance().getAccessToken());
                Map<String, String> headers = MLHttpUtils.getHeaderParams();
                // The signature covers the body and the headers built so far and is added
                // afterwards, so it is not part of its own input.
                headers.put("X-App-Sign", MLHttpUtils.Sign(params, headers, HWSdkUtils.getAppKey()));
                if (HttpProxy.sendPost(HttpProxy.getLoginUrl() + "/Bind", params, headers)) {
                    // Only a true return hands the result to the UI thread, where the menu's views
                    // can be updated.
                    activity.runOnUiThread(new BindResponseTask(this, HttpProxy.getResult()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.ml_v3_login_menu"));
        preferences = getSharedPreferences("AccountMsg", MODE_PRIVATE);
        Intent intent = getIntent();
        fromActivity = intent.getStringExtra("fromActivity");
        // A missing extra means normal mode. The flag is saved just below with commit on every
        // create, so entering in normal mode clears an earlier bind flag before the next screen
        // reads it.
        isBind = intent.getBooleanExtra("isBind", false);
        // SolnoMexSDK reads "isBind" to send a third-party sign-in made here to the bind flow.
        preferences.edit().putBoolean("isBind", isBind).commit();

        closeBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_menu_close_btn"));
        accountBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_menu_account_btn"));
        registerBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_menu_register_btn"));
        accountIdBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_menu_accountid_btn"));
        guestPwBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_menu_guestpw_btn"));
        twitterBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_menu_twitter_btn"));
        huaweiBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_menu_huawei_btn"));
        // One listener dispatches by view identity; all seven ids must exist in the layout.
        for (Button button : new Button[]{closeBtn, accountBtn, registerBtn, accountIdBtn, guestPwBtn, twitterBtn, huaweiBtn}) {
            button.setOnClickListener(clickListener);
        }

        MelreDorToken token = MLSDK.getInstance().getUToken();
        // Without a successful token that holds a user id, userId stays empty and no bind check
        // starts.
        if (token != null && token.isSuc() && token.getUserID() != null && token.getUserID().length() > 0) {
            userId = "google_" + token.getUserID();
            if (isBind) {
                // The server check runs off the UI thread, so the menu is drawn at once and
                // refreshed when the reply arrives.
                new BindVerifyTask(this).start();
            }
        }
        resetView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws when a screen that leaves the menu open underneath, such as account ID or guest
        // password, returns here.
        resetView();
    }

    /**
     * Shows what the menu offers now: close only to a player who is logged in and not sent here
     * to log in; the register button binds (bind mode, account not bound yet) or registers;
     * third-party sign-ins only where configured.
     */
    public void resetView() {
        MelreDorToken token = MLSDK.getInstance().getUToken();
        boolean loggedIn = token != null && token.isSuc();
        // Example: a logged-in player sent here with fromActivity GoLoginMenu sees no close button
        // and must choose a login.
        closeBtn.setVisibility(loggedIn && !"GoLoginMenu".equals(fromActivity) ? View.VISIBLE : View.GONE);
        registerBtn.setText(getString(ResourceHelper.getIdentifier(this,
                isBindRegister() ? "R.string.ml_v3_menu_bind" : "R.string.ml_v3_menu_register")));
        twitterBtn.setVisibility(HWSdkUtils.isHasTwitter(this) ? View.VISIBLE : View.GONE);
        huaweiBtn.setVisibility(HWSdkUtils.isHasHuaWei(this) ? View.VISIBLE : View.GONE);
    }

    public boolean isBindRegister() {
        // True only in bind mode while the preference under userId is not true; once it is, the
        // button registers again.
        return isBind && !preferences.getBoolean(userId, false);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that isFastClick judges too fast are ignored, including their transition
            // override.
            if (HWSdkUtils.isFastClick()) {
                return;
            }
            if (v == closeBtn) {
                finish();
            } else if (v == accountBtn) {
                startActivity(new Intent(SignUpActivity.this, BindLoginActivity.class));
                // Account login and registration replace the menu; account ID and guest password
                // open over it.
                finish();
            } else if (v == registerBtn) {
                // HwRegistActivity reads regType after registering: "BindUser" returns here.
                preferences.edit().putString("regType", isBindRegister() ? "BindUser" : "").commit();
                // regType was just saved with commit, which writes before it returns, so the
                // registration screen already sees it.
                Intent intent = new Intent(SignUpActivity.this, HwRegistActivity.class);
                intent.putExtra("fromActivity", "BindSignUpActivity");
                startActivity(intent);
                finish();
            } else if (v == accountIdBtn) {
                startActivity(new Intent(SignUpActivity.this, GuestLoginActivity.class));
            } else if (v == guestPwBtn) {
                Intent intent = new Intent(SignUpActivity.this, PassWordSetActivity.class);
                intent.putExtra("fromActivity", "SignUpActivity");
                startActivity(intent);
            } else if (v == twitterBtn) {
                // Each tap initialises the Twitter SDK with consumer keys read from string
                // resources by name, then sets the listener and starts the login, in that order.
                TwitterSDK.getInstance().initSDK(SignUpActivity.this,
                        getString(ResourceHelper.getIdentifier(SignUpActivity.this, "R.string.com.twitter.sdk.android.CONSUMER_KEY")),
                        getString(ResourceHelper.getIdentifier(SignUpActivity.this, "R.string.com.twitter.sdk.android.CONSUMER_SECRET")),
                        signInListener);
                TwitterSDK.getInstance().initLoginSDK(SignUpActivity.this, signInListener);
                TwitterSDK.getInstance().login(SignUpActivity.this);
            } else if (v == huaweiBtn) {
                // The same init, listener and login order applies for Huawei, without keys.
                HuaWeiSDK.getInstance().initSDK(SignUpActivity.this);
                HuaWeiSDK.getInstance().initLoginSDK(SignUpActivity.this, signInListener);
                HuaWeiSDK.getInstance().login(SignUpActivity.this);
            }
            overridePendingTransition(0, 0);
        }
    };

    /** A third-party sign-in ends the menu like any other login. */
    public OnLoginListener signInListener = new OnLoginListener() {
        @Override
        public void onSuccess(HashMap map) {
            // HWGame.loginCallBack may be null; success closes the menu, while failure leaves it
            // open for another choice.
            if (HWGame.loginCallBack != null) {
                HWGame.loginCallBack.onSuccess(map);
            }
            finish();
        }

        @Override
        public void onFailure(HashMap map) {
            if (HWGame.loginCallBack != null) {
                HWGame.loginCallBack.onFailure(map);
            }
        }

        @Override
        public void onPaySuccess() {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both providers, whatever the request code, since either sign-in may
        // be the one answering.
        TwitterSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        HuaWeiSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
