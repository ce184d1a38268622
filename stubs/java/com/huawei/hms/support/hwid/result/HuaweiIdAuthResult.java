// Stand-in for Huawei HMS HuaweiIdAuthResult: the sign-in result JSON {"statusCode":int}.
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiIdAuthResult {
    private Status status;

    public HuaweiIdAuthResult fromJson(String json) throws JSONException {
        status = new Status(new JSONObject(json).getInt("statusCode"));
        return this;
    }

    public String toJson() {
        return "{\"statusCode\":" + status.getStatusCode() + "}";
    }

    public Status getStatus() {
        return status;
    }

    /** The stand-in never signs anyone in, so there is no account. */
    public AuthHuaweiId getHuaweiId() {
        return null;
    }
}
