/*
 * Lazily created singleton that keeps the push plugin MLPluginFactory builds for type 3.
 */
package com.melredor.sdk.plugin;

import com.melredor.sdk.MLPluginFactory;

/**
 * Holds the push plugin (type 3), if one is listed.
 */
public class UMLPush {
    private static UMLPush instance;
    private Object push;

    private UMLPush() {
    }

    public static UMLPush getInstance() {
        if (instance == null) {
            instance = new UMLPush();
        }
        return instance;
    }

    public void init() {
        // Each call builds a fresh instance and replaces the last; null when none is listed or
        // building fails.
        push = MLPluginFactory.getInstance().initPlugin(3);
    }
}
