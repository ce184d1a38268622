/*
 * Keeps one shared share plugin from MLPluginFactory and forwards share requests to it, ignoring
 * them until init has returned a non-null plugin.
 */
package com.melredor.sdk.plugin;

import com.melredor.sdk.MLPluginFactory;
import com.melredor.sdk.MLShare;
import com.melredor.sdk.MLShareParams;

public class UMLShare {
    private static UMLShare instance;
    private MLShare share;

    private UMLShare() {
    }

    private boolean isPluginReady() {
        return share != null;
    }

    public static UMLShare getInstance() {
        if (instance == null) {
            instance = new UMLShare();
        }
        return instance;
    }

    public void init() {
        // No fallback: if the factory returns null, share calls are dropped and isSupport answers
        // false.
        share = (MLShare) MLPluginFactory.getInstance().initPlugin(4);
    }

    public boolean isSupport(String methodName) {
        if (isPluginReady()) {
            return share.isSupportMethod(methodName);
        }
        return false;
    }

    public void share(MLShareParams obj) {
        if (isPluginReady()) {
            share.share(obj);
        }
    }
}
