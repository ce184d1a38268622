/*
 * Runs on the main looper and turns messages from FindPassword's background work into UI actions
 * on that screen: toasts, the loading dialog, the resend countdown and the server replies. msg.obj
 * carries the text or reply for each code.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.solnomex.account.FindPassword;
import com.solnomex.utils.MLSdkUtils;
import com.ml.utils.HWSdkUtils;

/**
 * FindPassword's handler: 10 toast, 11/12 loading, 14 countdown tick, 16 code reply, 18 reset
 * reply.
 */
public final class MessageHandler extends Handler {
    public final FindPassword activity;

    public MessageHandler(FindPassword activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case HWSdkUtils.MSG_TOASTMAKE:
                Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                break;
            case HWSdkUtils.MSG_SHOWLOADING:
                // The returned dialog is stored so the hide case dismisses that same one.
                activity.loadingDialog = MLSdkUtils.showLoading(activity, activity.loadingDialog, (String) msg.obj);
                break;
            case HWSdkUtils.MSG_HIDELOADING:
                MLSdkUtils.hideLoading(activity.loadingDialog);
                break;
            case HWSdkUtils.MSG_LEFTTIME:
                // The countdown value arrives as a decimal String. Anything else makes parseInt
                // throw on the main thread.
                activity.ShowBtnState(Integer.parseInt((String) msg.obj));
                break;
            case HWSdkUtils.MSG_GETVCODEFINISH:
                activity.GetVcodeFinish((String) msg.obj);
                break;
            case HWSdkUtils.MSG_RETPWFINISH:
                activity.SetPwFinish((String) msg.obj);
                break;
        }
    }
}
