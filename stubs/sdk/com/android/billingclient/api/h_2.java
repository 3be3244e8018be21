// Stand-in for Google's Play Billing library (not served here): the products and type asked for.
package com.android.billingclient.api;

import java.util.List;

public class h_2 {
    final List<String> ids;
    final String type;

    private h_2(List<String> ids, String type) {
        this.ids = ids;
        this.type = type;
    }

    public static a_2 c() { return new a_2(); }

    public static class a_2 {
        private List<String> ids;
        private String type;

        public a_2 b(List<String> productIds) { ids = productIds; return this; }

        public a_2 c(String productType) { type = productType; return this; }

        public h_2 a() { return new h_2(ids, type); }
    }
}
