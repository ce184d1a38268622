package unnamed;

import android.os.AsyncTask;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.verify.MelreDorBindVerify;

import java.util.HashMap;
import java.util.Iterator;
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
        try {
            Map<String, String> data = new HashMap<String, String>();
            data.put("channelId", sdk.getCurrChannel() + "");
            data.put("accessToken", sdk.getAccessToken() == null ? "" : sdk.getAccessToken());
            Map param = maps[0];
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
            Map<String, String> headers = MLHttpUtils.getHeaderParams();
            headers.put("X-App-Sign", MLHttpUtils.Sign(data, headers, sdk.getAppKey()));
            return MLHttpUtils.sendPost(sdk.getMainURL() + "/v2/User/Bind", data, headers);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onPostExecute(String result) {
        try {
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
