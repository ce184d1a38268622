/*
 * Runs on the main looper and keeps the real-name form's single loading dialog in the activity. It
 * reads that dialog through RealNameActivity's accessors on every message.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.melredor.RealNameActivity;
import com.melredor.sdk.utils.LoadingDialog;
import com.ml.utils.HWSdkUtils;

/**
 * Main-thread messages of the real-name form: 10 shows msg.obj as a toast, 11 shows the loading
 * dialog with msg.obj as its text, 12 hides it. Other codes are ignored.
 */
public final class RealNameHandler extends Handler {
    public final RealNameActivity activity;

    public RealNameHandler(RealNameActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Dialog dialog = RealNameActivity.getLoadingDialog(this.activity);
        switch (msg.what) {
            case HWSdkUtils.MSG_TOASTMAKE:
                Toast.makeText(this.activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                return;
            case HWSdkUtils.MSG_SHOWLOADING:
                // Any earlier dialog is dismissed first, so two never stack. If the activity is
                // finishing, no new dialog is made, and the stored reference still points at the
                // dismissed one.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (this.activity.isFinishing()) {
                    return;
                }
                // A null text becomes an empty string. The new dialog is stored before it is
                // shown, so a later hide finds it.
                dialog = LoadingDialog.createLoadingDialog(this.activity, msg.obj == null ? "" : msg.obj.toString());
                RealNameActivity.setLoadingDialog(this.activity, dialog);
                dialog.show();
                return;
            case HWSdkUtils.MSG_HIDELOADING:
                // Hiding when no dialog is showing does nothing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                return;
            default:
        }
    }
}
