// Stand-in for Google Play Billing's ProductDetails (obfuscated as mn1), read from a product of billing_products.json.
package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class mn1 {
    final JSONObject json;

    mn1(JSONObject json) {
        this.json = json;
    }

    /** The one-time purchase offer; null for a subscription. */
    public OneTimeOffer a() {
        // Play Billing builds this offer from the product's own one-time offer details, but this
        // stub builds it from the flat price fields. Any type but subs, a missing one included,
        // therefore gets an offer here, and a missing price or currency comes back as an empty
        // string.
        return "subs".equals(c()) ? null : new OneTimeOffer(json.optString("price"), json.optString("price_currency_code"));
    }

    /** The product id. */
    public String b() {
        return json.optString("productId");
    }

    /** "inapp" or "subs". */
    public String c() {
        return json.optString("type");
    }

    /** The subscription offers (one per product here); null for a one-time product. */
    public List<e> d() {
        if (!"subs".equals(c())) {
            return null;
        }
        // Play Billing lets each offer hold several pricing phases, such as a trial and then the
        // full price; this stub builds a single phase from the product's flat price fields.
        PricingPhase phase = new PricingPhase(json.optString("price"), json.optString("price_currency_code"));
        List<e> offers = new ArrayList<>();
        offers.add(new e(json.optString("offerToken"), new PricingPhases(Collections.singletonList(phase))));
        return offers;
    }

    public static class OneTimeOffer {
        private final String formattedPrice;
        private final String currencyCode;

        OneTimeOffer(String formattedPrice, String currencyCode) {
            this.formattedPrice = formattedPrice;
            this.currencyCode = currencyCode;
        }

        public String a() {
            return formattedPrice;
        }

        public String b() {
            return currencyCode;
        }
    }

    /** A subscription offer. */
    public static class e {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        e(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String a() {
            return offerToken;
        }

        public PricingPhases b() {
            return pricingPhases;
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> phases;

        PricingPhases(List<PricingPhase> phases) {
            this.phases = phases;
        }

        public List<PricingPhase> a() {
            return phases;
        }
    }

    public static class PricingPhase {
        private final String formattedPrice;
        private final String currencyCode;

        PricingPhase(String formattedPrice, String currencyCode) {
            this.formattedPrice = formattedPrice;
            this.currencyCode = currencyCode;
        }

        public String a() {
            return formattedPrice;
        }

        public String b() {
            return currencyCode;
        }
    }
}
