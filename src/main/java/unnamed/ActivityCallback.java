package unnamed;

import com.melredor.sdk.MLActivityCallbackAdapter;
import com.melredor.sdk.solnomex.ManweiSDK;

/**
 * ManweiSDK's activity callback. The domestic plugin has no lifecycle work, so every callback
 * keeps the adapter's no-op.
 */
public final class ActivityCallback extends MLActivityCallbackAdapter {
    public final ManweiSDK sdk;

    public ActivityCallback(ManweiSDK sdk) {
        this.sdk = sdk;
    }
}
