/*
 * Keeps one shared download plugin from MLPluginFactory and forwards download requests to it,
 * doing nothing until init has produced a non-null plugin.
 */
package com.melredor.sdk.plugin;

import com.melredor.sdk.MLDownload;
import com.melredor.sdk.MLPluginFactory;

public class UMLDownload {
    private static UMLDownload instance;
    private MLDownload download;

    private UMLDownload() {
    }

    private boolean isPluginReady() {
        return download != null;
    }

    public static UMLDownload getInstance() {
        if (instance == null) {
            instance = new UMLDownload();
        }
        return instance;
    }

    public void download(String downloadPath, boolean isBase64, boolean isImageScan) {
        if (isPluginReady()) {
            download.download(downloadPath, isBase64, isImageScan);
        }
    }

    public void init() {
        // No default stands in here, so a null from the factory leaves download inert and
        // isSupport false.
        download = (MLDownload) MLPluginFactory.getInstance().initPlugin(6);
    }

    public boolean isSupport(String methodName) {
        if (isPluginReady()) {
            return download.isSupportMethod(methodName);
        }
        return false;
    }

}
