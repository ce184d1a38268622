// Stand-in for Google Play Billing's ConsumeResponseListener (obfuscated as zr).
package unnamed;

import com.android.billingclient.api.BillingResult;

public interface zr {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
