/*
 * The background step sends the current channel id as a signed POST, and onPostExecute hands the
 * reply body to sdk.http_Notice on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the home-page notices from <main>/v2/Notice (init flag 0x100) for MLSDK.http_Notice.
 */
public final class ChannelFlagTask extends AsyncTask<String, Void, String> {
    private final MLSDK sdk;

    public ChannelFlagTask(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public String doInBackground(String... strings) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("channelId", sdk.getCurrChannel() + "");
            return MLHttpUtils.sendSignedPost(sdk.getMainURL() + "/v2/Notice", params);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception becomes "", so http_Notice also gets "" on failure and has to accept
            // it.
            return "";
        }
    }

    @Override
    public void onPostExecute(String result) {
        sdk.http_Notice(result);
    }
}
