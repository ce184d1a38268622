package unnamed;

import android.content.DialogInterface;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.plugin.UMLUser;

/**
 * Confirm of the guest-bind prompt (ml_hw_dialog_toast): opens the plugin's bind login (the
 * overseas plugin's switchLogin shows its sign-up screen in bind mode).
 */
public final class BindGuestConfirmListener implements DialogInterface.OnClickListener {
    private final MLSDK sdk;

    public BindGuestConfirmListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UMLUser.getInstance().switchLogin();
    }
}
