/*
 * Closes the customer-service dialog on a click; the stored sdk reference is not read, and which
 * button fired does not matter.
 */
package unnamed;

import android.content.DialogInterface;

import com.melredor.sdk.MLSDK;

/**
 * Close button of the customer-service dialog (KFDiaLog).
 */
public final class KfDialogListener implements DialogInterface.OnClickListener {
    private final MLSDK sdk;

    public KfDialogListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
