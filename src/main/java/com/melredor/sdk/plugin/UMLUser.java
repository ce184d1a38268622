/*
 * Fronts the user-account plugin. Each call goes to the MLUser chosen in init; login,
 * loginResponse, logout, switchLogin, exit, customExtraData and submitExtraData are then mirrored
 * to MLDataReport when that reporter says it supports the method. init must run first: before it,
 * every method returns without effect. After it a plugin always exists, because
 * MLSimpleDefaultUser stands in for a missing one. login holds off calling the plugin until the
 * SDK has a public key.
 */
package com.melredor.sdk.plugin;

import android.os.Handler;

import com.melredor.sdk.MLAdData;
import com.melredor.sdk.MLPluginFactory;
import com.melredor.sdk.MLRealNameInfoListener;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLUser;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.impl.MLSimpleDefaultUser;

import unnamed.LoginRetryRunnable;

public class UMLUser {

    private static UMLUser instance;
    /**
     * Null before init; afterwards it is never null, because of the default fallback.
     */
    private MLUser user;


    public void login() {
        if (user == null) {
            return;
        }
        // Without a public key the plugin is not called; instead a LoginRetryRunnable holding this
        // instance is posted one second later. new Handler() binds to the calling thread's Looper,
        // so this branch needs a thread that has one.
        if (MLSDK.getInstance().getPublicKey() == null) {
            new Handler().postDelayed(new LoginRetryRunnable(this), 1000L);
        } else {
            user.login();
            // The reporter is checked only after the plugin call, so reporting follows a login
            // that was actually sent.
            if (MLDataReport.getInstance().isSupport("login")) {
                MLDataReport.getInstance().login();
            }
        }
    }

    public void login(String value) {
        if (user == null) {
            return;
        }
        // Goes straight to the plugin's loginCustom; unlike login, it skips the public-key wait
        // and the reporting.
        user.loginCustom(value);
    }

    public static UMLUser getInstance() {
        if (instance == null) {
            instance = new UMLUser();
        }
        return instance;
    }

    public void customAdExtraData(MLAdData data) {
        if (user == null) {
            return;
        }
        user.customAdExtraData(data);
    }

    public void customExtraData(String extData) {
        if (user == null) {
            return;
        }
        user.customExtraData(extData);
        if (MLDataReport.getInstance().isSupport("customExtraData")) {
            MLDataReport.getInstance().customExtraData(extData);
        }
    }

    public void exit() {
        if (user == null) {
            return;
        }
        user.exit();
        if (MLDataReport.getInstance().isSupport("exit")) {
            MLDataReport.getInstance().exit();
        }
    }

    public void init() {
        // The factory may return null, in which case MLSimpleDefaultUser keeps the other methods
        // working.
        user = (MLUser) MLPluginFactory.getInstance().initPlugin(1);
        if (user == null) {
            user = new MLSimpleDefaultUser();
        }
    }

    public boolean isSupport(String methodName) {
        if (user == null) {
            return false;
        }
        return user.isSupportMethod(methodName);
    }

    public void loginResponse(String message) {
        if (user == null) {
            return;
        }
        user.loginResponse(message);
        if (MLDataReport.getInstance().isSupport("loginResponse")) {
            MLDataReport.getInstance().loginResponse(message);
        }
    }

    public void logout() {
        if (user == null) {
            return;
        }
        user.logout();
        if (MLDataReport.getInstance().isSupport("logout")) {
            MLDataReport.getInstance().logout();
        }
    }

    public void postGiftCode(String giftcode) {
        if (user == null) {
            return;
        }
        user.postGiftCode(giftcode);
    }

    public void realNameRegister(MLRealNameInfoListener listener) {
        if (user == null) {
            return;
        }
        user.realNameRegister(listener);
    }

    public void showAccountCenter() {
        if (user == null) {
            return;
        }

        user.showAccountCenter();
    }

    public void submitExtraData(MLUserExtraData data) {
        if (user == null) {
            return;
        }
        user.submitExtraData(data);
        // Extra data goes to three places in order: the plugin, the SDK core, and then the
        // reporter if it supports the method.
        MLSDK.getInstance().submitExtraData(data);
        if (MLDataReport.getInstance().isSupport("submitExtraData")) {
            MLDataReport.getInstance().submitExtraData(data);
        }
    }

    public void switchLogin() {
        if (user == null) {
            return;
        }
        user.switchLogin();
        if (MLDataReport.getInstance().isSupport("switchLogin")) {
            MLDataReport.getInstance().switchLogin();
        }
    }


}
