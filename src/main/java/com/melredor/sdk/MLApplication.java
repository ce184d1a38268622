package com.melredor.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The app's Application: hands its lifecycle to MLSDK, which loads the listeners named in the
 * meta-data ML_APPLICATION_PROXY_NAME and ML_Game_Application.
 */
public class MLApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MLSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MLSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MLSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }
}
