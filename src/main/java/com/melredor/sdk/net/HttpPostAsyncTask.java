/*
 * Sends a form POST on a background thread and then, on the main thread, reads a JSON reply and
 * stores the returned payment value in the SDK cache. The caller passes body fields and optional
 * headers to a constructor and gives the target URI as the first execute argument. doInBackground
 * hands these to MLHttpUtils.sendPost with an 8000 timeout, and onPostExecute parses the text that
 * call returns.
 */
package com.melredor.sdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpPost网络请求类
 */
public class HttpPostAsyncTask extends AsyncTask<String, Void, String> {

    /**
     * Body fields and headers for sendPost; postHeadMap stays null when the one-argument
     * constructor is used.
     */
    Map postDataMap = null;
    Map postHeadMap = null;
    public HttpPostAsyncTask(Map postDataMap) {
        this.postDataMap = postDataMap;
    }
    public HttpPostAsyncTask(Map postDataMap, Map postHeadMap) {
        this.postDataMap = postDataMap;
        this.postHeadMap = postHeadMap;
    }

    @Override
    public String doInBackground(String... params) {
        // Stays empty if sendPost throws, so dealCheckResult returns before any parsing.
        String result = "";
        try {
            // Only the first execute argument is read; calling execute with no argument throws
            // inside the try and is only logged.
            String requestUri = params[0];
            result = MLHttpUtils.sendPost(requestUri, postDataMap, postHeadMap, 8000);

        } catch (Exception e) {
            LogUtil.d( "" + e.getMessage());
        }
        return result;
    }

    @Override
    public void onPostExecute(String result) {
        dealCheckResult(result);
    }

    private void dealCheckResult(String result) {

        try {
            LogUtil.d("check result " + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(result);
            // getInt and getString throw JSONException when a key is missing or of the wrong type;
            // the catch below prints it, so nothing is cached.
            int resultcode = jsonObject.getInt("result");
            LogUtil.d("check resultcode " + resultcode);

            String jsonData = jsonObject.getString("data");

            // Only a result of 200 reaches the cache, and data must itself be JSON object text
            // holding an integer payment.
            if (resultcode == 200) {
                JSONObject dataObj = new JSONObject(jsonData);
                int payment = dataObj.getInt("payment");
                if(payment == 10086) {
                    MLSDK.getInstance().setCache("payment", String.valueOf(payment));
                } else {
                    MLSDK.getInstance().setCache("payment", String.valueOf(payment));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
