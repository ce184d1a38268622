/*
 * Runs off the UI thread and talks to BindLoginActivity only through its handler messages. It
 * raises the loading dialog, signs and posts the login request and lowers the dialog, then sends
 * either the reply or a network-failure text. Both the normal path and the exception path send the
 * hide message, so the dialog is not left up.
 */
package unnamed;

import com.solnomex.account.BindLoginActivity;
import com.ml.utils.HWSdkUtils;
import com.ml.utils.HttpProxy;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.utils.RSAUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Account login of BindLoginActivity: posts name and password to User/Login and hands the reply
 * to the screen (13), around a loading dialog (11/12). A failed request shows the network text
 * (10).
 */
public class LoginTask implements Runnable {
    public final BindLoginActivity activity;
    public final String username;
    public final String password;

    public LoginTask(BindLoginActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        try {
            BindLoginActivity.sendHandlerMessage(activity, HWSdkUtils.MSG_SHOWLOADING, "");
            Map<String, String> params = new HashMap<String, String>();
            params.put("channelId", "" + HWSdkUtils.getCurrChannel());
            params.put("userName", username);
            params.put("solnomex", "haiwai");
            // The password is sent only as RSA ciphertext under the key from
            // HWSdkUtils.getPublicKey.
            params.put("password", RSAUtils.encrypt(password, HWSdkUtils.getPublicKey(), "utf-8"));
            Map<String, String> headers = MLHttpUtils.getHeaderParams();
            // The signature covers params and the other headers, so every field must be in place
            // before it is computed. Anything added afterwards would not be signed.
            headers.put("X-App-Sign", MLHttpUtils.Sign(params, headers, HWSdkUtils.getAppKey()));
            boolean ok = HttpProxy.sendPost(HttpProxy.getLoginUrl() + "/Login", params, headers);
            // The reply body is read from HttpProxy after the call; sendPost itself returns only
            // whether the request succeeded.
            String result = HttpProxy.getResult();
            BindLoginActivity.sendHandlerMessage(activity, HWSdkUtils.MSG_HIDELOADING, "");
            if (ok) {
                BindLoginActivity.sendHandlerMessage(activity, HWSdkUtils.MSG_LOGINFINISH, result);
            } else {
                BindLoginActivity.sendHandlerMessage(activity, HWSdkUtils.MSG_TOASTMAKE,
                        activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_login_10")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception only hides the dialog; no toast is shown.
            BindLoginActivity.sendHandlerMessage(activity, HWSdkUtils.MSG_HIDELOADING, "");
        }
    }
}
