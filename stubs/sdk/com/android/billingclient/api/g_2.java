// Stand-in for Google's Play Billing library (not served here): the products asked for, each with
// its type.
package com.android.billingclient.api;

import java.util.List;

public class g_2 {
    final List<b_2> products;

    private g_2(List<b_2> products) {
        this.products = products;
    }

    public static Builder a() { return new Builder(); }

    public static class Builder {
        private List<b_2> products;

        public Builder b(List<b_2> productList) { products = productList; return this; }

        public g_2 a() { return new g_2(products); }
    }

    /** One product asked for. */
    public static class b_2 {
        final String id;
        final String type;

        private b_2(String id, String type) {
            this.id = id;
            this.type = type;
        }

        public static Builder a() { return new Builder(); }

        public static class Builder {
            private String id;
            private String type;

            public Builder b(String productId) { id = productId; return this; }

            public Builder c(String productType) { type = productType; return this; }

            public b_2 a() { return new b_2(id, type); }
        }
    }
}
