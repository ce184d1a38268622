// Stand-in for Huawei HMS HuaweiIdAuthParamsHelper.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {
    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {}

    /**
     * Returns blank params, dropping the params given to the constructor.
     */
    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams();
    }
}
