package unnamed;

import com.melredor.sdk.MLSDK;

/**
 * Gives a helper task (LoginDialogTask) the MLSDK it works for.
 */
public final class SdkCallback {
    public final MLSDK sdk;

    public SdkCallback(MLSDK sdk) {
        this.sdk = sdk;
    }
}
