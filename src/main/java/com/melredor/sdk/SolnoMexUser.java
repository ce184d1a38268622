/*
 * User plugin that passes login, switch, logout, login-response and extra-data calls to the
 * SolnoMexSDK singleton, and leaves every other MLUser method as an MLUserAdapter no-op.
 */
package com.melredor.sdk;

import android.app.Activity;

import com.melredor.sdk.utils.Arrays;

/**
 * Overseas user plugin: routes user-plugin calls to the SolnoMexSDK singleton. Creating this
 * object initialises that SDK.
 */
public class SolnoMexUser extends MLUserAdapter {
    /**
     * isSupportMethod answers from these five names, one for each override below.
     */
    private String[] supportedMethods = new String[]{"login", "switchLogin", "logout", "loginResponse", "submitExtraData"};

    public SolnoMexUser(Activity context) {
        // MLPluginFactory.initPlugin builds this with the game Activity; initSDK receives that
        // Activity and MLSDK's settings here, before any login call can reach the SDK.
        SolnoMexSDK.getInstance().initSDK(context, MLSDK.getInstance().getSDKParams());
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void login() {
        SolnoMexSDK.getInstance().login();
    }

    @Override
    public void loginResponse(String message) {
        SolnoMexSDK.getInstance().loginResponse(message);
    }

    @Override
    public void logout() {
        SolnoMexSDK.getInstance().logout();
    }

    @Override
    public void submitExtraData(MLUserExtraData data) {
        SolnoMexSDK.getInstance().submitExtraData(data);
    }

    @Override
    public void switchLogin() {
        SolnoMexSDK.getInstance().switchLogin();
    }
}
