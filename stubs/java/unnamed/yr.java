// Stand-in for Google Play Billing's ConsumeParams (obfuscated as yr).
package unnamed;

public class yr {
    final String purchaseToken;

    private yr(String purchaseToken) {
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
        public yr a() {
            return new yr(purchaseToken);
        }
    }
}
