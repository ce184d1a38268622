// Stand-in for the Adjust SDK's AdjustConfig.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";
    public static final String URL_STRATEGY_INDIA = "url_strategy_india";

    final String appToken;
    final String environment;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    /**
     * These setters ignore their argument here, while the Adjust SDK keeps each value.
     */
    public void setLogLevel(LogLevel logLevel) {}

    public void setUrlStrategy(String urlStrategy) {}

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {}

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {}

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {}
}
