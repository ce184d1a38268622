// Stand-in for Huawei JOS AntiAddictionCallback.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
