// Stand-in for Google Play Billing's SkuDetails, read from the product JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.json = new JSONObject(jsonSkuDetails);
    }

    /** The formatted price. */
    public String a() {
        return json.optString("price");
    }

    /** The price currency code. */
    public String b() {
        return json.optString("price_currency_code");
    }

    /** The product id. */
    public String c() {
        return json.optString("productId");
    }

    /** "inapp" or "subs". */
    public String d() {
        return json.optString("type");
    }
}
