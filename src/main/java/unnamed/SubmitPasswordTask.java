/*
 * Runs the reset-password request off the UI thread. It shows a loading text on the FindPassword
 * screen and posts the account, the code and the encrypted new password. It then hides the loading
 * text and hands the screen either the reply or a network-failure text.
 */
package unnamed;

import com.solnomex.account.FindPassword;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.solnomex.utils.MLSdkUtils;

import java.util.HashMap;
import java.util.Map;
import com.ml.utils.HWSdkUtils;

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
        activity.SendToHandler(HWSdkUtils.MSG_SHOWLOADING, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.ml_tt_loading")));
        Map<String, String> params = new HashMap();
        params.put("userName", username);
        params.put("vcode", vcode);
        params.put("password", MLSdkUtils.encrypt(password));
        String reply = MLSdkUtils.postUser("ResetPasswd", params);
        // Hidden before the branch, so the loading text closes whether or not the request returned
        // text.
        activity.SendToHandler(HWSdkUtils.MSG_HIDELOADING, null);
        // An empty reply counts as a failed request; only non-empty text reaches the screen's
        // finish handling.
        if (reply.length() > 0) {
            activity.SendToHandler(HWSdkUtils.MSG_RETPWFINISH, reply);
        } else {
            activity.SendToHandler(HWSdkUtils.MSG_TOASTMAKE, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.ml_tt_net_fail")));
        }
    }
}
