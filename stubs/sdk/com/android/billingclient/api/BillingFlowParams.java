// Stand-in for Google's Play Billing library (not served here): what a purchase flow buys.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    final String productId;

    private BillingFlowParams(String productId) {
        this.productId = productId;
    }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private String productId;

        /** Buys the product of these details. */
        public Builder setSkuDetails(SkuDetails details) { productId = details.id; return this; }

        /** Buys the first of these products. */
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParams) { productId = productDetailsParams.get(0).details.id; return this; }

        public BillingFlowParams build() { return new BillingFlowParams(productId); }
    }

    /** A product with the offer to buy it under. */
    public static class ProductDetailsParams {
        final ProductDetails details;

        private ProductDetailsParams(ProductDetails details) {
            this.details = details;
        }

        public static Builder newBuilder() { return new Builder(); }

        public static class Builder {
            private ProductDetails details;

            public Builder setProductDetails(ProductDetails productDetails) { details = productDetails; return this; }

            /**
             * The offer token is dropped here, whereas Play Billing uses it to choose which
             * subscription offer is bought.
             */
            public Builder setOfferToken(String offerToken) { return this; }

            public ProductDetailsParams build() { return new ProductDetailsParams(details); }
        }
    }
}
