/*
 * Lazily created singleton that keeps the analytics plugin MLPluginFactory builds for type 5.
 */
package com.melredor.sdk.plugin;

import com.melredor.sdk.MLPluginFactory;

/**
 * Holds the analytics plugin (type 5), if one is listed.
 */
public class MLAnalytics {
    private static MLAnalytics instance;
    private Object analytics;

    private MLAnalytics() {
    }

    public static MLAnalytics getInstance() {
        if (instance == null) {
            instance = new MLAnalytics();
        }
        return instance;
    }

    public void init() {
        // Stays null if loadPluginInfo has not run, no type 5 class is listed, or it cannot be
        // built.
        analytics = MLPluginFactory.getInstance().initPlugin(5);
    }
}
