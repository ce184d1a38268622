/*
 * Two role actions that both read their state from the MLSDK singleton: dealCheckRequest posts the
 * current role to the main host as a signed form, and dealPay builds the www host's top-up address
 * from the cached serverId and roleId plus the access token and opens it in NetActivity.
 */
package com.melredor.sdk;

import android.content.Intent;

import com.melredor.NetActivity;
import com.melredor.sdk.net.HttpPostAsyncTask;
import com.melredor.sdk.utils.MLHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Role check after enterGame/createRole. The server's answer (data.payment) is cached as
 * "payment"; 10086 makes the float menu offer dealPay.
 */
public class MLCheck {
    private static MLCheck instance;

    private MLCheck() {
    }

    public static MLCheck getInstance() {
        if (instance == null) {
            instance = new MLCheck();
        }
        return instance;
    }

    /**
     * Posts the role to <main>/v2/Role/Check; HttpPostAsyncTask stores the reply's payment.
     */
    public void dealCheckRequest(Map extraMap) {
        // A null map sends no request at all.
        if (extraMap == null) {
            return;
        }
        MLSDK sdk = MLSDK.getInstance();
        Map<String, String> data = new HashMap<String, String>();
        // Appending "" turns the channel into text, for example 12 becomes "12".
        data.put("channelId", sdk.getCurrChannel() + "");
        data.put("accessToken", sdk.getAccessToken() == null ? "" : sdk.getAccessToken());
        // All five keys are always sent; a missing one goes as an empty string and any other value
        // through String.valueOf, so a roleLevel of 30 becomes "30".
        String[] keys = {"serverId", "serverName", "roleId", "roleName", "roleLevel"};
        for (String key : keys) {
            Object value = extraMap.get(key);
            data.put(key, value == null ? "" : String.valueOf(value));
        }
        Map<String, String> headers = MLHttpUtils.getHeaderParams();
        // The signature covers data and the headers as they stand here, so any field added after
        // this line would not be covered by X-App-Sign.
        headers.put("X-App-Sign", MLHttpUtils.Sign(data, headers, sdk.getAppKey()));
        new HttpPostAsyncTask(data, headers).execute(sdk.getMainURL() + "/v2/Role/Check");
    }

    /**
     * Opens the web top-up page for the current role in the SDK's web pay screen.
     */
    public void dealPay() {
        MLSDK sdk = MLSDK.getInstance();
        // Without a context no screen can be started, so the call quietly does nothing.
        if (sdk.getContext() == null) {
            return;
        }
        StringBuilder url = new StringBuilder(sdk.getWWWMainUrl());
        url.append("/pay/").append(sdk.getCurrChannel());
        // Each value is URL-encoded and a missing one becomes empty, so a roleId of "a b" is sent
        // as "a+b".
        url.append("?serverId=").append(encode(sdk.getCache("serverId")));
        url.append("&roleId=").append(encode(sdk.getCache("roleId")));
        url.append("&accessToken=").append(encode(sdk.getAccessToken()));
        Intent intent = new Intent(sdk.getContext(), NetActivity.class);
        intent.putExtra("url", url.toString());
        sdk.getContext().startActivity(intent);
    }

    private static String encode(String value) {
        try {
            // UTF-8 is a charset every Java platform must support, so the empty fallback is not
            // expected to be reached.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
