package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.solnomex.account.SmsLogin;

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
        switch (msg.what) {
            case 10:
                Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                break;
            case 13:
                activity.smsPhongLoginFinish((String) msg.obj);
                break;
            case 14:
                activity.ShowBtnState(Integer.parseInt((String) msg.obj));
                break;
            case 16:
                activity.getVcodeFinish((String) msg.obj);
                break;
        }
    }
}
