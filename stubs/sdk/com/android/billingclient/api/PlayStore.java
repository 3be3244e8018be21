// Stand-in for the Play Store's billing service (not served here): the products on sale and the
// purchases owned. A purchase flow ends cancelled, unpaid, unless a test's own call has set the next
// purchase paid.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayStore {
    private static final Map<String, String[]> products = new LinkedHashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean nextPurchasePaid = false;
    private static int tokens = 0;

    /** Puts a product on sale; type is "inapp" or "subs". */
    public static synchronized void addProduct(String productId, String type, String price) {
        products.put(productId, new String[] { type, price });
    }

    /** Makes the next purchase flow end paid. */
    public static synchronized void setNextPurchasePaid() {
        nextPurchasePaid = true;
    }

    /** The purchases owned of one type. */
    public static synchronized List<Purchase> owned(String type) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : owned) if (p.type.equals(type)) list.add(p);
        return list;
    }

    public static synchronized void reset() {
        products.clear();
        owned.clear();
        nextPurchasePaid = false;
        tokens = 0;
    }

    /** The known products of a type among the ids asked for, as {id, price} pairs. */
    static synchronized List<String[]> details(List<String> ids, String type) {
        List<String[]> list = new ArrayList<>();
        for (String id : ids) {
            String[] product = products.get(id);
            if (product != null && product[0].equals(type)) list.add(new String[] { id, product[1] });
        }
        return list;
    }

    /** Ends a purchase flow: the new purchase when paid, else null. */
    static synchronized Purchase buy(String productId) {
        String[] product = products.get(productId);
        if (product == null || !nextPurchasePaid) return null;
        nextPurchasePaid = false;
        Purchase purchase = new Purchase(productId, product[0], "token-" + (++tokens));
        owned.add(purchase);
        return purchase;
    }

    static synchronized Purchase find(String token) {
        for (Purchase p : owned) if (p.getPurchaseToken().equals(token)) return p;
        return null;
    }

    static synchronized boolean consume(String token) {
        return owned.remove(find(token));
    }
}
