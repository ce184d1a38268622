package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melredor.sdk.MLSDK;

import org.json.JSONObject;

/**
 * Init failures from MLSDK.postInit (message 32): obj is "" for no reply, else "err:" + reply.
 * A reply with result 301 and data.url asks for an update download; anything else shows the
 * init warning with the server's msg. Either way the listeners hear onResult(2).
 */
public final class SdkMessageHandler extends Handler {
    private final MLSDK sdk;

    public SdkMessageHandler(MLSDK sdk) {
        // Bound to the main looper, since MLSDK may be built on any thread.
        super(Looper.getMainLooper());
        this.sdk = sdk;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 32) {
            return;
        }
        String obj = msg.obj == null ? "" : String.valueOf(msg.obj);
        String reply = obj.startsWith("err:") ? obj.substring(4) : "";
        String message = "";
        int code = 0;
        String url = "";
        try {
            JSONObject json = new JSONObject(reply);
            code = json.optInt("result");
            message = json.optString("msg");
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                url = data.optString("url");
            }
        } catch (Exception e) {
            // no reply or not JSON: network failure
        }
        sdk.onResult(2, "init fail:" + obj);
        if (MLSDK.getActivity(sdk) == null || MLSDK.getActivity(sdk).isFinishing()) {
            return;
        }
        if (code == 301 && url.length() > 0) {
            sdk.customDialog(code, url);
        } else {
            sdk.customDialog(message);
        }
    }
}
