/*
 * Requests an order from the third-party channel server and then starts payment. doInBackground
 * builds and signs the order body from the pay parameters, the user token's extra data and the
 * caller's extra map, and posts it to the given URL. onPostExecute reads the status. With 200 it
 * stores the server order id and extension and calls channelPay. With 301 it opens the server's
 * pay page in NetActivity. Any other status shows a toast, and a parse failure shows an SDK
 * dialog. payParams is set in doInBackground and used by onPostExecute.
 */
package com.melredor.sdk.ext;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melredor.MLOrderTask;
import com.melredor.NetActivity;
import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.SolnoMexSDK;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 第三方向渠道服务器订单请求
 */
public class ThirdOrderTask extends AsyncTask<MLPayParams, Void, String> {
    private Activity activity;
    private String url;
    private MLPayParams payParams;
    private String resultCode;
    /**
     * Extra fields from the caller. They are sent with the "ch_" prefix after the token's extra
     * data, so a repeated key replaces the token's value.
     */
    private Map<String, String> mapChannelExt;

    public ThirdOrderTask(Activity ac, String url, Map<String, String> mapChannelExt) {
        this.activity = ac;
        this.url = url;
        this.mapChannelExt = mapChannelExt;
    }

    @Override
    public String doInBackground(MLPayParams... arg0) {
        payParams = arg0[0];
        // Keeps the caller's order id as orderExt before onPostExecute replaces orderID with the
        // server's id.
        payParams.setOrderExt(payParams.getOrderID());
        try {
            // 公共参数
            Map<String, String> mapParams = new HashMap<String, String>();
            //用户必须 参数
            mapParams.put("amount", String.valueOf(payParams.getPrice()));
            mapParams.put("productId", payParams.getProductId());
            mapParams.put("productName", payParams.getProductName());
            mapParams.put("productDesc", payParams.getProductDesc());
            mapParams.put("roleId", payParams.getRoleId());
            mapParams.put("roleName", payParams.getRoleName());
            mapParams.put("serverId", payParams.getServerId());
            mapParams.put("serverName", payParams.getServerName());
            mapParams.put("channelId", ThirdGetParamsTool.getExtChannelId() + "");
            mapParams.put("orderExt", payParams.getOrderID());
            mapParams.put("accessToken", ThirdVerify.getAccessToken());
            mapParams.put("level", Integer.toString(payParams.getRoleLevel()));
            // Falls back to "CNY" when no currency is set or the currency is empty.
            if (payParams.getCurrency() != null && payParams.getCurrency().length() > 0)
                mapParams.put("currency", payParams.getCurrency());
            else
                mapParams.put("currency", "CNY");
            mapParams.put("noticeUrl", "");
            //渠道 参数
            Map<String, String> params = MLSDK.getInstance().getUToken().getExtData();
            // Copies the token's extra data with a "ch_" prefix. Null and empty values are
            // skipped, so they are never sent.
            Iterator it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (entry.getValue() != null && ((String) entry.getValue()).length() > 0)
                    mapParams.put("ch_" + entry.getKey(), (String) entry.getValue());
            }
            //第三方参数
            if (mapChannelExt != null) {
                Iterator itExt = mapChannelExt.entrySet().iterator();
                while (itExt.hasNext()) {
                    Map.Entry entry = (Map.Entry) itExt.next();
                    if (entry.getValue() != null && ((String) entry.getValue()).length() > 0)
                        mapParams.put("ch_" + entry.getKey(), (String) entry.getValue());
                }
            }

            Map<String, String> mapHeaderParams = MLHttpUtils.getHeaderParams();
            // The signature is added last so it covers the whole body and every header from
            // getHeaderParams.
            mapHeaderParams.put("X-App-Sign", MLHttpUtils.Sign(mapParams, mapHeaderParams, ThirdGetParamsTool.getExtAppkey()));
            // 请求地址，请求参数，请求
            String orderResult = MLHttpUtils.sendPost(url, mapParams, mapHeaderParams);
            new StringBuilder().append("The orderResult is ").append(orderResult);
            return orderResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exceptions lead to "", which onPostExecute reports as a failed order.
        return "";
    }

    @Override
    public void onPostExecute(String result) {
        // "" marks a configuration or request exception in doInBackground.
        if (result.equals("")) {
            Toast.makeText(activity, "get order failed,response is null", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject jsonReust = new JSONObject(result);
            int status = jsonReust.getInt("result");
            if (status == 200) {
                JSONObject jsonData = jsonReust.getJSONObject("data");
                String orderID = jsonData.getString("orderId");
                payParams.setOrderID(orderID);

                // 扩展字段
                String extData = jsonData.getString("extData");
                payParams.setExtension(extData);

                // The server's order id and extension replace the local values before payment is
                // handed to the channel.
                SolnoMexSDK.getInstance().channelPay(payParams);
            } else if (status == 301) {//服务端下需要跳转支付网页
                JSONObject jsonData = jsonReust.getJSONObject("data");
                String orderID = jsonData.getString("orderId");
                payParams.setOrderID(orderID);
                // The pay page's openGooglePay pays with MLOrderTask.payParams: hand it this order.
                MLOrderTask.payParams = payParams;
                Intent intent = new Intent();
                String payUrl = jsonData.getString("payUrl");
                // A relative pay URL is resolved against the configured main URL, which may carry
                // a channel subdomain prefix.
                if (!payUrl.startsWith("http")) {
                    payUrl = ThirdGetParamsTool.getExtMainUrl() + payUrl;
                }
                intent.putExtra("url", payUrl);
                intent.setClass(activity, NetActivity.class);
                // Starts the pay page for a result with request code 0, so the result comes back
                // to this activity's onActivityResult.
                activity.startActivityForResult(intent, 0);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                // Stored in a field so the posted Runnable can read it. The toast shows the status
                // and the server's msg, which is empty when the field is missing.
                resultCode = status + " reason:" + jsonReust.optString("msg");
                MLSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "code:" + resultCode, Toast.LENGTH_LONG).show();
                    }
                });
                new StringBuilder().append("get order failed. code:").append(status);
            }
        } catch (Exception e) {
            new StringBuilder().append("获取订单号失败，解析服务端返回失败.third reponse:").append(result);
            // Any JSON error, such as a missing data or orderId field, is reported in an SDK
            // dialog with the exception message.
            MLSDK.getInstance().showDialog("parse third order exception:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
