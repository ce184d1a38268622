package unnamed;

import android.content.DialogInterface;

import com.melredor.sdk.MLSDK;

/**
 * Cancel of the init-failure dialog (ml_init_toast_warn): closes it; the SDK stays uninitialised.
 */
public final class InitWarnCancelListener implements DialogInterface.OnClickListener {
    private final MLSDK sdk;

    public InitWarnCancelListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
