/*
 * Posts a game event as a signed request and returns the response body, or an empty string when no
 * main URL is set, the event data is empty, or any step throws. The current access token from
 * ThirdVerify is added to the event data before signing.
 */
package com.melredor.sdk.ext;

import android.os.AsyncTask;

import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.Map;

public class ThirdsubmitTask extends AsyncTask<MLUserExtraData, Void, String> {

    private String TAG = "ThirdsubmitTask";
    @Override
    public String doInBackground(MLUserExtraData... datas) {
        try {
            String mainUrl = ThirdGetParamsTool.getExtMainUrl();
            if (mainUrl == null || mainUrl.equals("")) {
                return "";
            }
            // game events go to the "gd" subdomain of the main url
            String url = mainUrl.replace("://","://gd");
             Map<String,String> data = datas[0].getMapUserExtraData();
             if (data == null || data.size() <=0 ){
                 return "";
             }

            try {
                String eventName = data.get("eventName");
                // ThirdVerify.getAccessToken returns null until a login check has succeeded.
                data.put("accessToken", ThirdVerify.getAccessToken());

                Map<String,String> headers = MLHttpUtils.getHeaderParams();
                String sign = MLHttpUtils.Sign(data, headers, ThirdGetParamsTool.getExtAppkey());
                headers.put("X-App-Sign", sign);

                // The event name from the data forms the last path segment; if the "eventName"
                // entry is missing, the path ends in "null".
                return MLHttpUtils.sendPost(url+"/gameEvent/"+eventName, data, headers);
            }catch (Exception e){
                return "";
            }

        }catch (Exception e){

        }
        return "";
    }
}
