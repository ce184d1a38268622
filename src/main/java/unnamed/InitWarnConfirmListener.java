package unnamed;

import android.content.DialogInterface;

import com.melredor.sdk.MLSDK;

/**
 * Retry of the init-failure dialog (ml_init_toast_warn): sends the init request again.
 */
public final class InitWarnConfirmListener implements DialogInterface.OnClickListener {
    private final MLSDK sdk;

    public InitWarnConfirmListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new InitRequestTask(sdk).executeOnExecutor(MLSDK.executor, new Void[0]);
    }
}
