/*
 * Reads the channel id and reporting switches from the asset file mlv2_config.properties through a
 * lazily created singleton. Each getter loads the parameters on its first call and caches them in
 * developInfo, so later getters reuse them without reading the asset again. A getter returns the
 * stored value when its key exists, and null or false otherwise.
 */
package com.solnomex.u8sdk.manlingsdk.util;

import android.content.Context;

import com.melredor.sdk.MLSDKParams;
import com.melredor.sdk.MLSDKTools;

import java.util.HashMap;
import java.util.Map;

public class MLV2PluginFactory {
    private static MLV2PluginFactory instance = null;
    private Map<Integer, String> supportedPlugins = new HashMap<>();
    /**
     * Filled by whichever getter runs first, after which the context passed to later getters is
     * not used.
     */
    private MLSDKParams developInfo;

    private MLV2PluginFactory() {
    }

    public static MLV2PluginFactory getInstance() {
        if (instance == null) {
            instance = new MLV2PluginFactory();
        }
        return instance;
    }

    /**
     * Reads the asset again on every direct call; only the getters cache the result.
     */
    public MLSDKParams getSDKParams(Context context) {
        final Map configMap = MLSDKTools.getAssetPropConfig(context, "mlv2_config.properties");
        return new MLSDKParams(configMap);
    }
    
    /**
     * Returns null when "mlsdk_vchannelid" is absent from the properties.
     */
    public String getVChannelId(Context context) {
    	if (developInfo == null) {
    		developInfo = getSDKParams(context);
    	}
        if (developInfo != null && developInfo.contains("mlsdk_vchannelid")) {
            return developInfo.getString("mlsdk_vchannelid");
        }
        return null;
    }
    
    /**
     * Example: a file line af_report_control_pay=true gives true, and a missing key gives false.
     */
    public boolean isAFReport(Context context) {
    	if (developInfo == null) {
    		developInfo = getSDKParams(context);
    	}
        if (developInfo != null && developInfo.contains("af_report_control_pay")) {
            return developInfo.getBoolean("af_report_control_pay");
        }
        return false;
    }
	
	public boolean isAfReportCreateRole(Context context) {
		if (developInfo == null) {
            developInfo = getSDKParams(context);
        }
        if(developInfo!=null&&developInfo.contains("af_report_control_createrole")){
            return developInfo.getBoolean("af_report_control_createrole");
        }
        return false;
	}
    
    public boolean isHuaWeiOnlyOpenIdLogin(Context context){
        if (developInfo == null) {
            developInfo = getSDKParams(context);
        }
        if(developInfo!=null&&developInfo.contains("huawei_login_onlyopenid")){
            return developInfo.getBoolean("huawei_login_onlyopenid");
        }
        return false;
    }
}
