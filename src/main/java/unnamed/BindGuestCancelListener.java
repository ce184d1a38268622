/*
 * Dismissing is the whole action: cancelling opens no bind login and leaves the account's guest
 * flags as they were.
 */
package unnamed;

import android.content.DialogInterface;

import com.melredor.sdk.MLSDK;

/**
 * Cancel of the guest-bind prompt (ml_hw_dialog_toast): closes it.
 */
public final class BindGuestCancelListener implements DialogInterface.OnClickListener {
    private final MLSDK sdk;

    public BindGuestCancelListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
