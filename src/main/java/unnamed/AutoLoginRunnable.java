/*
 * run marks MelreDor as auto-logging-in and shows the loading dialog, a worker thread sends the
 * request, and the reply is posted back to the main thread for loginFinish, which clears both
 * before it parses.
 */
package unnamed;

import android.app.Activity;

import com.melredor.sdk.MLSDK;
import com.solnomex.account.MelreDor;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.solnomex.utils.MLSdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Domestic auto-login, run on the main thread: logs in again with the saved refresh token (on a
 * worker thread) and hands the reply's data to MelreDor's callback. If that fails the Login
 * screen opens.
 */
public final class AutoLoginRunnable implements Runnable {
    public final Activity activity;

    public AutoLoginRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MelreDor.isAutoLogining = true;
        MelreDor.loadingDialog = MLSdkUtils.showLoading(activity, MelreDor.loadingDialog,
                activity.getString(ResourceHelper.getIdentifier(activity, "R.string.ml_tt_loading")));
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap();
                params.put("channelId", "" + MLSDK.getInstance().getCurrChannel());
                // With no saved token an empty string is sent; the request is not skipped.
                params.put("refreshToken", MelreDor.preferences.getString("refreshToken", ""));
                final String reply = MLSdkUtils.postUser("AutoLogin", params);
                MLSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        loginFinish(reply);
                    }
                });
            }
        }).start();
    }

    private void loginFinish(String reply) {
        MLSdkUtils.hideLoading(MelreDor.loadingDialog);
        MelreDor.isAutoLogining = false;
        try {
            JSONObject json = new JSONObject(reply);
            if (json.getInt("result") == 200) {
                JSONObject data = json.getJSONObject("data");
                // The saved token is replaced only when the reply carries a new one; otherwise the
                // old one stays for the next auto login.
                if (data.has("refreshToken")) {
                    MelreDor.preferences.edit().putString("refreshToken", data.getString("refreshToken")).commit();
                }
                if (MelreDor.getLoginCallback() != null) {
                    MelreDor.getLoginCallback().onSuccess(data);
                }
                // Success returns even when no callback is set, so the Login screen does not open.
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for any result other than 200 and for unparsable replies, including the "" of a
        // failed request, which makes the JSONObject constructor throw; a reply without a data
        // object also ends here.
        MelreDor.startActivity(activity);
    }
}
