// Stand-in for Google Play Billing's QueryProductDetailsParams (obfuscated as dp1) and its Product (dp1.b).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class dp1 {
    final List<b> products;

    private dp1(List<b> products) {
        this.products = products;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<b> products = new ArrayList<>();

        /**
         * Any list is kept here, even an empty or mixed-type one; Play Billing's setProductList
         * throws IllegalArgumentException for both.
         */
        public Builder b(List<b> products) {
            this.products = new ArrayList<>(products);
            return this;
        }

        public dp1 a() {
            return new dp1(products);
        }
    }

    public static class b {
        final String productId;
        final String productType;

        private b(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private String productId;
            private String productType;

            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder c(String productType) {
                this.productType = productType;
                return this;
            }

            /**
             * No check here; Play Billing's Product.Builder build throws when the id or type is
             * unset.
             */
            public b a() {
                return new b(productId, productType);
            }
        }
    }
}
