package com.melredor.sdk;

import android.graphics.Bitmap;

import com.melredor.sdk.verify.MelreDorToken;

import java.util.Map;

/**
 * Callbacks from the SDK to the game. Result codes passed to onResult: 1 init ok, 2 init failed,
 * 4 login ok, 5 login failed, 10 pay ok, 11 pay failed.
 */
public interface MelreDorListener {
    void onResult(int code, String msg);

    void onInitResult(MLInitResult result);

    void onSwitchAccount();

    void onSwitchAccount(Map extra);

    void onLogout();

    Bitmap onBitmap();

    void onScreenCapturer(IScreenCapturerCallBack callBack);

    void onCustomData(String customData);

    void onLoginResult(Map loginResult);

    void onAuthResult(MelreDorToken token);

    void onPayResult(MLPayResult result);
}
