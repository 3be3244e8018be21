// Stand-in for Google's Play Billing library (not served here): the products and type asked for.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    final List<String> ids;
    final String type;

    private SkuDetailsParams(List<String> ids, String type) {
        this.ids = ids;
        this.type = type;
    }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private List<String> ids;
        private String type;

        public Builder setSkusList(List<String> productIds) { ids = productIds; return this; }

        public Builder setType(String productType) { type = productType; return this; }

        public SkuDetailsParams build() { return new SkuDetailsParams(ids, type); }
    }
}
