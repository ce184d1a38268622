/*
 * Runs on its own thread: it shows a loading text through FindPassword's handler, posts the
 * username to SendCode, hides the loading, then passes a non-empty reply on or shows a
 * network-failure toast.
 */
package unnamed;

import com.ml.utils.HWSdkUtils;
import com.solnomex.account.FindPassword;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.solnomex.utils.MLSdkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to send a password-reset code for the account; the reply goes to
 * FindPassword.GetVcodeFinish (code 16).
 */
public final class GetVcodeTask extends Thread {
    public final FindPassword activity;
    public final String username;

    public GetVcodeTask(FindPassword activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public final void run() {
        // UI work goes only through SendToHandler, because this worker thread must not touch views
        // directly.
        activity.SendToHandler(HWSdkUtils.MSG_SHOWLOADING, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.ml_tt_loading")));
        Map<String, String> params = new HashMap();
        params.put("userName", username);
        String reply = MLSdkUtils.postUser("SendCode", params);
        activity.SendToHandler(HWSdkUtils.MSG_HIDELOADING, null);
        // An empty reply counts as a failed request; a reply with any content, even a server
        // error, is passed on for the screen to parse.
        if (reply.length() > 0) {
            activity.SendToHandler(HWSdkUtils.MSG_GETVCODEFINISH, reply);
        } else {
            activity.SendToHandler(HWSdkUtils.MSG_TOASTMAKE, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.ml_tt_net_fail")));
        }
    }
}
