/*
 * Carries SmsLogin's worker messages onto the main thread so that its views can be updated.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.solnomex.account.SmsLogin;
import com.ml.utils.HWSdkUtils;

/**
 * SmsLogin's handler: 10 toast, 13 login reply, 14 countdown tick, 16 code reply.
 */
public final class SmsLoginHandler extends Handler {
    public final SmsLogin activity;

    public SmsLoginHandler(SmsLogin activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Codes not listed are ignored.
        switch (msg.what) {
            case HWSdkUtils.MSG_TOASTMAKE:
                Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                break;
            case HWSdkUtils.MSG_LOGINFINISH:
                activity.smsPhongLoginFinish((String) msg.obj);
                break;
            case HWSdkUtils.MSG_LEFTTIME:
                // The countdown tick arrives as a decimal string, for example "59", which is
                // parsed to 59 for ShowBtnState; a non-numeric obj would throw
                // NumberFormatException here.
                activity.ShowBtnState(Integer.parseInt((String) msg.obj));
                break;
            case HWSdkUtils.MSG_GETVCODEFINISH:
                activity.getVcodeFinish((String) msg.obj);
                break;
        }
    }
}
