/*
 * Dismisses the real-name prompt, then starts the real-name form from the SDK's current activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.melredor.RealNameActivity;
import com.melredor.sdk.MLSDK;

/**
 * Confirm of the real-name prompt (ml_realname_warn): opens the real-name form.
 */
public final class RealNameConfirmListener implements DialogInterface.OnClickListener {
    private final MLSDK sdk;

    public RealNameConfirmListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The activity is read from the SDK at click time, so the form opens over whichever
        // activity the SDK holds at that moment.
        Intent intent = new Intent(MLSDK.getActivity(sdk), RealNameActivity.class);
        MLSDK.getActivity(sdk).startActivity(intent);
    }
}
