// Stand-in for Google Play Billing's ProductDetailsResponseListener (obfuscated as nn1).
package unnamed;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface nn1 {
    void onProductDetailsResponse(BillingResult billingResult, List<mn1> productDetailsList);
}
