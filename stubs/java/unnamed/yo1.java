// Stand-in for Google Play Billing's PurchasesUpdatedListener (obfuscated as yo1).
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface yo1 {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
