// Stand-in for Google's Play Billing library (not served here): a product's details; a
// subscription has one offer with one monthly price.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class ProductDetails {
    final String id;
    private final String type;
    private final String price;

    ProductDetails(String id, String type, String price) {
        this.id = id;
        this.type = type;
        this.price = price;
    }

    /**
     * Gives the product id, whereas Play Billing gives the name set for the product in the Play
     * Console.
     */
    public String getName() { return id; }

    public String getProductId() { return id; }

    /** The subscription offers; null for a one-time product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return type.equals("subs") ? Collections.singletonList(new SubscriptionOfferDetails()) : null;
    }

    public class SubscriptionOfferDetails {
        public String getBasePlanId() { return "monthly"; }

        public String getOfferId() { return null; }

        public String getOfferToken() { return id + ":monthly"; }

        public PricingPhases getPricingPhases() { return new PricingPhases(); }
    }

    public class PricingPhases {
        public List<PricingPhase> getPricingPhaseList() { return Collections.singletonList(new PricingPhase()); }
    }

    public class PricingPhase {
        public String getBillingPeriod() { return "P1M"; }

        public String getFormattedPrice() { return price; }

        /** 1, infinite. */
        public int getRecurrenceMode() { return 1; }
    }
}
