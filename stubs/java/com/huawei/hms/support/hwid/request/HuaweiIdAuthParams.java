// Stand-in for Huawei HMS HuaweiIdAuthParams (the game default only).
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new HuaweiIdAuthParams();

    HuaweiIdAuthParams() {}
}
