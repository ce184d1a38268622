/*
 * Pay plugin whose two calls are passed unchanged to the SolnoMexSDK singleton. It does no
 * initialisation of its own.
 */
package com.melredor.sdk;

import android.app.Activity;

import com.melredor.sdk.utils.Arrays;

import java.util.Map;

/**
 * Overseas pay plugin: routes pay-plugin calls to the SolnoMexSDK singleton.
 */
public class SolnoMexPay implements MLPay {
    /**
     * The names match the two forwarding methods below; any other name gives false.
     */
    private String[] supportedMethods = new String[]{"pay", "toChannelPayExt"};

    /**
     * The Activity is ignored. The constructor exists so that MLPluginFactory.initPlugin finds the
     * Activity constructor it tries first.
     */
    public SolnoMexPay(Activity context) {
    }

    @Override
    public void pay(MLPayParams data) {
        SolnoMexSDK.getInstance().pay(data);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void toChannelPayExt(Activity context, MLPayParams data, Map<String, String> params) {
        SolnoMexSDK.getInstance().toChannelPayExt(context, data, params);
    }
}
