/*
 * Runs on the main looper, so each case below works on Login's screen on the UI thread, whichever
 * thread sent the message. The message code picks the action, and msg.obj carries its text or the
 * server reply.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ml.utils.HWSdkUtils;
import com.solnomex.account.Login;
import com.solnomex.utils.MLSdkUtils;

/**
 * Login's handler: 10 toast, 11 show loading, 12 hide loading, 13 login reply.
 */
public final class LoginHandler extends Handler {
    public final Login login;

    public LoginHandler(Login login) {
        super(Looper.getMainLooper());
        this.login = login;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case HWSdkUtils.MSG_TOASTMAKE:
                Toast.makeText(login, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                break;
            case HWSdkUtils.MSG_SHOWLOADING:
                // showLoading takes the current dialog and returns the one now shown. Storing it
                // back lets the hide case dismiss that same dialog.
                login.loadingDialog = MLSdkUtils.showLoading(login, login.loadingDialog, (String) msg.obj);
                break;
            case HWSdkUtils.MSG_HIDELOADING:
                MLSdkUtils.hideLoading(login.loadingDialog);
                break;
            case HWSdkUtils.MSG_LOGINFINISH:
                login.LoginFinish((String) msg.obj);
                break;
        }
    }
}
