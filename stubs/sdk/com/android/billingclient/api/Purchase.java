// Stand-in for Google's Play Billing library (not served here): a purchase owned.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    final String type;
    private final String productId;
    private final String token;
    boolean acknowledged = false;

    Purchase(String productId, String type, String token) {
        this.productId = productId;
        this.type = type;
        this.token = token;
    }

    /** The signature: the stand-in store signs nothing. */
    public String a() { return ""; }

    /** The product ids. */
    public List<String> b() { return Collections.singletonList(productId); }

    /** The product ids. */
    public List<String> g() { return b(); }

    /** The state: 1, purchased. */
    public int c() { return 1; }

    /** The purchase token. */
    public String d() { return token; }

    /** The quantity. */
    public int e() { return 1; }

    /** The original JSON. */
    public String f() {
        return "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":0,\"quantity\":1}";
    }

    /** Whether it was acknowledged. */
    public boolean h() { return acknowledged; }
}
