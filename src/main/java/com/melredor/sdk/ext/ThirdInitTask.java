/*
 * Runs the third-party channel init request off the main thread and applies the reply on it.
 * doInBackground builds the channelId body and a set of device and app headers, signs them with
 * the channel AppKey and posts to the main URL plus "/v2/Init". postInit parses a 200 reply: it
 * stores the time offset, the public key and the extra info, caches feature switches from the flag
 * bits, and retries a login that an earlier init failure had deferred. nowTime is written before
 * the request and read in postInit to compute the offset.
 */
package com.melredor.sdk.ext;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKTools;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.plugin.UMLUser;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 向渠道服务器提交init数据
 */
public class ThirdInitTask extends AsyncTask<Void, Void, String> {
    private String publicKey;   // 公钥
    private String extInfo;     // 扩展字段
    /**
     * Server time minus the local start time, in milliseconds. A positive value means the server
     * clock is ahead.
     */
    private long curtime;       //服务器时间差
    private long nowTime;    //  本次请求的开始时间;
    private SharedPreferences hwpreferences;

    @Override
    public String doInBackground(Void... params) {
        try {
            String url = ThirdGetParamsTool.getExtMainUrl();
            // An unconfigured URL ends the task early. It returns "", which postInit ignores.
            if (url.equals("")) {
                LogUtil.e("ThirdInitTask url is null");
                return "";
            }

            LogUtil.d("channleid:" + ThirdGetParamsTool.getExtChannelId());
            // 公共参数
            Map<String, String> mapParams = new HashMap<String, String>();
            mapParams.put("channelId", ThirdGetParamsTool.getExtChannelId() + "");

            Map<String, String> mapHeaderParams = new HashMap<String, String>();
            String channelId = ThirdGetParamsTool.getExtChannelId() + "";
            // Takes the last two decimal digits of the channel id. For example, 10033 gives 33. A
            // single-digit id such as 0 makes substring throw, and the catch then returns null.
            int channelOversea = Integer.valueOf(channelId.substring(channelId.length() - 2, channelId.length()));

            // The advertising id header is sent only when the last two digits are 33 or the SDK
            // reports an overseas channel.
            if (channelOversea == 33 || MLSDK.getInstance().isOverseasChannel())
                mapHeaderParams.put("X-App-AdvId", MLSDK.getInstance().getAdVertisingID(MLSDK.getInstance().getContext()));
            mapHeaderParams.put("X-App-AndroidId", MLSDKTools.getAndroidID(MLSDK.getInstance().getContext()));
            mapHeaderParams.put("X-App-MAC", MLSDKTools.getMac());
            mapHeaderParams.put("X-App-DeviceId", MLSDK.getInstance().getImei(MLSDK.getInstance().getContext()));
            mapHeaderParams.put("X-App-DeviceModel", Build.MODEL);
            mapHeaderParams.put("X-App-PackId", MLSDK.getInstance().getCurrChannelBid());
            mapHeaderParams.put("X-App-OS", "Android");
            // Sends the visit count minus one.
            int vists = MLSDK.getInstance().getVists() - 1;
            mapHeaderParams.put("X-App-Vists", vists + "");
            mapHeaderParams.put("X-App-OSVersion", Build.VERSION.RELEASE);
            mapHeaderParams.put("X-App-NetType", MLSDKTools.GetNetworkType(MLSDK.getInstance().getContext()));
            mapHeaderParams.put("X-App-IMEI", MLSDK.getInstance().getImei(MLSDK.getInstance().getContext()));
            mapHeaderParams.put("X-App-BId", MLSDK.getInstance().getPackageName());
            nowTime = System.currentTimeMillis();
            mapHeaderParams.put("X-App-Time", System.currentTimeMillis() + "");
            // The signature covers the body and every header put before it, including X-App-Time.
            // Any header added after this line would not be signed.
            mapHeaderParams.put("X-App-Sign", MLHttpUtils.Sign(mapParams, mapHeaderParams, ThirdGetParamsTool.getExtAppkey()));

            // 请求地址，请求参数，请求
            url += "/v2/Init";
            return MLHttpUtils.sendPost(url, mapParams, mapHeaderParams);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(String result) {
        postInit(result);
    }

    /**
     * 获取渠道服务器发送的数据
     */
    public void postInit(String result) {
        // Treats null, blank and the literal text "null" as no reply, and does nothing.
        if (result == null || result.trim().equals("") || result.trim().equals("null")) {
            return;
        }
        try {
            if (MLSDK.getInstance().getContext() != null) {
                hwpreferences = MLSDK.getInstance().getContext().getSharedPreferences("AccountMsg", Context.MODE_PRIVATE);
            }

            JSONObject jsonReust = new JSONObject(result);
            int status = jsonReust.getInt("result");
            if (status == 200) {
                JSONObject jsonData = jsonReust.getJSONObject("data");
                // Uses the nowTime recorded when the request started. The offset therefore
                // includes the network round trip.
                curtime = jsonData.getLong("time") - nowTime;
                publicKey = jsonData.getString("publicKey");
                extInfo = jsonData.getString("extInfo");
                // extData is read from the top level of the reply, not from data. When present,
                // its channelId is cached under a key made from "childId@" and the channel id.
                JSONObject extData = jsonReust.optJSONObject("extData");
                if (extData != null) {
                    String childId = extData.optString("channelId");
                    MLSDK.getInstance().setCache("childId@" + ThirdGetParamsTool.getExtChannelId(), childId);
                }
                MLSDK.getInstance().setCache("ext_publicKey", publicKey);
                MLSDK.getInstance().setCache("ext_extInfo", extInfo);
                int tchannelFlag = jsonData.getInt("flag");
                LogUtil.d("tchannelFlag:" + tchannelFlag);
                // Each switch needs a non-negative flag with its bit set. For example, flag 0x300
                // (768) caches showNotice and showFloatView but not the service button.
                if ((tchannelFlag > -1) && ((tchannelFlag & 0x100) == 0x100)) { // 首页公告
                    MLSDK.getInstance().setCache("showNotice", "true");
                }
                if ((tchannelFlag > -1) && ((tchannelFlag & 0x200) == 0x200)) { // 小悬浮窗
                    MLSDK.getInstance().setCache("showFloatView", "true");
                }
                if ((tchannelFlag > -1) && ((tchannelFlag & 0x400) == 0x400)) {//客服按钮
                    LogUtil.d("showServiceView");
                    // Without a context, nothing is written to preferences. Returning here also
                    // skips the InitFail login retry below.
                    if (hwpreferences == null) {
                        return;
                    }
                    // commit() writes synchronously. The value goes to the "AccountMsg"
                    // preferences, not to the SDK cache.
                    hwpreferences.edit().putString("showServiceView", "true").commit();
                }
                //判断初始化失败后，是否需要重新登录
                String loginStatus = MLSDK.getInstance().getCache("InitFail");
                // An earlier failed init leaves "InitFail" as "true". The login is posted to the
                // main thread, and the marker is reset there after login() returns.
                if (loginStatus != null && loginStatus.equals("true")) {
                    MLSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            UMLUser.getInstance().login();
                            MLSDK.getInstance().setCache("InitFail", "false");
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
