package com.melredor.sdk.impl;

import android.app.Activity;

import com.melredor.sdk.MLPay;
import com.melredor.sdk.MLPayParams;

import java.util.Map;

/**
 * Pay plugin used when none is configured: supports nothing and does nothing.
 */
public class MLSimpleDefaultPay implements MLPay {
    @Override
    public void pay(MLPayParams data) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void toChannelPayExt(Activity context, MLPayParams data, Map<String, String> params) {
    }
}
