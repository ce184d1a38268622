/*
 * Runs the real-name check on a worker thread between two handler messages: 11 with the verifying
 * text before the request, and 12 after it whatever the outcome. The SDK singleton supplies the
 * channel, access token and base URL at call time. An empty or missing reply, including one left
 * empty by an exception, becomes message 10 with the failure text. Any other reply goes to the
 * activity's response handler on the UI thread.
 */
package unnamed;

import com.melredor.RealNameActivity;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the name and ID number of the real-name form to <main URL>/v2/User/RealName. The reply
 * ({"result","msg"}) is handed to RealNameActivity.handleVerifyResponse on the main thread.
 */
public final class VerifyRealNameThread extends Thread {
    public final RealNameActivity activity;
    public final String name;
    public final String idCard;

    public VerifyRealNameThread(RealNameActivity activity, String name, String idCard) {
        this.activity = activity;
        this.name = name;
        this.idCard = idCard;
    }

    @Override
    public final void run() {
        RealNameActivity.postToHandler(this.activity, 11, this.activity.getString(
                ResourceHelper.getIdentifier(this.activity, "R.string.ml_realname_verifying")));
        // Starts empty, so a request that throws falls through to the failure path.
        String resp = "";
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("channelId", String.valueOf(MLSDK.getInstance().getCurrChannel()));
            params.put("accessToken", MLSDK.getInstance().getAccessToken());
            params.put("name", this.name);
            params.put("idCard", this.idCard);
            resp = MLHttpUtils.sendSignedPost(MLSDK.getInstance().getMainURL() + "/v2/User/RealName", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RealNameActivity.postToHandler(this.activity, 12, null);
        if (resp == null || resp.length() == 0) {
            RealNameActivity.postToHandler(this.activity, 10, this.activity.getString(
                    ResourceHelper.getIdentifier(this.activity, "R.string.ml_realname_fail")));
            return;
        }
        // resp is assigned twice and so is not effectively final, and the anonymous Runnable can
        // only capture a final copy.
        final String reply = resp;
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RealNameActivity.handleVerifyResponse(VerifyRealNameThread.this.activity, reply);
            }
        });
    }
}
