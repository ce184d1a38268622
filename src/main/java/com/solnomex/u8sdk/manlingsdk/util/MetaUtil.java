/*
 * Finds Adjust event tokens and flags for AnalyticUtil. Each token getter first tries a string
 * resource whose name is the key, through getStrData, then the manifest meta-data bundle loaded by
 * init, and returns "" when both miss. init must be called with a context before manifest values
 * can be found; until then the getters fall back to "" and isIndia is false. isAdjustDebug reads
 * the host SDK parameters instead of the manifest.
 */
package com.solnomex.u8sdk.manlingsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKParams;
import com.melredor.sdk.utils.StringUtils;

public class MetaUtil {
    /**
     * Created eagerly and read directly through this public field by other classes.
     */
    public static MetaUtil _instance = new MetaUtil();
    /**
     * Stays null until init runs, and then becomes a Bundle that is never null.
     */
    private Bundle metaData;

    /**
     * Returns an empty Bundle when the package is not found or has no meta-data, so lookups after
     * init never see null.
     */
    private Bundle getMetaData(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                return appInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return new Bundle();
    }

    public String getCheckOutToken() {
        String result = getStrData("ad_initiated_checkout");
        // An empty resource string counts as missing and falls through to the manifest value.
        if (!StringUtils.isNullorEmpty(result)) {
            return result;
        }
        if (metaData == null) {
            return "";
        }
        return metaData.getString("ad_initiated_checkout", "");
    }

    public String getCreateRoleToken() {
        String result = getStrData("ad_create_role");
        if (!StringUtils.isNullorEmpty(result)) {
            return result;
        }
        if (metaData == null) {
            return "";
        }
        return metaData.getString("ad_create_role", "");
    }

    /**
     * The day string is appended to the key: getDayToken("7") looks up "ad_retention_d7" in
     * resources and then in the manifest.
     */
    public String getDayToken(String day) {
        String result = getStrData("ad_retention_d" + day);
        if (!StringUtils.isNullorEmpty(result)) {
            return result;
        }
        if (metaData == null) {
            return "";
        }
        return metaData.getString("ad_retention_d" + day, "");
    }

    public String getFirstPurchaseToken() {
        String result = getStrData("ad_first_purchase");
        if (!StringUtils.isNullorEmpty(result)) {
            return result;
        }
        if (metaData == null) {
            return "";
        }
        return metaData.getString("ad_first_purchase", "");
    }

    public String getFirstToken() {
        String result = getStrData("ad_first_open");
        if (!StringUtils.isNullorEmpty(result)) {
            return result;
        }
        if (metaData == null) {
            return "";
        }
        return metaData.getString("ad_first_open", "");
    }

    public String getLoginToken() {
        String result = getStrData("ad_login");
        if (!StringUtils.isNullorEmpty(result)) {
            return result;
        }
        if (metaData == null) {
            return "";
        }
        return metaData.getString("ad_login", "");
    }

    public String getPurchaseToken() {
        String result = getStrData("ad_purchase");
        if (!StringUtils.isNullorEmpty(result)) {
            return result;
        }
        if (metaData == null) {
            return "";
        }
        return metaData.getString("ad_purchase", "");
    }

    public String getRegisterToken() {
        String result = getStrData("ad_complete_registration");
        if (!StringUtils.isNullorEmpty(result)) {
            return result;
        }
        if (metaData == null) {
            return "";
        }
        return metaData.getString("ad_complete_registration", "");
    }

    /**
     * Builds "R.string.<key>" for ResourceHelper, which splits it into type "string" and the
     * resource name. Identifier 0 means no such resource, and any exception is printed; both cases
     * return null. The host SDK's context is used, not a passed one.
     */
    public String getStrData(String keyAndroid) {
        try {
            int identifier = ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.string."+keyAndroid);
            if (identifier != 0) {
                return MLSDK.getInstance().getContext().getString(identifier);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getUpgradeToken() {
        String result = getStrData("ad_upgrade");
        if (!StringUtils.isNullorEmpty(result)) {
            return result;
        }
        if (metaData == null) {
            return "";
        }
        return metaData.getString("ad_upgrade", "");
    }

    /**
     * False when the host SDK has no parameters or the "isAdjustDebug" key is absent.
     */
    public boolean isAdjustDebug() {
        MLSDKParams sdkParams = MLSDK.getInstance().getSDKParams();
        if (sdkParams != null && sdkParams.contains("isAdjustDebug")) {
            return sdkParams.getBoolean("isAdjustDebug");
        }
        return false;
    }

    public boolean isIndia() {
        if (metaData == null) {
            return false;
        }
        // Read only from the manifest, with no resource lookup, and false when the key is absent.
        return metaData.getBoolean("ad_isIndia", false);
    }

    public void init(Context ctx) {
        metaData = getMetaData(ctx);
    }
}
