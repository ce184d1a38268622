// Stand-in for Huawei HMS AuthHuaweiId (type only).
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
}
