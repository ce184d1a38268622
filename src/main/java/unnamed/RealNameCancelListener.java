/*
 * Handles the cancel button of the real-name prompt by dismissing the dialog. Nothing else
 * happens, so the form is not opened.
 */
package unnamed;

import android.content.DialogInterface;

import com.melredor.sdk.MLSDK;

/**
 * Cancel of the real-name prompt (ml_realname_warn): closes it.
 */
public final class RealNameCancelListener implements DialogInterface.OnClickListener {
    private final MLSDK sdk;

    public RealNameCancelListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
