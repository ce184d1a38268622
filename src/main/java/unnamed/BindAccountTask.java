/*
 * doInBackground builds the token map and posts it together with the login map through
 * LoginReportTask.postLoginMap. onPostExecute then runs on the UI thread, turns the reply into a
 * tip and, on result 200, updates the local bind list and guest state.
 */
package unnamed;

import android.os.AsyncTask;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.verify.MelreDorBindVerify;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Binds the signed-in (guest) account to a third-party login: posts the login map with the
 * current accessToken to <main>/v2/User/Bind. On success the bind list is refreshed and the
 * account is no longer a guest.
 */
public final class BindAccountTask extends AsyncTask<Map, Void, String> {
    private final MLSDK sdk;

    public BindAccountTask(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public String doInBackground(Map... maps) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("accessToken", sdk.getAccessToken() == null ? "" : sdk.getAccessToken());
        // execute must be given the login map as its first argument; maps[0] is read without
        // checking the length.
        return LoginReportTask.postLoginMap(sdk, "/v2/User/Bind", data, maps[0]);
    }

    @Override
    public void onPostExecute(String result) {
        try {
            // An empty or null reply, a non-200 result and any parse error each end in a tip, with
            // "bind fail" as the fallback text, and leave the guest flags unchanged.
            if (result == null || result.length() == 0) {
                sdk.showTips("bind fail");
                return;
            }
            JSONObject json = new JSONObject(result);
            String message = json.optString("msg");
            if (json.getInt("result") != 200) {
                sdk.showTips(message.length() > 0 ? message : "bind fail");
                return;
            }
            JSONObject bindList = json.optJSONObject("bindList");
            if (bindList != null) {
                MelreDorBindVerify.putLocalMessage(bindList.toString());
            }
            sdk.setCache("guestFlag", "0");
            if (sdk.getUToken() != null) {
                sdk.getUToken().setGuestFlag(0);
            }
            sdk.showTips(message.length() > 0 ? message : "bind success");
        } catch (Exception e) {
            e.printStackTrace();
            sdk.showTips("bind fail");
        }
    }
}
