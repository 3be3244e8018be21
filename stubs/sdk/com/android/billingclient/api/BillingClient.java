// Stand-in for Google's Play Billing library (not served here): the billing client, answered at
// once by the stand-in PlayStore.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    /** The response codes of a BillingResult. */
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    private static final BillingResult OK = new BillingResult(BillingResponseCode.OK, "");
    private final PurchasesUpdatedListener purchasesListener;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) { return new Builder(); }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() { return this; }

        /** Sets the listener for purchase flows. */
        public Builder setListener(PurchasesUpdatedListener purchasesUpdatedListener) { listener = purchasesUpdatedListener; return this; }

        public BillingClient build() { return new BillingClient(listener); }
    }

    /**
     * Calls back with OK before this method returns, whereas Play Billing binds to the store's
     * service and reports setup later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(OK);
    }

    /** Details of the known products. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String[] p : PlayStore.details(params.ids, params.type)) list.add(new SkuDetails(p[0], p[1]));
        listener.onSkuDetailsResponse(OK, list);
    }

    /** Details of the known products. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products)
            for (String[] p : PlayStore.details(Collections.singletonList(product.id), product.type))
                list.add(new ProductDetails(p[0], product.type, p[1]));
        listener.onProductDetailsResponse(OK, list);
    }

    /** The purchase flow; its end goes to the purchases listener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = PlayStore.buy(params.productId);
        if (purchase == null) purchasesListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "cancelled"), null);
        else purchasesListener.onPurchasesUpdated(OK, Collections.singletonList(purchase));
        return OK;
    }

    /** The purchases owned of a type. */
    public void queryPurchasesAsync(String type, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(OK, PlayStore.owned(type));
    }

    /** The purchases owned of a type. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        queryPurchasesAsync(params.type, listener);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = PlayStore.find(params.token);
        if (purchase != null) purchase.acknowledged = true;
        listener.onAcknowledgePurchaseResponse(purchase != null ? OK : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "not owned"));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        listener.onConsumeResponse(PlayStore.consume(params.token) ? OK : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "not owned"), params.token);
    }
}
