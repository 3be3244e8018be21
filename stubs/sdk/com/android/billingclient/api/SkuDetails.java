// Stand-in for Google's Play Billing library (not served here): a product's id and price.
package com.android.billingclient.api;

public class SkuDetails {
    final String id;
    private final String price;

    SkuDetails(String id, String price) {
        this.id = id;
        this.price = price;
    }

    public String getPrice() { return price; }

    public String getSku() { return id; }
}
