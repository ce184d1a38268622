package com.melredor.sdk;

/**
 * Share plugin (plugin type 4).
 */
public interface MLShare {
    void share(MLShareParams params);

    boolean isSupportMethod(String methodName);
}
