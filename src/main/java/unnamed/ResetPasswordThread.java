/*
 * Runs one password reset off the main thread and reports each stage to ForgetPassActivity through
 * notifyHandler with bare codes: 11 shows loading, 12 hides it, 18 carries the reply and 10 is a
 * toast. The fields are encrypted and signed as for registration, then posted to the login host.
 * The loading dialog is hidden on the normal path and in the catch.
 */
package unnamed;

import com.solnomex.account.ForgetPassActivity;
import com.ml.utils.HWSdkUtils;
import com.ml.utils.HttpProxy;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.utils.RSAUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets a new password for a phone (accountType 1, with the picked calling code) or email (2)
 * account with its verification code (User/ResetPasswd). The reply goes back to the screen with
 * code 18, around a loading dialog (11/12); a failed request shows the network text (10).
 */
public class ResetPasswordThread extends Thread {
    public final ForgetPassActivity activity;
    public final int accountType;
    public final String account;
    public final String password;
    public final String vcode;

    public ResetPasswordThread(ForgetPassActivity activity, int accountType, String account, String password, String vcode) {
        this.activity = activity;
        this.accountType = accountType;
        this.account = account;
        this.password = password;
        this.vcode = vcode;
    }

    @Override
    public void run() {
        try {
            // Loading is shown first so that it covers encryption, signing and the request.
            ForgetPassActivity.notifyHandler(activity, 11,
                    activity.getString(ResourceHelper.getIdentifier(activity, "R.string.ml_hw_v_fastlogin_loading_string")));
            Map<String, String> params = new HashMap<String, String>();
            params.put("channelId", "" + HWSdkUtils.getCurrChannel());
            params.put("accountType", "" + accountType);
            params.put("account", account);
            // Only the RSA-encrypted new password is sent, using the SDK public key and UTF-8; a
            // failure here lands in the catch, which hides loading but shows no message.
            params.put("password", RSAUtils.encrypt(password, HWSdkUtils.getPublicKey(), "utf-8"));
            params.put("vcode", vcode);
            // areaCode is added only for phone accounts once a calling code has been picked
            // (countryNum); email accounts never send it.
            if (accountType == 1 && activity.countryNum != null) {
                params.put("areaCode", activity.countryNum);
            }
            Map<String, String> headers = MLHttpUtils.getHeaderParams();
            // The signature covers the final params and the base headers; X-App-Sign is added
            // after it is computed.
            headers.put("X-App-Sign", MLHttpUtils.Sign(params, headers, HWSdkUtils.getAppKey()));
            boolean ok = HttpProxy.sendPost(HttpProxy.getLoginUrl() + "/ResetPasswd", params, headers);
            String result = HttpProxy.getResult();
            ForgetPassActivity.notifyHandler(activity, 12, "");
            // ok tells only whether the post went through; whether the reset succeeded is in
            // result, which the screen judges on code 18.
            if (ok) {
                ForgetPassActivity.notifyHandler(activity, 18, result);
            } else {
                ForgetPassActivity.notifyHandler(activity, 10,
                        activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_login_10")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ForgetPassActivity.notifyHandler(activity, 12, "");
        }
    }
}
