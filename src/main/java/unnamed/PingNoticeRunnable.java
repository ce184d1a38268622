/*
 * Builds and shows the ping notice on the SDK's current activity, taking the title, message,
 * button text and close flag from MLSDK. It creates and shows a dialog, so it runs on the UI
 * thread.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.melredor.sdk.MLSDK;

/**
 * Shows the server's ping notice (result 302). With closeFlag its only button ends the game,
 * else it just closes the notice.
 */
public final class PingNoticeRunnable implements Runnable {
    private final MLSDK sdk;

    public PingNoticeRunnable(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        final Activity activity = MLSDK.getActivity(sdk);
        // No dialog is shown over a missing or finishing activity, since its window can no longer
        // host one.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(MLSDK.getPingTitle(sdk));
        builder.setMessage(MLSDK.getPingMessage(sdk));
        // Not cancelable, so the back key and outside taps cannot close it; the button is the only
        // way out.
        builder.setCancelable(false);
        // The flag is read when the notice is built, not when the button is pressed.
        final boolean close = MLSDK.isCloseFlag(sdk);
        builder.setPositiveButton(MLSDK.getPingButtonResId(sdk), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (close) {
                    activity.finish();
                    System.exit(0);
                }
            }
        });
        builder.show();
    }
}
