/*
 * Ends the game: finishes the activity that MLSDK holds, if there is one, then kills this app's
 * own process by its pid.
 */
package unnamed;

import android.app.Activity;
import android.os.Process;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.solnomex.ManweiSDK;

/**
 * ManweiSDK's exit: closes the game activity and ends the process.
 */
public final class ExitRunnable implements Runnable {
    public final ManweiSDK sdk;

    public ExitRunnable(ManweiSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void run() {
        Activity activity = MLSDK.getInstance().getContext();
        if (activity != null) {
            activity.finish();
        }
        // This runs even when no activity is held, so exit ends the process in every case.
        Process.killProcess(Process.myPid());
    }
}
