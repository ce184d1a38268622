/*
 * Reads the third-party channel settings from the SDK parameter set. Each getter returns "" or 0
 * when the parameters are absent or the key is missing. The URL getter can also prefix the host
 * with part of the channel id.
 */
package com.melredor.sdk.ext;

import com.melredor.sdk.MLSDK;

/**
 * 获取第三方渠道相关信息
 */
public class ThirdGetParamsTool {
    /**
     * 获取第三方渠道AppKey
     */
    public static String getExtAppkey() {
        if (MLSDK.getInstance().getSDKParams() != null && MLSDK.getInstance().getSDKParams().contains("Ext_APPKEY")) {
            return MLSDK.getInstance().getSDKParams().getString("Ext_APPKEY");
        } else {
            return "";
        }
    }

    /**
     * 获取第三方渠道ID
     */
    public static int getExtChannelId() {
        if (MLSDK.getInstance().getSDKParams() != null && MLSDK.getInstance().getSDKParams().contains("Ext_Channel")) {
            return MLSDK.getInstance().getSDKParams().getInt("Ext_Channel");
        } else {
            return 0;
        }
    }

    /**
     * 获取第三方渠道服务器URL
     */
    public static String getExtMainUrl() {
        if (MLSDK.getInstance().getSDKParams() != null && MLSDK.getInstance().getSDKParams().contains("Ext_URL")) {
            String url = MLSDK.getInstance().getSDKParams().getString("Ext_URL");
            // The channel id is turned into a string so that its decimal digits can be counted and
            // sliced.
            String channel = getExtChannelId() + "";
            if (channel.length() > 5) {
                return url.replace("https://", "https://" + channel.substring(0, 5) + ".");
            } else {
                return MLSDK.getInstance().getSDKParams().getString("Ext_URL");
            }
        } else {
            return "";
        }
    }

    /**
     * 是否包含第三方渠道SDK
     */
    public static boolean isContainExtSdk() {
        // Calls getExtMainUrl twice. Because the missing-key case gives "", which has length 0,
        // this returns true only when a URL of at least five characters is configured.
        if (getExtMainUrl() != null && getExtMainUrl().length() >= 5) {
            return true;
        } else {
            return false;
        }
    }
}
