// Stand-in for Google Play Billing's BillingClientStateListener (obfuscated as te).
package unnamed;

import com.android.billingclient.api.BillingResult;

public interface te {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
