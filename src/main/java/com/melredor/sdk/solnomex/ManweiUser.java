/*
 * Adapts the channel SDK to the MLUserAdapter user interface, turning each supported user call
 * into a call on the shared ManweiSDK instance. Constructing it initialises that SDK with the
 * given Activity.
 */
package com.melredor.sdk.solnomex;

import android.app.Activity;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLUserAdapter;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.utils.Arrays;

public class ManweiUser extends MLUserAdapter {
    /**
     * isSupportMethod answers true only for these names, matched through the Arrays.contain
     * helper.
     */
    private String[] supportedMethods = new String[]{"login", "switchLogin", "logout", "loginResponse", "submitExtraData", "exit"};

    public ManweiUser(Activity context) {
        ManweiSDK.getInstance().initSDK(context, MLSDK.getInstance().getSDKParams());
    }

    @Override
    public void exit() {
        ManweiSDK.getInstance().exit();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void login() {
        ManweiSDK.getInstance().login();
    }

    @Override
    public void loginResponse(String message) {
        ManweiSDK.getInstance().loginResponse(message);
    }

    @Override
    public void logout() {
        ManweiSDK.getInstance().logout(1);
    }

    @Override
    public void submitExtraData(MLUserExtraData data) {
        ManweiSDK.getInstance().submitExtraData(data);
    }

    @Override
    public void switchLogin() {
        // Type 0 makes logout change nothing, so switching is just a fresh login, which moves the
        // state to StateLogin if the SDK is initialised.
        ManweiSDK.getInstance().logout(0);
        ManweiSDK.getInstance().login();
    }

}
