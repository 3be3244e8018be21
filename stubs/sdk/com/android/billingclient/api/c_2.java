// Stand-in for Google's Play Billing library (not served here): what a purchase flow buys.
package com.android.billingclient.api;

import java.util.List;

public class c_2 {
    final String productId;

    private c_2(String productId) {
        this.productId = productId;
    }

    public static Builder a() { return new Builder(); }

    public static class Builder {
        private String productId;

        /** Buys the product of these details. */
        public Builder c(SkuDetails details) { productId = details.id; return this; }

        /** Buys the first of these products. */
        public Builder b(List<b_2> productDetailsParams) { productId = productDetailsParams.get(0).details.id; return this; }

        public c_2 a() { return new c_2(productId); }
    }

    /** A product with the offer to buy it under. */
    public static class b_2 {
        final f_2 details;

        private b_2(f_2 details) {
            this.details = details;
        }

        public static Builder a() { return new Builder(); }

        public static class Builder {
            private f_2 details;

            public Builder c(f_2 productDetails) { details = productDetails; return this; }

            public Builder b(String offerToken) { return this; }

            public b_2 a() { return new b_2(details); }
        }
    }
}
