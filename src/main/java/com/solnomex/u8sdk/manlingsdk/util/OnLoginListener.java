package com.solnomex.u8sdk.manlingsdk.util;

import java.util.HashMap;

/**
 * Result of a channel SDK (Twitter, Huawei sign-in, Google billing). Sign-in results carry
 * "haiwai" (the provider) and "loginCode" ("0" success, "1" failure).
 */
public interface OnLoginListener {
    void onSuccess(HashMap map);

    void onFailure(HashMap map);

    void onPaySuccess();
}
