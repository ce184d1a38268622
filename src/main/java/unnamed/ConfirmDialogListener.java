package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.ml.utils.HWSdkUtils;
import com.solnomex.account.GeneralRegist;

/**
 * OK of the dialog after registering: saves a picture of the account name and password panel to
 * the gallery, then closes the register screen.
 */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final GeneralRegist activity;

    public ConfirmDialogListener(GeneralRegist activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Bitmap bitmap = HWSdkUtils.getViewBitmap(activity.layoutRes);
        if (bitmap != null) {
            HWSdkUtils.saveImageToGallery(activity, bitmap);
        }
        dialog.dismiss();
        activity.finish();
    }
}
