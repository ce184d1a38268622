/*
 * Runs the account-ID login off the UI thread: it builds the form from the channel, the typed ID
 * and the RSA-encrypted password, signs it into the headers, posts it, and reports back to
 * GuestLoginActivity only through handler messages.
 */
package unnamed;

import com.solnomex.account.GuestLoginActivity;
import com.ml.utils.HWSdkUtils;
import com.ml.utils.HttpProxy;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.utils.RSAUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Account-ID login of GuestLoginActivity: posts the screen's username (the account ID) and
 * password to User/Login and hands the reply to the screen (13), around a loading dialog (11/12).
 */
public class GuestLoginThread extends Thread {
    public final GuestLoginActivity activity;

    public GuestLoginThread(GuestLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.sendToHandler(HWSdkUtils.MSG_SHOWLOADING, "");
            Map<String, String> params = new HashMap<String, String>();
            params.put("channelId", "" + HWSdkUtils.getCurrChannel());
            params.put("userName", activity.username);
            params.put("solnomex", "haiwai");
            // The password leaves the device only in RSA-encrypted form, using the public key from
            // HWSdkUtils.
            params.put("password", RSAUtils.encrypt(activity.password, HWSdkUtils.getPublicKey(), "utf-8"));
            Map<String, String> headers = MLHttpUtils.getHeaderParams();
            // The signature is computed from the form, the other headers and the app key, so it
            // must come after both are complete and before the post.
            headers.put("X-App-Sign", MLHttpUtils.Sign(params, headers, HWSdkUtils.getAppKey()));
            boolean ok = HttpProxy.sendPost(HttpProxy.getLoginUrl() + "/Login", params, headers);
            // The reply body is read from HttpProxy after the post; sendPost itself returns only
            // whether the request worked.
            String result = HttpProxy.getResult();
            activity.sendToHandler(HWSdkUtils.MSG_HIDELOADING, "");
            if (ok) {
                activity.sendToHandler(HWSdkUtils.MSG_LOGINFINISH, result);
            } else {
                activity.sendToHandler(HWSdkUtils.MSG_TOASTMAKE, activity.getString(
                        ResourceHelper.getIdentifier(activity, "R.string.ml_hw_v_fastlogin_loginfail_string")));
            }
        } catch (Exception e) {
            // On any exception only the loading dialog is closed, so the user sees no failure
            // message.
            e.printStackTrace();
            activity.sendToHandler(HWSdkUtils.MSG_HIDELOADING, "");
        }
    }
}
