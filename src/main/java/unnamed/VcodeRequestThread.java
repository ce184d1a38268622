package unnamed;

import android.app.Activity;

import com.solnomex.account.ForgetPassActivity;
import com.solnomex.account.HwRegistActivity;
import com.solnomex.account.SmsLogin;
import com.ml.utils.HWSdkUtils;
import com.ml.utils.HttpProxy;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to send a verification code (User/SendCode) to a phone (accountType 1) or an
 * email address (accountType 2), for the reset-password and register screens and for the SMS
 * login. The reply goes back to the screen with code 16; a failed request shows the network text
 * (10). The overseas screens also get a loading dialog (11/12) and send the calling code picked
 * for a phone.
 */
public class VcodeRequestThread extends Thread {
    public ForgetPassActivity forgetActivity;
    public HwRegistActivity registActivity;
    public SmsLogin smsLogin;
    public final int accountType;
    public final String account;

    public VcodeRequestThread(ForgetPassActivity activity, int accountType, String account) {
        this.forgetActivity = activity;
        this.accountType = accountType;
        this.account = account;
    }

    public VcodeRequestThread(HwRegistActivity activity, int accountType, String account) {
        this.registActivity = activity;
        this.accountType = accountType;
        this.account = account;
    }

    public VcodeRequestThread(SmsLogin activity, String phone) {
        this.smsLogin = activity;
        this.accountType = 1;
        this.account = phone;
    }

    @Override
    public void run() {
        Activity activity = forgetActivity != null ? forgetActivity : registActivity != null ? registActivity : smsLogin;
        try {
            post(11, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.ml_hw_v_fastlogin_loading_string")));
            Map<String, String> params = new HashMap<String, String>();
            params.put("channelId", "" + HWSdkUtils.getCurrChannel());
            params.put("account", account);
            params.put("accountType", "" + accountType);
            String areaCode = forgetActivity != null ? forgetActivity.countryNum
                    : registActivity != null ? registActivity.countryCode : null;
            if (accountType == 1 && areaCode != null) {
                params.put("areaCode", areaCode);
            }
            Map<String, String> headers = MLHttpUtils.getHeaderParams();
            headers.put("X-App-Sign", MLHttpUtils.Sign(params, headers, HWSdkUtils.getAppKey()));
            boolean ok = HttpProxy.sendPost(HttpProxy.getLoginUrl() + "/SendCode", params, headers);
            String result = HttpProxy.getResult();
            post(12, "");
            if (ok) {
                post(16, result);
            } else {
                post(10, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_login_10")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            post(12, "");
        }
    }

    private void post(int what, String obj) {
        if (forgetActivity != null) {
            ForgetPassActivity.notifyHandler(forgetActivity, what, obj);
        } else if (registActivity != null) {
            registActivity.postMessage(what, obj);
        } else if (what != 11 && what != 12) {
            // SmsLogin shows no loading dialog.
            smsLogin.SendToHandler(what, obj);
        }
    }
}
