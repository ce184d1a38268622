// Stand-in for Google Play Billing's PurchasesResponseListener (obfuscated as xo1).
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface xo1 {
    void a(BillingResult billingResult, List<Purchase> purchases);
}
