/*
 * Sends analytics calls to the Adjust SDK. reportType is fixed to ADJUST, so init, pause, resume
 * and reportEvent each forward to Adjust. init must run first: it builds the Adjust config from an
 * app token, uses the sandbox environment when MetaUtil reports the debug flag, and applies the
 * India URL strategy from manifest metadata. reportEvent turns "ad_" names into tokens taken from
 * string resources and attaches revenue when the params carry a currency.
 */
package com.solnomex.u8sdk.manlingsdk.util;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticUtil {
    private static AnalyticUtil _instance = null;

    public static AnalyticUtil getInstance() {
        if (_instance == null) {
            _instance = new AnalyticUtil();
        }
        return _instance;
    }

    private String TAG = "AnalyticUtil";
    /**
     * Compared by ordinal in every public method; nothing here switches it to AF.
     */
    private int reportType = ReportType.ADJUST.ordinal();

    private void initAdjust(String appToken) {
        LogUtil.d("initAdjust ..." + appToken);
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        if (MetaUtil._instance.isAdjustDebug()) {
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        }
        AdjustConfig config = new AdjustConfig(MLSDK.getInstance().getApplication(), appToken, environment);
        config.setLogLevel(LogLevel.WARN);
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                LogUtil.d(eventSuccessResponseData.toString());
            }
        });
        // MetaUtil reads this from manifest metadata that exists only after MetaUtil.init; before
        // that, it is false.
        if (MetaUtil._instance.isIndia()) {
            config.setUrlStrategy(AdjustConfig.URL_STRATEGY_INDIA);
        }

        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                LogUtil.d(eventFailureResponseData.toString());
            }
        });

        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                LogUtil.d("attribution:" + attribution.toMap());
                // 解析JSON字符串
                AnalyticUtil.this.extractFBInstallReferrerJSON(attribution);
            }
        });
        // Starts Adjust with the finished config, so every listener and strategy must be set
        // before this call.
        Adjust.onCreate(config);
    }

    private void reportAdjustEvent(String eventName, Map<String, Object> params) {
        String eventToken = eventName;
        // Example: "ad_purchase" is looked up as R.string.ad_purchase and that string becomes the
        // token. A name without the prefix is used as the token itself. A missing resource gives a
        // null token.
        if (eventName.startsWith("ad_")) {
            LogUtil.d("eventName is " + eventName);
            eventToken = MetaUtil._instance.getStrData(eventName);
            LogUtil.d("eventToken is " + eventToken);
        }
        AdjustEvent event = new AdjustEvent(eventToken);
        // Revenue is attached only when "af_currency" or "currency" is present, and params must
        // not be null.
        if (params.containsKey("af_currency") || params.containsKey("currency")) {
            double price = 0d;
            String currency = "";
            try {
                // Later checks overwrite earlier ones, so "revenue" wins over "af_price", which
                // wins over "af_revenue". Example: {af_revenue=1.99, revenue=2.99} gives 2.99. A
                // value that is not a Double throws inside the try and leaves the price from
                // earlier keys, or 0.
                if (params.containsKey("af_revenue")) {
                    price = (double) params.get("af_revenue");
                }
                if (params.containsKey("af_price")) {
                    price = (double) params.get("af_price");
                }
                if(params.containsKey("revenue")){
                    price = (double) params.get("revenue");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // "currency" is preferred, and "af_currency" is used only when it is null or empty.
            currency = (String) params.get("currency");
            if (StringUtils.isNullorEmpty(currency)) {
                currency = (String) params.get("af_currency");
            }
            LogUtil.d("reportEvent price:" + price + " currency:" + currency);
            event.setRevenue(price, currency);
        }
        LogUtil.d("reportEvent eventToken..." + eventToken);
        Adjust.trackEvent(event);
    }

    /**
     * Returns null when the referrer text is not valid JSON.
     */
    public JSONObject extractFBInstallReferrerJSON(AdjustAttribution fbInstallReferrerUrl) {
        try {
            // 解析JSON字符串
            return new JSONObject(fbInstallReferrerUrl.fbInstallReferrer);
        } catch (JSONException e) {
        }
        return null;
    }

    public void init(String settingValue) {
        if (reportType == ReportType.ADJUST.ordinal()) {
            initAdjust(settingValue);
        }
    }

    /**
     * Pause and resume forward to Adjust's activity lifecycle hooks, which Adjust uses for session
     * tracking.
     */
    public void pause() {
        if (reportType == ReportType.ADJUST.ordinal()) {
            Adjust.onPause();
        }
    }

    public void reportEvent(String eventName, Map<String, Object> params) {
        // Null or empty names are dropped before any Adjust call.
        if (StringUtils.isNullorEmpty(eventName)) return;
        if (reportType == ReportType.ADJUST.ordinal()) {
            reportAdjustEvent(eventName, params);
        }
    }

    public void resume() {
        if (reportType == ReportType.ADJUST.ordinal()) {
            Adjust.onResume();
        }
    }

    public enum ReportType {
        ADJUST,
        AF
    }
}
