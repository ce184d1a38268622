/*
 * Handles the cancel button of the update dialog by dismissing it; no download starts, and the
 * stored sdk reference is never read.
 */
package unnamed;

import android.content.DialogInterface;

import com.melredor.sdk.MLSDK;

/**
 * Cancel of the update dialog (ml_init_down_toast_warn): closes it.
 */
public final class DownloadWarnCancelListener implements DialogInterface.OnClickListener {
    private final MLSDK sdk;

    public DownloadWarnCancelListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
