/*
 * Contract of a pay plugin: a plain pay, a channel pay with extra string params, and a capability
 * check by method name.
 */
package com.melredor.sdk;

import android.app.Activity;

import java.util.Map;

/**
 * Pay plugin (plugin type 2).
 */
public interface MLPay {
    void pay(MLPayParams data);

    boolean isSupportMethod(String methodName);

    void toChannelPayExt(Activity context, MLPayParams data, Map<String, String> params);
}
