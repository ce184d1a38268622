/*
 * Runs on the main looper so background work of the change-password screen can update its UI:
 * toasts, the loading dialog and the server's reply, which goes to SetPwFinish. Codes not listed
 * fall through the switch and do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.solnomex.account.MotifyPassword;
import com.solnomex.utils.MLSdkUtils;
import com.ml.utils.HWSdkUtils;

/**
 * MotifyPassword's handler: 10 toast, 11/12 loading, 17 change-password reply.
 */
public final class MotifyPasswordHandler extends Handler {
    public final MotifyPassword activity;

    public MotifyPasswordHandler(MotifyPassword activity) {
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
                // Keeping the returned dialog in loadingDialog is what lets the hide case find and
                // dismiss it.
                activity.loadingDialog = MLSdkUtils.showLoading(activity, activity.loadingDialog, (String) msg.obj);
                break;
            case HWSdkUtils.MSG_HIDELOADING:
                MLSdkUtils.hideLoading(activity.loadingDialog);
                break;
            case HWSdkUtils.MSG_SETPWFINISH:
                activity.SetPwFinish((String) msg.obj);
                break;
        }
    }
}
