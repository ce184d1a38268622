package com.melredor.sdk;

/**
 * Answer of a real-name query: whether the player is verified, and the age.
 */
public interface MLRealNameInfoListener {
    void onRealNameResult(boolean isRealName, int age);
}
