// Stand-in for Google Play Billing's BillingFlowParams (obfuscated as ue) and its ProductDetailsParams (ue.b).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ue {
    final List<b> productDetailsParams;
    final String obfuscatedAccountId;

    private ue(List<b> productDetailsParams, String obfuscatedAccountId) {
        this.productDetailsParams = productDetailsParams;
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<b> productDetailsParams = new ArrayList<>();
        private String obfuscatedAccountId;

        public Builder c(List<b> productDetailsParams) {
            this.productDetailsParams = new ArrayList<>(productDetailsParams);
            return this;
        }

        public Builder b(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        /**
         * An empty product list builds here, where the library's build() throws; launching with it
         * then answers DEVELOPER_ERROR in this stub.
         */
        public ue a() {
            return new ue(productDetailsParams, obfuscatedAccountId);
        }
    }

    public static class b {
        final mn1 productDetails;
        final String offerToken;

        private b(mn1 productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private mn1 productDetails;
            private String offerToken;

            public Builder c(mn1 productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public Builder b(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            /**
             * Builds without product details, which the library's build() rejects.
             */
            public b a() {
                return new b(productDetails, offerToken);
            }
        }
    }
}
