// Stand-in for Google's Play Billing library (not served here): the type of purchases asked for.
package com.android.billingclient.api;

public class QueryPurchasesParams {
    final String type;

    private QueryPurchasesParams(String type) {
        this.type = type;
    }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private String type;

        public Builder setProductType(String productType) { type = productType; return this; }

        public QueryPurchasesParams build() { return new QueryPurchasesParams(type); }
    }
}
