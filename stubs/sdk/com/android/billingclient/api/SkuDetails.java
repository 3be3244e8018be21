// Stand-in for Google's Play Billing library (not served here): a product's id and price.
package com.android.billingclient.api;

public class SkuDetails {
    final String id;
    private final String price;

    SkuDetails(String id, String price) {
        this.id = id;
        this.price = price;
    }

    /** The price. */
    public String a() { return price; }

    /** The product id. */
    public String b() { return id; }
}
