package com.solnomex.account;

import org.json.JSONObject;

/**
 * Result of the domestic login screens (MelreDor): the reply's "data" object, or the result code.
 */
public interface OnLoginListener {
    void onSuccess(JSONObject data);

    void onFailure(int result);
}
