/*
 * Handles the confirm button of the update dialog: it closes the dialog first, then asks the
 * system to view the stored address, started from the SDK's activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.melredor.sdk.MLSDK;

/**
 * Confirm of the update dialog (ml_init_down_toast_warn): opens the download address.
 */
public final class DownloadWarnConfirmListener implements DialogInterface.OnClickListener {
    private final MLSDK sdk;
    private final String data;

    public DownloadWarnConfirmListener(MLSDK sdk, String data) {
        this.sdk = sdk;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Any failure in building or starting the view intent is only printed, and the dialog
        // stays closed either way.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
            MLSDK.getActivity(sdk).startActivity(intent);
        } catch (Exception e) {
            // no app can open the address
            e.printStackTrace();
        }
    }
}
