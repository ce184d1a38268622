// Stand-in for Google Play Billing's SkuDetailsParams (obfuscated as k22) and its builder (k22.a).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class k22 {
    final String skuType;
    final List<String> skus;

    private k22(String skuType, List<String> skus) {
        this.skuType = skuType;
        this.skus = skus;
    }

    public static a c() {
        return new a();
    }

    public static class a {
        private String skuType;
        private List<String> skus = new ArrayList<>();

        public a c(String skuType) {
            this.skuType = skuType;
            return this;
        }

        public a b(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        /**
         * Unchecked here; Play Billing's build throws if the type or list is unset.
         */
        public k22 a() {
            return new k22(skuType, skus);
        }
    }
}
