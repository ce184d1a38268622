package unnamed;

import com.melredor.sdk.MLSDK;

/**
 * MLSDK's delayed ping task: sends one ping in the background.
 */
public final class PingRunnable implements Runnable {
    private final MLSDK sdk;

    public PingRunnable(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        new PingTask(sdk).executeOnExecutor(MLSDK.executor, new String[0]);
    }
}
