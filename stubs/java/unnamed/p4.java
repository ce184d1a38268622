// Stand-in for Google Play Billing's AcknowledgePurchaseParams (obfuscated as p4).
package unnamed;

public class p4 {
    final String purchaseToken;

    private p4(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        public Builder b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * Builds with no token; the library's build() throws.
         */
        public p4 a() {
            return new p4(purchaseToken);
        }
    }
}
