package unnamed;

import android.content.DialogInterface;

import com.solnomex.account.GeneralRegist;

/**
 * Cancel of the dialog after registering: closes the register screen without saving a picture.
 */
public final class ConfirmDialogCancelListener implements DialogInterface.OnClickListener {
    public final GeneralRegist activity;

    public ConfirmDialogCancelListener(GeneralRegist activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
