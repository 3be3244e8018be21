// Stand-in for Google's Play Billing library (not served here): a purchase owned.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    final String type;
    private final String productId;
    private final String token;
    boolean acknowledged = false;

    Purchase(String productId, String type, String token) {
        this.productId = productId;
        this.type = type;
        this.token = token;
    }

    /** The stand-in store signs nothing. */
    public String getSignature() { return ""; }

    public List<String> getProducts() { return Collections.singletonList(productId); }

    public List<String> getSkus() { return getProducts(); }

    public int getPurchaseState() { return PurchaseState.PURCHASED; }

    public String getPurchaseToken() { return token; }

    public int getQuantity() { return 1; }

    public String getOriginalJson() {
        return "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":0,\"quantity\":1}";
    }

    /**
     * Acknowledging changes this same object at once, whereas a Play Billing purchase keeps the
     * state it had when fetched.
     */
    public boolean isAcknowledged() { return acknowledged; }
}
