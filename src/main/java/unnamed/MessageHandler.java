package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.solnomex.account.FindPassword;
import com.solnomex.utils.MLSdkUtils;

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
            case 10:
                Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                break;
            case 11:
                activity.loadingDialog = MLSdkUtils.showLoading(activity, activity.loadingDialog, (String) msg.obj);
                break;
            case 12:
                MLSdkUtils.hideLoading(activity.loadingDialog);
                break;
            case 14:
                activity.ShowBtnState(Integer.parseInt((String) msg.obj));
                break;
            case 16:
                activity.GetVcodeFinish((String) msg.obj);
                break;
            case 18:
                activity.SetPwFinish((String) msg.obj);
                break;
        }
    }
}
