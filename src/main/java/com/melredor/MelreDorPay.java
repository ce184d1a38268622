package com.melredor;

import android.app.Activity;

import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.plugin.UMLPay;

import java.util.Map;

/**
 * Payment entry of the SDK. An order is first created on the SDK server (MLOrderTask); the order
 * then goes to the channel's pay plugin, which init loads through UMLPay.
 */
public class MelreDorPay extends UMLPay {

    private static MelreDorPay instance;

    private MelreDorPay() {
    }

    public static MelreDorPay getInstance() {
        if (instance == null) {
            instance = new MelreDorPay();
        }
        return instance;
    }

    /**
     * 下单并支付
     */
    public void pay(Activity activity, MLPayParams payParams) {
        toGetOrder(activity, payParams, null);
    }

    /**
     * Posts the order to the SDK server. channelExt entries are sent as ch_<key>.
     */
    public void toGetOrder(Activity activity, MLPayParams payParams, Map channelExt) {
        String orderUrl = MLSDK.getInstance().getMainURL() + "/v2/Pay/Order";
        MLOrderTask orderTask = new MLOrderTask(activity, orderUrl, channelExt);
        orderTask.executeOnExecutor(MLSDK.executor, payParams);
    }

    /**
     * Pays an order the server has created, through the pay plugin.
     */
    public void channelPay(MLPayParams payParams) {
        pay(payParams);
    }
}
