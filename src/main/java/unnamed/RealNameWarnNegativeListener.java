package unnamed;

import android.content.DialogInterface;

import com.melredor.MLOrderTask;

/**
 * Cancel of the real-name prompt shown for an order: closes it, and the order is dropped.
 */
public final class RealNameWarnNegativeListener implements DialogInterface.OnClickListener {
    public final MLOrderTask task;

    public RealNameWarnNegativeListener(MLOrderTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
