package com.melredor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK settings, application meta-data and the plugin list. The plugin list is the asset
 * ml_plugin_config.properties, one line per plugin type: "1=com.melredor.sdk.SolnoMexUser"
 * (1 user, 2 pay, 3 push, 4 share, 5 analytics, 6 download, 7 data reporting).
 */
public class MLPluginFactory {
    private static final String CONFIG_FILE = "melredor_developer_config.properties";
    private static final String PLUGIN_FILE = "ml_plugin_config.properties";

    private static MLPluginFactory instance;
    private final Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

    private MLPluginFactory() {
    }

    public static MLPluginFactory getInstance() {
        if (instance == null) {
            instance = new MLPluginFactory();
        }
        return instance;
    }

    public MLSDKParams getSDKParams(Context context) {
        return new MLSDKParams(MLSDKTools.getAssetPropConfig(context, CONFIG_FILE));
    }

    /**
     * The application's meta-data; an empty bundle when there is none.
     */
    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                return appInfo.metaData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * Reads the plugin list again; types that are not numbers are skipped.
     */
    public void loadPluginInfo(Context context) {
        supportedPlugins.clear();
        Map<String, String> config = MLSDKTools.getAssetPropConfig(context, PLUGIN_FILE);
        for (Map.Entry<String, String> entry : config.entrySet()) {
            try {
                int type = Integer.parseInt(entry.getKey().trim());
                String className = entry.getValue() == null ? "" : entry.getValue().trim();
                if (className.length() > 0) {
                    supportedPlugins.put(type, className);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A new instance of the class listed for the type, built with the game Activity when it has
     * such a constructor, else with none. Null when nothing is listed or it cannot be built.
     */
    public Object initPlugin(int type) {
        String className = supportedPlugins.get(type);
        if (className == null) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(className);
            try {
                Constructor<?> ctor = cls.getConstructor(Activity.class);
                return ctor.newInstance(MLSDK.getInstance().getContext());
            } catch (NoSuchMethodException e) {
                return cls.getConstructor().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
