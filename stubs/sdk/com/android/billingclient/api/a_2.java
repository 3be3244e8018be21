// Stand-in for Google's Play Billing library (not served here): the billing client, answered at
// once by the stand-in PlayStore.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import q0.b_2;
import q0.e_2;
import q0.j_2;
import q0.k_2;

public class a_2 {
    private static final d_2 OK = new d_2(0, "");
    private final j_2 purchasesListener;

    private a_2(j_2 purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** A client builder. */
    public static Builder d(Context context) { return new Builder(); }

    public static class Builder {
        private j_2 listener;

        /** Enables pending purchases. */
        public Builder b() { return this; }

        /** Sets the listener for purchase flows. */
        public Builder d(j_2 purchasesUpdatedListener) { listener = purchasesUpdatedListener; return this; }

        public a_2 a() { return new a_2(listener); }
    }

    /** Connects. */
    public void i(q0.c_2 stateListener) {
        stateListener.onBillingSetupFinished(OK);
    }

    /** Details of the known products. */
    public void h(h_2 params, SkuDetailsResponseListener listener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String[] p : PlayStore.details(params.ids, params.type)) list.add(new SkuDetails(p[0], p[1]));
        listener.onSkuDetailsResponse(OK, list);
    }

    /** Details of the known products. */
    public void e(g_2 params, ProductDetailsResponseListener listener) {
        List<f_2> list = new ArrayList<>();
        for (g_2.b_2 product : params.products)
            for (String[] p : PlayStore.details(Collections.singletonList(product.id), product.type))
                list.add(new f_2(p[0], product.type, p[1]));
        listener.onProductDetailsResponse(OK, list);
    }

    /** The purchase flow; its end goes to the purchases listener. */
    public d_2 c(Activity activity, c_2 params) {
        Purchase purchase = PlayStore.buy(params.productId);
        if (purchase == null) purchasesListener.onPurchasesUpdated(new d_2(1, "cancelled"), null);
        else purchasesListener.onPurchasesUpdated(OK, Collections.singletonList(purchase));
        return OK;
    }

    /** The purchases owned of a type. */
    public void f(String type, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(OK, PlayStore.owned(type));
    }

    /** The purchases owned of a type. */
    public void g(k_2 params, PurchasesResponseListener listener) {
        f(params.type, listener);
    }

    /** Acknowledges a purchase. */
    public void a(q0.a_2 params, b_2 listener) {
        Purchase purchase = PlayStore.find(params.token);
        if (purchase != null) purchase.acknowledged = true;
        listener.onAcknowledgePurchaseResponse(purchase != null ? OK : new d_2(8, "not owned"));
    }

    /** Consumes a purchase. */
    public void b(q0.d_2 params, e_2 listener) {
        listener.onConsumeResponse(PlayStore.consume(params.token) ? OK : new d_2(8, "not owned"), params.token);
    }
}
