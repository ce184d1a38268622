/*
 * Sends form-encoded POSTs to the SDK servers. sendSignedPost is the main path: getHeaderParams
 * collects device and app facts as X-App-* headers, and Sign hashes the params, those headers and
 * the app key. The hash goes in as X-App-Sign, and sendPost writes the request and reads the
 * reply. Sign and formEncode each read the same params map, so the body sent carries the values
 * that were signed only if that map does not change in between. Every failure ends as an empty
 * string rather than an exception.
 */
package com.melredor.sdk.utils;

import android.app.Activity;
import android.os.Build;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKTools;
import com.ml.utils.AESEncode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Form posts to the SDK servers, their device headers and their signature.
 */
public class MLHttpUtils {
    /**
     * 15 s, applied to the connect and to each read separately.
     */
    private static final int DEFAULT_TIMEOUT = 15000;

    public static String sendPost(String url, Map params, Map headers) {
        return sendPost(url, params, headers, DEFAULT_TIMEOUT);
    }

    /**
     * POSTs params form-encoded in UTF-8 and returns the body of a 2xx reply. Any other status
     * and any failure give "", never null. A null value is sent as an empty one.
     */
    public static String sendPost(String url, Map params, Map headers, int timeoutMs) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Content-Type is set before the caller's headers, so a caller header named
            // Content-Type replaces it.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (headers != null) {
                for (Object key : headers.keySet()) {
                    if (key == null) {
                        continue;
                    }
                    Object value = headers.get(key);
                    conn.setRequestProperty(String.valueOf(key), value == null ? "" : String.valueOf(value));
                }
            }
            byte[] body = formEncode(params).getBytes("UTF-8");
            // Fixed-length mode sends Content-Length up front and streams the body instead of
            // buffering it inside the connection.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.flush();
            out.close();

            // getResponseCode waits for the status line; any status outside 2xx, for example 404
            // or 500, gives "" without the error body being read.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                return "";
            }
            // The whole body is read in 4 KB chunks and decoded as UTF-8, whatever charset the
            // reply declares.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return new String(buf.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (conn != null) {
                // disconnect runs on every return path, including the early "" for a status
                // outside 2xx.
                conn.disconnect();
            }
        }
    }

    /**
     * sendPost with the device headers, signed with the app key (ML_APPKEY).
     */
    public static String sendSignedPost(String url, Map params) {
        // The headers are gathered first because Sign covers their X-App-* values; X-App-Sign is
        // added only after signing, and Sign skips it anyway.
        Map<String, String> headers = getHeaderParams();
        headers.put("X-App-Sign", Sign(params, headers, MLSDK.getInstance().getAppKey()));
        return sendPost(url, params, headers);
    }

    private static String formEncode(Map params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        // Pairs follow the map's own iteration order, while Sign sorts, so the signature does not
        // depend on body order. URLEncoder writes a space as '+': "x y" is sent as "x+y".
        for (Object key : params.keySet()) {
            if (key == null) {
                continue;
            }
            Object value = params.get(key);
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(String.valueOf(key), "UTF-8"));
            sb.append('=');
            sb.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * A new, mutable map of the X-App-* device headers; the caller adds X-App-Sign.
     */
    public static Map<String, String> getHeaderParams() {
        Map<String, String> headers = new HashMap<String, String>();
        MLSDK sdk = MLSDK.getInstance();
        Activity activity = sdk.getContext();
        // Adding "" turns the channel into text: channel 1033 gives "1033".
        String channelId = sdk.getCurrChannel() + "";
        // && binds tighter than ||, so the advertising id is added when the channel text has at
        // least two characters and ends in "33", or whenever the channel is overseas: 1033
        // qualifies, 1034 only if it is overseas.
        if (channelId.length() >= 2 && channelId.endsWith("33") || sdk.isOverseasChannel()) {
            headers.put("X-App-AdvId", nonNull(sdk.getAdVertisingID(activity)));
        }
        // Headers that need a Context are left out when MLSDK has no Activity; the rest are still
        // sent.
        if (activity != null) {
            headers.put("X-App-AndroidId", nonNull(MLSDKTools.getAndroidID(activity)));
            // DeviceId and IMEI carry the same getImei value.
            headers.put("X-App-DeviceId", nonNull(sdk.getImei(activity)));
            headers.put("X-App-IMEI", nonNull(sdk.getImei(activity)));
            headers.put("X-App-NetType", nonNull(MLSDKTools.GetNetworkType(activity)));
        }
        headers.put("X-App-MAC", nonNull(MLSDKTools.getMac()));
        headers.put("X-App-DeviceModel", nonNull(Build.MODEL));
        // PackId, BId and SDKVersion are put without nonNull; a null there is sent as "" by
        // sendPost and signed as "" by Sign.
        headers.put("X-App-PackId", sdk.getCurrChannelBid());
        headers.put("X-App-OS", "Android");
        // getVists() minus 1 is sent: a return of 3 goes out as "2".
        headers.put("X-App-Vists", (sdk.getVists() - 1) + "");
        headers.put("X-App-OSVersion", nonNull(Build.VERSION.RELEASE));
        headers.put("X-App-BId", sdk.getPackageName());
        headers.put("X-App-SDKVersion", sdk.getSDKVersionCode());
        // The time in ms is among the signed headers, so each call yields a new signature even for
        // equal params.
        headers.put("X-App-Time", System.currentTimeMillis() + "");
        return headers;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * md5 (lower-case hex) of: the params sorted by key as "k=v&", then the X-App-* headers other
     * than X-App-Sign sorted by key as "k=v&", then appKey. A null value counts as "".
     * For example {b=2,a=1}, {X-App-OS=Android}, "key" signs "a=1&b=2&X-App-OS=Android&key".
     */
    public static String Sign(Map params, Map headers, String appKey) {
        StringBuilder sb = new StringBuilder();
        // Params come first and headers second, each sorted by key on its own, so the signed
        // string does not depend on either map's iteration order.
        appendSorted(sb, params, false);
        appendSorted(sb, headers, true);
        sb.append(appKey == null ? "" : appKey);
        return AESEncode.getPwMD5(sb.toString());
    }

    private static void appendSorted(StringBuilder sb, Map map, boolean headers) {
        if (map == null) {
            return;
        }
        // TreeMap sorts by String.compareTo, which is case-sensitive character order: "Z" sorts
        // before "a".
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
            Object key = it.next();
            if (key == null) {
                continue;
            }
            String k = String.valueOf(key);
            // Among headers only X-App-* keys count, so Content-Type, for instance, is ignored;
            // X-App-Sign is skipped so that a map already holding the signature signs to the same
            // value.
            if (headers && (!k.startsWith("X-App-") || k.equals("X-App-Sign"))) {
                continue;
            }
            Object value = map.get(key);
            // Two keys with the same text, such as Integer 1 and "1", collapse into one entry, and
            // the last one seen wins.
            sorted.put(k, value == null ? "" : String.valueOf(value));
        }
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // Every pair ends in '&', so the app key follows the last '&' directly; with no params
            // and no X-App-* headers the signed string is the app key alone.
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
    }
}
