package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.melredor.MLOrderTask;
import com.melredor.RealNameActivity;
import com.melredor.sdk.MLSDK;

/**
 * OK of the real-name prompt shown for an order: closes the prompt and opens the real-name form.
 * The order itself is dropped; the player pays again after verifying.
 */
public final class RealNameWarnPositiveListener implements DialogInterface.OnClickListener {
    public final MLOrderTask task;

    public RealNameWarnPositiveListener(MLOrderTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Activity context = this.task.activity != null ? this.task.activity : MLSDK.getInstance().getContext();
        context.startActivity(new Intent(context, RealNameActivity.class));
    }
}
