/*
 * Runs one account registration off the main thread and reports each stage to HwRegistActivity
 * through postMessage, whose handler does the UI work. The thread builds the form fields,
 * RSA-encrypts the password with the SDK public key and signs the fields and headers with the app
 * key. It then posts to the login host and hides the loading dialog before passing on either the
 * reply or a network toast. All fields are final and set in the constructor, so each attempt needs
 * its own thread.
 */
package unnamed;

import com.solnomex.account.HwRegistActivity;
import com.ml.utils.HWSdkUtils;
import com.ml.utils.HttpProxy;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.utils.RSAUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers a phone (accountType 1, with the picked calling code) or email (2) account with its
 * verification code (User/Register). The reply goes back to the screen with code 15, around a
 * loading dialog (11/12); a failed request shows the network text (10).
 */
public class RegistRequestThread extends Thread {
    public final HwRegistActivity activity;
    public final int accountType;
    public final String username;
    public final String password;
    public final String vcode;

    public RegistRequestThread(HwRegistActivity activity, int accountType, String username, String password, String vcode) {
        this.activity = activity;
        this.accountType = accountType;
        this.username = username;
        this.password = password;
        this.vcode = vcode;
    }

    @Override
    public void run() {
        try {
            // Loading is shown before any work so that it covers the whole request; the normal
            // path and the catch both post MSG_HIDELOADING to close it.
            activity.postMessage(HWSdkUtils.MSG_SHOWLOADING, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.ml_hw_v_fastlogin_loading_string")));
            Map<String, String> params = new HashMap<String, String>();
            params.put("channelId", "" + HWSdkUtils.getCurrChannel());
            params.put("accountType", "" + accountType);
            params.put("username", username);
            // Only the RSA-encrypted password is sent, using the public key from HWSdkUtils and
            // UTF-8 bytes; if this throws, the catch hides loading but shows no message.
            params.put("password", RSAUtils.encrypt(password, HWSdkUtils.getPublicKey(), "utf-8"));
            params.put("vcode", vcode);
            params.put("solnomex", "haiwai");
            // areaCode is sent only for phone accounts and only once a calling code has been
            // picked; email (type 2) never sends it.
            if (accountType == 1 && activity.countryCode != null) {
                params.put("areaCode", activity.countryCode);
            }
            Map<String, String> headers = MLHttpUtils.getHeaderParams();
            // The signature is computed over the finished params and the base headers; X-App-Sign
            // itself joins the headers only after signing.
            headers.put("X-App-Sign", MLHttpUtils.Sign(params, headers, HWSdkUtils.getAppKey()));
            // ok tells only whether the post went through; the server's verdict, success or error,
            // is in result and is judged by the screen on MSG_REGISTFINISH.
            boolean ok = HttpProxy.sendPost(HttpProxy.getLoginUrl() + "/Register", params, headers);
            String result = HttpProxy.getResult();
            activity.postMessage(HWSdkUtils.MSG_HIDELOADING, "");
            if (ok) {
                activity.postMessage(HWSdkUtils.MSG_REGISTFINISH, result);
            } else {
                activity.postMessage(HWSdkUtils.MSG_TOASTMAKE, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_login_10")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.postMessage(HWSdkUtils.MSG_HIDELOADING, "");
        }
    }
}
