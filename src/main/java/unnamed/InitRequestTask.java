package unnamed;

import android.os.AsyncTask;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK init: posts channelId to <main>/v2/Init and hands the reply to MLSDK.postInit (null when
 * there is no reply).
 */
public final class InitRequestTask extends AsyncTask<Void, Void, String> {
    private final MLSDK sdk;

    public InitRequestTask(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public String doInBackground(Void... voids) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("channelId", sdk.getCurrChannel() + "");
            Map<String, String> headers = MLHttpUtils.getHeaderParams();
            // postInit takes the server time minus this as its clock offset.
            MLSDK.setRequestTime(sdk, System.currentTimeMillis());
            headers.put("X-App-Sign", MLHttpUtils.Sign(params, headers, sdk.getAppKey()));
            String result = MLHttpUtils.sendPost(sdk.getMainURL() + "/v2/Init", params, headers);
            return result.length() == 0 ? null : result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(String result) {
        sdk.postInit(result);
    }
}
