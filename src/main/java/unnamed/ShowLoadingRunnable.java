package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.melredor.MLOrderTask;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.LoadingDialog;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

/**
 * Shows the loading dialog of an order request on the main thread. MLOrderTask.onPostExecute
 * dismisses it.
 */
public final class ShowLoadingRunnable implements Runnable {
    public final MLOrderTask task;

    public ShowLoadingRunnable(MLOrderTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Activity context = this.task.activity != null ? this.task.activity : MLSDK.getInstance().getContext();
        // Nothing to show once the order has already answered or the screen is closing.
        if (context == null || context.isFinishing() || this.task.getStatus() == AsyncTask.Status.FINISHED) {
            return;
        }
        String msg = "";
        try {
            msg = context.getString(ResourceHelper.getIdentifier(context, "R.string.ml_pay_order_loading"));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        if (this.task.loadingDialog != null && this.task.loadingDialog.isShowing()) {
            this.task.loadingDialog.dismiss();
        }
        this.task.loadingDialog = LoadingDialog.createLoadingDialog(context, msg);
        this.task.loadingDialog.show();
    }
}
