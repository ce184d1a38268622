/*
 * Dialog button handler whose only action is to dismiss the dialog it was clicked in, whatever
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.melredor.sdk.MLSDK;

/**
 * "ok" of MLSDK.showDialog: closes the tip.
 */
public final class TipDialogOkListener implements DialogInterface.OnClickListener {
    private final MLSDK sdk;

    public TipDialogOkListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
