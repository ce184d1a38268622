package unnamed;

import android.content.DialogInterface;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.plugin.UMLUser;

/**
 * Confirm of the guest-bind prompt (ml_hw_dialog_toast): marks the next third-party login as a
 * bind (AccountMsg isBind) and opens the bind login.
 */
public final class BindGuestConfirmListener implements DialogInterface.OnClickListener {
    private final MLSDK sdk;

    public BindGuestConfirmListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        sdk.setCache("isBind", true);
        UMLUser.getInstance().switchLogin();
    }
}
