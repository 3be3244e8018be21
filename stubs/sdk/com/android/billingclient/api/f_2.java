// Stand-in for Google's Play Billing library (not served here): a product's details; a
// subscription has one offer with one monthly price.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class f_2 {
    final String id;
    private final String type;
    private final String price;

    f_2(String id, String type, String price) {
        this.id = id;
        this.type = type;
        this.price = price;
    }

    /** The name. */
    public String a() { return id; }

    /** The product id. */
    public String c() { return id; }

    /** The subscription offers; null for a one-time product. */
    public List<e_2> e() {
        return type.equals("subs") ? Collections.singletonList(new e_2()) : null;
    }

    /** A subscription offer. */
    public class e_2 {
        /** The base plan id. */
        public String a() { return "monthly"; }

        /** The offer id. */
        public String b() { return null; }

        /** The offer token. */
        public String c() { return id + ":monthly"; }

        /** The pricing phases. */
        public d_2 d() { return new d_2(); }
    }

    /** The pricing phases of an offer. */
    public class d_2 {
        public List<c_2> a() { return Collections.singletonList(new c_2()); }
    }

    /** A pricing phase. */
    public class c_2 {
        /** The billing period. */
        public String a() { return "P1M"; }

        /** The formatted price. */
        public String b() { return price; }

        /** The recurrence mode: 1, infinite. */
        public int c() { return 1; }
    }
}
