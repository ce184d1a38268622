package com.melredor.sdk.verify;

import com.melredor.sdk.MLSDK;

/**
 * Keeps the account's bind list (JSON text from the login reply) in the SDK cache.
 */
public class MelreDorBindVerify {
    private static final String KEY = "bindList";

    public static void putLocalMessage(String bindList) {
        MLSDK.getInstance().setCache(KEY, bindList == null ? "" : bindList);
    }
}
