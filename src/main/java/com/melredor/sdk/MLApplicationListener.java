package com.melredor.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application hooks of a class named in the meta-data ML_APPLICATION_PROXY_NAME or
 * ML_Game_Application; it needs a public no-arg constructor.
 */
public interface MLApplicationListener {
    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyCreate();
}
