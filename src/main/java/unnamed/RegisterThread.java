/*
 * Sends the name-and-password registration from a worker thread and reports back through
 * GeneralRegist.SendToHandler, which RegisterHandler handles on the main thread. The order is to
 * show loading, post, hide loading, and then pass on either the reply or a network-failure toast.
 */
package unnamed;

import com.solnomex.account.GeneralRegist;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.solnomex.utils.MLSdkUtils;

import java.util.HashMap;
import java.util.Map;
import com.ml.utils.HWSdkUtils;

/**
 * Registers the account on the channel GeneralRegist set in channleId; the reply goes to
 * GeneralRegist.registerFinish (code 15).
 */
public final class RegisterThread extends Thread {
    public final GeneralRegist activity;
    public final String username;
    public final String password;

    public RegisterThread(GeneralRegist activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void run() {
        activity.SendToHandler(HWSdkUtils.MSG_SHOWLOADING, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.ml_tt_loading")));
        Map<String, String> params = new HashMap();
        params.put("channelId", activity.channleId);
        params.put("userName", username);
        // The password goes through MLSdkUtils.encrypt before posting, so the plain text is never
        // put into params.
        params.put("password", MLSdkUtils.encrypt(password));
        String reply = MLSdkUtils.postUser("Register", params);
        activity.SendToHandler(HWSdkUtils.MSG_HIDELOADING, null);
        // An empty reply is taken as a network failure; any non-empty text, even a server error,
        // goes to registerFinish to be parsed.
        if (reply.length() > 0) {
            activity.SendToHandler(HWSdkUtils.MSG_REGISTFINISH, reply);
        } else {
            activity.SendToHandler(HWSdkUtils.MSG_TOASTMAKE, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.ml_tt_net_fail")));
        }
    }
}
