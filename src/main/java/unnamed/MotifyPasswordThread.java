/*
 * Runs the password change off the UI thread and reports back only through the activity's
 * SendToHandler, so its handler does the UI work. The order is loading on, request, loading off,
 * then either the reply or a network-failure toast.
 */
package unnamed;

import com.melredor.sdk.MLSDK;
import com.solnomex.account.MotifyPassword;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.solnomex.utils.MLSdkUtils;

import java.util.HashMap;
import java.util.Map;
import com.ml.utils.HWSdkUtils;

/**
 * Changes the password (old and new, both RSA); the reply goes to MotifyPassword.SetPwFinish
 * (code 17).
 */
public final class MotifyPasswordThread extends Thread {
    public final MotifyPassword activity;
    public final String username;
    public final String oldPassword;
    public final String newPassword;

    public MotifyPasswordThread(MotifyPassword activity, String username, String oldPassword, String newPassword) {
        this.activity = activity;
        this.username = username;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public final void run() {
        activity.SendToHandler(HWSdkUtils.MSG_SHOWLOADING, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.ml_tt_loading")));
        Map<String, String> params = new HashMap();
        params.put("channelId", "" + MLSDK.getInstance().getCurrChannel());
        params.put("userName", username);
        // Both the old and the new password are encrypted before they go into the request. The
        // channel id comes from the MLSDK singleton.
        params.put("password", MLSdkUtils.encrypt(oldPassword));
        params.put("npassword", MLSdkUtils.encrypt(newPassword));
        String reply = MLSdkUtils.postUser("Passwd", params);
        activity.SendToHandler(HWSdkUtils.MSG_HIDELOADING, null);
        // An empty reply counts as a network failure. Any non-empty reply, even an error, goes to
        // SetPwFinish to be judged there.
        if (reply.length() > 0) {
            activity.SendToHandler(HWSdkUtils.MSG_SETPWFINISH, reply);
        } else {
            activity.SendToHandler(HWSdkUtils.MSG_TOASTMAKE, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.ml_tt_net_fail")));
        }
    }
}
