/*
 * Builds a signed account request off the main thread and reports loading state, results and
 * failures to the calling screen through numbered message codes. run picks the path from which
 * constructor was used: a non-null login selects the plain login, otherwise the password screen's
 * fields drive a change-password or register call. Each path shows a loading message before the
 * network call and hides it once a reply or failure is known, so the screen's handler must accept
 * those codes.
 */
package unnamed;

import com.solnomex.account.Login;
import com.solnomex.account.PassWordSetActivity;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.solnomex.utils.MLSdkUtils;
import com.ml.utils.HWSdkUtils;
import com.ml.utils.HttpProxy;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.utils.RSAUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the password request on its own thread and reports progress and results back through
 * activity.postMessage codes. Built with a Login, it sends the domestic account login instead.
 */
public class LoginThread extends Thread {

    public final PassWordSetActivity activity;

    public LoginThread(PassWordSetActivity activity) {
        this.activity = activity;
    }

    public Login login;
    public String username;
    public String password;

    public LoginThread(Login login, String username, String password) {
        // With activity left null, run must take the login branch, because the password path reads
        // every field from activity.
        this.activity = null;
        this.login = login;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        if (login != null) {
            loginAccount();
            return;
        }
        try {
            Map<String, String> user = new HashMap();
            // Concatenating with an empty string turns the channel into text, since the map holds
            // only strings.
            user.put("channelId", "" + HWSdkUtils.getCurrChannel());
            user.put("userName", activity.username);
            user.put("solnomex", "haiwai");
            // With an existing password this changes it, otherwise it registers the account
            if (activity.password != null && activity.password.length() > 0) {
                // placeholder becomes the last path segment of the request URL below, so it
                // selects the endpoint that receives the request.
                this.activity.placeholder = "Passwd";
                user.put("password", RSAUtils.encrypt(activity.password, HWSdkUtils.getPublicKey(), "utf-8"));
                user.put("npassword", RSAUtils.encrypt(activity.newPassword, HWSdkUtils.getPublicKey(), "utf-8"));
            } else {
                this.activity.placeholder = "Register";
                user.put("password", RSAUtils.encrypt(activity.newPassword, HWSdkUtils.getPublicKey(), "utf-8"));
            }

            Map<String, String> headerParams = MLHttpUtils.getHeaderParams();
            activity.postMessage(HWSdkUtils.MSG_SHOWLOADING, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.ml_hw_v_fastlogin_loading_string")));
            // The signature is computed over the body fields and the header map together, so every
            // body field must already be in user before this line.
            headerParams.put("X-App-Sign", MLHttpUtils.Sign(user, headerParams, HWSdkUtils.getAppKey()));
            if (HttpProxy.sendPost(HttpProxy.getLoginUrl() + "/" + activity.placeholder, user, headerParams)) {
                activity.postMessage(HWSdkUtils.MSG_REGISTFINISH, HttpProxy.getResult());
            } else {
                activity.postMessage(HWSdkUtils.MSG_TOASTMAKE, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.ml_hw_v_fastlogin_loginfail_string")));
            }

            activity.postMessage(HWSdkUtils.MSG_HIDELOADING, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Reply (or a failure text) goes to Login.LoginFinish through code 13 (10).
    private void loginAccount() {
        login.SendToHandler(HWSdkUtils.MSG_SHOWLOADING, login.getString(ResourceHelper.getIdentifier(login, "R.string.ml_tt_loading")));
        Map<String, String> params = new HashMap();
        params.put("channelId", "" + MLSDK.getInstance().getCurrChannel());
        params.put("userName", username);
        params.put("password", MLSdkUtils.encrypt(password));
        String reply = MLSdkUtils.postUser("Login", params);
        login.SendToHandler(HWSdkUtils.MSG_HIDELOADING, null);
        // An empty reply counts as a network failure and shows the failure text instead of
        // finishing the login.
        if (reply.length() > 0) {
            login.SendToHandler(HWSdkUtils.MSG_LOGINFINISH, reply);
        } else {
            login.SendToHandler(HWSdkUtils.MSG_TOASTMAKE, login.getString(ResourceHelper.getIdentifier(login, "R.string.ml_tt_net_fail")));
        }
    }
}
