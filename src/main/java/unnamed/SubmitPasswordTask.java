package unnamed;

import com.solnomex.account.FindPassword;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.solnomex.utils.MLSdkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets a new password with the code sent for the account; the reply goes to FindPassword.SetPwFinish
 * (code 18).
 */
public final class SubmitPasswordTask extends Thread {
    public final FindPassword activity;
    public final String username;
    public final String vcode;
    public final String password;

    public SubmitPasswordTask(FindPassword activity, String username, String vcode, String password) {
        this.activity = activity;
        this.username = username;
        this.vcode = vcode;
        this.password = password;
    }

    @Override
    public final void run() {
        activity.SendToHandler(11, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.ml_tt_loading")));
        Map<String, String> params = new HashMap();
        params.put("userName", username);
        params.put("vcode", vcode);
        params.put("password", MLSdkUtils.encrypt(password));
        String reply = MLSdkUtils.postUser("ResetPasswd", params);
        activity.SendToHandler(12, null);
        if (reply.length() > 0) {
            activity.SendToHandler(18, reply);
        } else {
            activity.SendToHandler(10, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.ml_tt_net_fail")));
        }
    }
}
