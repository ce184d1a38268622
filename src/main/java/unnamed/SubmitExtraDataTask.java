package unnamed;

import android.os.AsyncTask;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a game event: the extra-data map plus accessToken, posted to
 * <gd host>/gameEvent/<eventName>. The reply is not used.
 */
public final class SubmitExtraDataTask extends AsyncTask<MLUserExtraData, Void, String> {
    private final MLSDK sdk;

    public SubmitExtraDataTask(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public String doInBackground(MLUserExtraData... datas) {
        try {
            // A copy, so the caller's map keeps its own contents.
            Map<String, String> data = new HashMap<String, String>(datas[0].getMapUserExtraData());
            String eventName = data.get("eventName");
            data.put("accessToken", sdk.getAccessToken() == null ? "" : sdk.getAccessToken());
            return MLHttpUtils.sendSignedPost(sdk.getGdMainUrl() + "/gameEvent/" + eventName, data);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
