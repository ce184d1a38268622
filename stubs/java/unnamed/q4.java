// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (obfuscated as q4).
package unnamed;

import com.android.billingclient.api.BillingResult;

public interface q4 {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
