/*
 * Verifies a channel login with the game server and turns the answer into an auth result. execute
 * must get the login map as its first argument. onPreExecute raises the waiting dialog on the UI
 * thread, and doInBackground posts the map. onPostExecute then closes the dialog, parses the JSON
 * reply and hands one MelreDorToken to MLSDK.handleAuthResult. postLoginMap is package-visible, so
 * other requests can reuse the same field mapping.
 */
package unnamed;

import android.app.Dialog;
import android.os.AsyncTask;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.plugin.UMLUser;
import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.verify.MelreDorBindVerify;
import com.melredor.sdk.verify.MelreDorToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Server verification of a plugin login: posts the login map to <main>/v2/User/VerifyChannel
 * while the "verifying" dialog shows, then reports a MelreDorToken through
 * MLSDK.handleAuthResult (an unsuccessful one when the server says no).
 */
public final class LoginReportTask extends AsyncTask<Map, Void, String> {
    private final MLSDK sdk;
    private final SdkCallback callback;

    public LoginReportTask(MLSDK sdk) {
        this.sdk = sdk;
        this.callback = new SdkCallback(sdk);
    }

    @Override
    public void onPreExecute() {
        sdk.runOnMainThread(new LoginDialogTask(callback));
    }

    @Override
    public String doInBackground(Map... maps) {
        // Only the first map passed to execute is sent. The fresh HashMap receives channelId and
        // the mapped entries.
        return postLoginMap(sdk, "/v2/User/VerifyChannel", new HashMap<String, String>(), maps[0]);
    }

    /**
     * Posts channelId, the given fields and the login map to a main-server path: vChannelId and
     * bindFlag go as they are, every other non-empty entry as "ch_<key>". Returns the reply or "".
     */
    static String postLoginMap(MLSDK sdk, String path, Map<String, String> data, Map param) {
        try {
            // channelId is put before the loop, so a param key named channelId becomes
            // ch_channelId and cannot replace it. Example: {vChannelId=7, uid=abc, nick=""} gives
            // channelId, vChannelId=7 and ch_uid=abc, while nick is skipped because it is empty.
            data.put("channelId", sdk.getCurrChannel() + "");
            if (param != null) {
                for (Iterator it = param.keySet().iterator(); it.hasNext(); ) {
                    Object key = it.next();
                    Object value = param.get(key);
                    if (key == null || value == null || String.valueOf(value).length() == 0) {
                        continue;
                    }
                    String k = String.valueOf(key);
                    if (k.equals("vChannelId") || k.equals("bindFlag")) {
                        data.put(k, String.valueOf(value));
                    } else {
                        data.put("ch_" + k, String.valueOf(value));
                    }
                }
            }
            return MLHttpUtils.sendSignedPost(sdk.getMainURL() + path, data);
        } catch (Exception e) {
            // Any failure, in the loop or in the request, yields an empty reply, which
            // onPostExecute treats as a failed login.
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onPostExecute(String result) {
        Dialog dialog = MLSDK.getDialog(sdk);
        if (dialog != null) {
            // The dialog is dismissed only while its activity is still alive, but the stored
            // reference is cleared either way, so a later task starts with none.
            if (!MLSDK.getActivity(sdk).isFinishing()) {
                dialog.dismiss();
            }
            MLSDK.setDialog(sdk, null);
        }
        // Starts unsuccessful. Only a reply with result 200 and a parsable data object turns it
        // into a success.
        MelreDorToken token = new MelreDorToken(false);
        try {
            if (result == null || result.length() == 0) {
                MLSDK.handleAuthResult(sdk, token);
                return;
            }
            JSONObject json = new JSONObject(result);
            // getInt throws when result is missing or not a number, which lands in the catch and
            // reports a failure.
            if (json.getInt("result") != 200) {
                String message = json.optString("msg");
                if (message.length() > 0) {
                    sdk.showTips(message);
                }
                MLSDK.handleAuthResult(sdk, token);
                return;
            }
            JSONObject data = json.getJSONObject("data");
            // bindList sits beside data, as in the ext verification.
            JSONObject bindList = json.optJSONObject("bindList");
            MelreDorBindVerify.putLocalMessage(bindList == null ? "" : bindList.toString());

            // userToken stands in when accessToken is absent or empty. The same value is also
            // stored below as the SDK's access token.
            String accessToken = data.optString("accessToken");
            if (accessToken.length() == 0) {
                accessToken = data.optString("userToken");
            }
            token.setSuc(true);
            token.setToken(accessToken);
            token.setUserID(data.optString("userId"));
            // sdkUserId falls back to chUserId, and that falls back to an empty string.
            token.setSdkUserID(data.optString("sdkUserId", data.optString("chUserId")));
            token.setRealNameFlag(data.optInt("realNameFlag"));
            token.setGuestFlag(data.optInt("guestFlag"));
            Map<String, String> extData = new HashMap<String, String>();
            JSONObject ext = data.optJSONObject("extData");
            if (ext != null) {
                for (Iterator<String> keys = ext.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    extData.put(key, ext.optString(key));
                }
            }
            token.setExtData(extData);
            sdk.setCache("guestFlag", token.getGuestFlag() + "");

            sdk.setAccessToken(accessToken);
            UMLUser.getInstance().loginResponse(data.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // A fresh token drops any fields already set, so a reply that fails part way never
            // reports success.
            token = new MelreDorToken(false);
        }
        MLSDK.handleAuthResult(sdk, token);
    }
}
