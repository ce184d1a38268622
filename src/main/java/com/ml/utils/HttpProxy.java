/*
 * Sends form-encoded HTTPS POST requests and keeps the response body in static fields, so a caller
 * reads getResult after sendPost returns true. getLoginUrl builds the endpoint from a base URL,
 * which the Ext_URL parameter can replace with a channel-based subdomain, plus the mstr_type path
 * segment. All state is static and shared, so concurrent requests overwrite each other's result.
 */
package com.ml.utils;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKParams;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class HttpProxy {

    public static int mStatusCode;
    public static int mTimeOut = 15000;
    /**
     * Computed once at class load from the SDK's main URL; getLoginUrl may later replace it, and
     * the replacement persists for all later calls.
     */
    public static String mstr_url = MLSDK.getInstance().getMainURL() + "/v2/";
    public static String mstr_type = "User";
    public static String mResult;

    /**
     * Example: {a="x y", b=null} gives "a=x+y&b=" in the map's key-set order. Only values are
     * URL-encoded, and a null map gives "".
     */
    public static String MapChangeUrlEncode(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        try {
            StringBuffer bff = new StringBuffer();
            Set<String> keys = map.keySet();
            for (String key : keys) {
                if (bff.length() != 0) {
                    bff.append("&");
                }
                if (map.get(key) != null) {
                    bff.append(key).append("=").append(URLEncoder.encode(map.get(key), "utf-8"));
                } else {
                    bff.append(key).append("=").append("");
                }
            }

            System.out.print(keys);
            return bff.toString();
        } catch (UnsupportedEncodingException e) {
            return "";
        }

    }

    public static String getLoginUrl() {
        MLSDKParams params = MLSDK.getInstance().getSDKParams();
        if (params != null
                && params.contains("Ext_URL")
                && params.getString("Ext_URL").startsWith("http")
                && params.contains("Ext_Channel")) {
            String url = params.getString("Ext_URL");
            String channel = "" + params.getInt("Ext_Channel");
            // channel comes from string concatenation, so it is never null; the length test alone
            // decides whether to add the prefix.
            if (channel != null && channel.length() > 5) {
                mstr_url = url.replace("https://", "https://" + channel.substring(0, 5) + ".") + "/v2/";
            } else {
                mstr_url = url + "/v2/";
            }
        }
        return mstr_url + mstr_type;
    }

    public static int getStatusCode() {
        return mStatusCode;
    }

    public static String getResult() {
        return mResult;
    }

    public static boolean sendPost(String sURL, Map<String, String> sPara, Map<String, String> header) {
        HttpsURLConnection connection = null;
        InputStreamReader reader = null;
        String sParas = "";
        //将请求参数转为key=value形式
        if (sPara != null) {
            sParas = MapChangeUrlEncode(sPara);
        }
        Locale locale = Locale.getDefault();
        // Builds the Accept-Language value, for example "en-US".
        String language = locale.getLanguage() + "-" + locale.getCountry();
        try {
            URL url = new URL(sURL);
            connection = (HttpsURLConnection) url.openConnection();
            // 设置请求属性
            for (String key : header.keySet())
                connection.setRequestProperty(key, header.get(key));
            // Caller headers are set first, so the Content-Type, Accept-Language and User-Agent
            // set below replace any header with the same name.
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // Set HTTP Method
            connection.setConnectTimeout(12000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setRequestProperty("Accept-Language", language);
            connection.setRequestProperty("User-Agent",
                    System.getProperty("http.agent") + " mlsdkV2/2021 gacraV2/sdf");
            // 设置请求属性和参数
            // 添加参数
            DataOutputStream out = new DataOutputStream(
                    connection.getOutputStream());
            // 发送请求参数
            out.writeBytes(sParas);

            // flush and close
            out.flush();
            out.close();

            // Reads with the default charset and joins lines without separators, so the body's
            // line breaks are dropped.
            reader = new InputStreamReader(connection.getInputStream());
            BufferedReader in = new BufferedReader(reader);
            String inputLine = null;
            StringBuffer resultBuffer = new StringBuffer();
            while ((inputLine = in.readLine()) != null)
                resultBuffer.append(inputLine);
            // Set only on success; a failed call leaves the previous result in place.
            mResult = resultBuffer.toString();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so the connection is released after a successful read as well as
            // after an error.
            if (connection != null)
                connection.disconnect();
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
