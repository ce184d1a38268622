/*
 * Contract of a download plugin: one download call and a capability check by method name.
 */
package com.melredor.sdk;

/**
 * Download plugin (plugin type 6).
 */
public interface MLDownload {
    void download(String path, boolean isBase64, boolean isImageScan);

    boolean isSupportMethod(String methodName);
}
