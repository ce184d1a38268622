// Stand-in for Google Play Billing's QueryPurchasesParams (obfuscated as ep1).
package unnamed;

public class ep1 {
    final String productType;

    private ep1(String productType) {
        this.productType = productType;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private String productType;

        public Builder b(String productType) {
            this.productType = productType;
            return this;
        }

        /**
         * Unchecked here; Play Billing's build throws when the product type is unset.
         */
        public ep1 a() {
            return new ep1(productType);
        }
    }
}
