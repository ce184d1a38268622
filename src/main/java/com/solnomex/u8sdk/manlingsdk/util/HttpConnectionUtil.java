/*
 * Sends a URL-encoded form POST and returns the reply text. postHttpData wraps the private post in
 * a FutureTask, runs it on a new thread for each call and blocks until that thread ends, turning
 * any failure into "". post builds the body, writes it, and reads the reply body only for 2xx
 * codes.
 */
package com.solnomex.u8sdk.manlingsdk.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Plain form POST used for the purchase verification (http or https, no SDK headers).
 */
public class HttpConnectionUtil {
    /**
     * In milliseconds, set separately for connecting and for each read, so one request can take
     * longer than 15 seconds in total.
     */
    public static final int TIMEOUT = 15000;

    /**
     * Posts params as "k=v&..." (values UTF-8 URL-encoded) and returns the reply body of a 2xx
     * reply, otherwise "" (never null). Callers run on the billing callbacks' thread, so the
     * request itself runs on a worker thread and this call waits for it.
     */
    public static String postHttpData(final String url, final Map<String, String> params) {
        FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return post(url, params);
            }
        });
        new Thread(task, "HttpConnectionUtil").start();
        try {
            // get rethrows a failure of post wrapped in an ExecutionException; that and an
            // interrupt of the waiting thread both land in the catch below.
            return task.get();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String post(String url, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes before every entry except the first; for {a="x y", b=null}
                // the body is "a=x+y&b=", in the map's iteration order.
                if (body.length() > 0) {
                    body.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            // A non-2xx reply returns "" without reading the error body; the finally block still
            // disconnects.
            if (code < 200 || code >= 300) {
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            // Decoded as UTF-8 whatever charset the reply declares.
            return buffer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
