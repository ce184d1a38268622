package com.solnomex.account;

import java.util.HashMap;

/**
 * Result of the overseas login (HWGame and the account screens). The map holds the server's login
 * data; "solnomex" marks an SDK account, "haiwai" names a third-party provider, "code" a failure.
 */
public interface HWOnLoginListener {
    void onSuccess(HashMap map);

    void onFailure(HashMap map);

    void onPaySuccess();
}
