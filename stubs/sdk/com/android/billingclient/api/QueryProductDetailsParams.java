// Stand-in for Google's Play Billing library (not served here): the products asked for, each with
// its type.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private List<Product> products;

        public Builder setProductList(List<Product> productList) { products = productList; return this; }

        /**
         * Accepts a null or empty list; Play Billing's build throws.
         */
        public QueryProductDetailsParams build() { return new QueryProductDetailsParams(products); }
    }

    /** One product asked for. */
    public static class Product {
        final String id;
        final String type;

        private Product(String id, String type) {
            this.id = id;
            this.type = type;
        }

        public static Builder newBuilder() { return new Builder(); }

        public static class Builder {
            private String id;
            private String type;

            public Builder setProductId(String productId) { id = productId; return this; }

            public Builder setProductType(String productType) { type = productType; return this; }

            /**
             * Null id or type pass; Play Billing's build throws.
             */
            public Product build() { return new Product(id, type); }
        }
    }
}
