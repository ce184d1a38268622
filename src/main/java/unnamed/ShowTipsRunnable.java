package unnamed;

import com.melredor.sdk.MLSDK;

/**
 * Shows a tip dialog on the main thread (MLSDK.showTips).
 */
public final class ShowTipsRunnable implements Runnable {
    private final MLSDK sdk;
    private final String tips;

    public ShowTipsRunnable(MLSDK sdk, String tips) {
        this.sdk = sdk;
        this.tips = tips;
    }

    @Override
    public void run() {
        sdk.showDialog(tips);
    }
}
