/*
 * Bridges the domestic login screens to MLSDK: success marks the state logged in, copies the reply
 * into a string map and reports result 4, then the login data; failure restores the initialised
 * state and reports result 5.
 */
package unnamed;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.solnomex.ManweiSDK;
import com.solnomex.account.OnLoginListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * ManweiSDK's listener of the domestic login screens: a login hands the reply's data, as strings,
 * to MLSDK for the server verification.
 */
public final class LoginCallback implements OnLoginListener {
    public final ManweiSDK sdk;

    public LoginCallback(ManweiSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onSuccess(JSONObject data) {
        this.sdk.state = LoginState.StateLogined;
        Map<String, String> map = new HashMap();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns every value, numbers and nested objects included, into text, so the
            // map holds strings only.
            map.put(key, data.optString(key));
        }
        MLSDK.getInstance().onResult(4, "login success");
        MLSDK.getInstance().onLoginResult(map);
    }

    @Override
    public final void onFailure(int result) {
        this.sdk.state = LoginState.StateInited;
        MLSDK.getInstance().onResult(5, "login fail" + result);
    }
}
