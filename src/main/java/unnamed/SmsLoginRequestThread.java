/*
 * Sends the phone-and-code login from a worker thread and hands the result back through
 * SmsLogin.SendToHandler, for SmsLoginHandler to process on the main thread.
 */
package unnamed;

import com.melredor.sdk.MLSDK;
import com.solnomex.account.SmsLogin;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.solnomex.utils.MLSdkUtils;

import java.util.HashMap;
import java.util.Map;
import com.ml.utils.HWSdkUtils;

/**
 * Logs in with a phone number and its SMS code; the reply goes to SmsLogin.smsPhongLoginFinish
 * (code 13).
 */
public final class SmsLoginRequestThread extends Thread {
    public final SmsLogin activity;
    public final String phone;
    public final String vcode;

    public SmsLoginRequestThread(SmsLogin activity, String phone, String vcode) {
        this.activity = activity;
        this.phone = phone;
        this.vcode = vcode;
    }

    @Override
    public final void run() {
        Map<String, String> params = new HashMap();
        // The channel is read from the MLSDK singleton when the request is sent.
        params.put("channelId", "" + MLSDK.getInstance().getCurrChannel());
        params.put("phone", phone);
        params.put("vcode", vcode);
        String reply = MLSdkUtils.postUser("SmsLogin", params);
        // An empty reply counts as a network failure and shows the toast; any non-empty text goes
        // to smsPhongLoginFinish to be parsed. No loading dialog is shown or hidden here.
        if (reply.length() > 0) {
            activity.SendToHandler(HWSdkUtils.MSG_LOGINFINISH, reply);
        } else {
            activity.SendToHandler(HWSdkUtils.MSG_TOASTMAKE, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.ml_tt_net_fail")));
        }
    }
}
