/*
 * Wraps the payment plugin. It forwards payment calls to the plugin chosen in init, which is the
 * factory's plugin or, when there is none, MLSimpleDefaultPay.
 */
package com.melredor.sdk.plugin;

import android.app.Activity;

import com.melredor.sdk.MLPay;
import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLPluginFactory;
import com.melredor.sdk.impl.MLSimpleDefaultPay;

import java.util.Map;

public class UMLPay {
    /**
     * Protected, so subclasses can read or replace it; null only before init.
     */
    protected MLPay payPlugin;

    public void init() {
        this.payPlugin = (MLPay) MLPluginFactory.getInstance().initPlugin(2);
        // Because of this fallback, after init pay and toChannelPayExt always reach some
        // implementation.
        if (this.payPlugin == null) {
            this.payPlugin = new MLSimpleDefaultPay();
        }
    }

    public boolean isSupport(String methodName) {
        if (this.payPlugin == null) {
            return false;
        }
        return this.payPlugin.isSupportMethod(methodName);
    }


    public void pay(MLPayParams data) {
        if (this.payPlugin == null) {
            return;
        }
        this.payPlugin.pay(data);
    }
    public void toChannelPayExt(Activity context , MLPayParams data ,Map<String ,String> params){
        if (this.payPlugin == null){
            return;
        }
        this.payPlugin.toChannelPayExt(context , data , params);
    }
}
