package unnamed;

import android.os.AsyncTask;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One ping of the logged-in player to <main>/v2/Ping. The reply goes to MLSDK.http_Ping (which may
 * show a notice and sets the next interval), then the next ping is scheduled.
 */
public final class PingTask extends AsyncTask<String, Void, String> {
    private final MLSDK sdk;

    public PingTask(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public String doInBackground(String... strings) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("channelId", sdk.getCurrChannel() + "");
            params.put("accessToken", sdk.getAccessToken() == null ? "" : sdk.getAccessToken());
            params.put("serverId", sdk.getCache("serverId"));
            params.put("roleId", sdk.getCache("roleId"));
            return MLHttpUtils.sendSignedPost(sdk.getMainURL() + "/v2/Ping", params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onPostExecute(String result) {
        sdk.http_Ping(result);
        sdk.nextPing(false);
    }
}
