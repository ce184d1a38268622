package com.melredor.sdk;

/**
 * Answer of MLSDK.callMethod.
 */
public interface MLMethodCallBack {
    void onSuccess(String msg);

    void onFail(String msg);
}
