/*
 * Wraps the Play Billing client for subscription products only: AddProduct registers the ids,
 * Finalize builds the client and opens the connection, and every other call that reaches
 * m_BillingClient checks m_Connected first, so Finalize must run before anything else. Buy looks
 * up product details and launches the billing flow, and its outcome arrives in onPurchasesUpdated,
 * which hands each purchase to PurchaseCompleteNew. GetPrices reports every pricing phase and then
 * calls UpdateAllStates. UpdateAllStates re-queries owned subscriptions, runs completion again for
 * purchased ones and sends an owned or not-owned flag for every registered id. All results reach
 * the base class through its onIAP_ callbacks.
 */
package com.tordeno.dev.raz0r;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;

public class Subscription extends SubscriptionBase implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    /**
     * Stays null until Finalize runs.
     */
    private BillingClient m_BillingClient = null;
    private RazorNativeActivity m_Activity = null;
    /**
     * Set and cleared only from the connection listener that Finalize registers.
     */
    private boolean m_Connected = false;
    /**
     * Subscription ids registered through AddProduct, matched exactly by IsProductAvailable.
     * Duplicates are kept, so a duplicated id gets its owned state reported twice by
     * UpdateAllStates.
     */
    private ArrayList<String> m_SkuList = new ArrayList<>();

    @Override
    public void AddProduct(final String productId) {
        m_SkuList.add(productId);
    }

    @Override
    public boolean IsConnected() {
        return m_Connected;
    }

    public Subscription(RazorNativeActivity activity) {
        m_Activity = activity;
    }

    @Override
    // Product needs to be registered in m_SkuList via AddProduct()
    public boolean Buy(String product_id) {
        // With nothing registered the purchase could never pass PurchaseCompleteNew's filter, so
        // it is refused before any billing call.
        if (m_SkuList.size() == 0) {
            printf("Ignoring sub buy, no subs registered");
            return false;
        }

        printf("Sub Trying buy " + product_id);
        if (!m_Connected) {
            RazorNativeActivity.Debug("not connected");
            onIAP_BuyError(-4);
            return false;
        }

        // Product details are needed because the billing flow takes a ProductDetails object and an
        // offer token, not a bare id.
        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        products.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(product_id)
                .setProductType("subs")
                .build());

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build();

        // The lookup is asynchronous. The true returned below only means the request was sent. A
        // failed lookup reports error -2 from this callback, and the purchase result comes later
        // through onPurchasesUpdated.
        m_BillingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
            printf("queryProductDetailsAsync returned : " + billingResult.getDebugMessage());

            if (billingResult.getResponseCode() == BillingResponseCode.OK && productDetailsList != null && !productDetailsList.isEmpty()) {
                ProductDetails productDetail = productDetailsList.get(0);

                // Only the first product returned and the first offer of that product are used. If
                // a subscription has several base plans or offers, the one listed first is the one
                // bought.
                String offerToken = productDetail.getSubscriptionOfferDetails().get(0).getOfferToken();
                printf("Offer token is " + offerToken);

                BillingFlowParams.ProductDetailsParams productDetailsParamList
                        = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetail)
                        .setOfferToken(offerToken)
                        .build();

                ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamLists
                        = new ArrayList<>();
                productDetailsParamLists.add(productDetailsParamList);

                BillingFlowParams billingFlowParams
                        = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamLists)
                        .build();

                m_BillingClient.launchBillingFlow(m_Activity, billingFlowParams);

            } else {
                onIAP_BuyError(-2);
            }

        });

        return true;
    }

    @Override
    public void Finalize() {
        // Passing this as the listener is what routes purchase results into onPurchasesUpdated.
        m_BillingClient = BillingClient.newBuilder(m_Activity)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        m_BillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult setupResponse) {
                printf("SUB : Service connected");
                m_Connected = true;
            }

            @Override
            public void onBillingServiceDisconnected() {
                printf("SUB : Service disconnected");
                m_Connected = false;
            }
        });
    }

    @Override
    public void GetPrices() {
        printf("SUB : Getting prices");
        // When disconnected or with no registered ids, nothing is queried and
        // onIAP_FinishedFetchingPrices is never called.
        if (m_Connected && m_SkuList.size() > 0) {
            ArrayList<QueryProductDetailsParams.Product> skuList = new ArrayList<>();
            for (String sku : m_SkuList) {
                skuList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sku)
                        .setProductType("subs")
                        .build());
            }

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(skuList)
                            .build();

            m_BillingClient.queryProductDetailsAsync(queryProductDetailsParams,
                    (billingResult, productDetailsList) -> {
                        for (ProductDetails prod : productDetailsList) {
                            // handle response
                            printf("SUB : id   : " + prod.getProductId());
                            printf("SUB : name : " + prod.getName());

                            // update price

                            List<ProductDetails.SubscriptionOfferDetails> subs = prod.getSubscriptionOfferDetails();
                            if (null != subs) {
                                for (ProductDetails.SubscriptionOfferDetails s : subs) {
                                    printf("SUB : baseplan id : " + s.getBasePlanId());
                                    printf("SUB : offer id   : " + s.getOfferId());
                                    ProductDetails.PricingPhases pricePhases = s.getPricingPhases();
                                    List<ProductDetails.PricingPhase> phaseList = pricePhases.getPricingPhaseList();

                                    // onIAP_NewPrice fires once per phase of every offer. A
                                    // product with two offers of two phases each therefore reports
                                    // four prices under the same product id, in listing order.
                                    for (ProductDetails.PricingPhase phase : phaseList) {
                                        printf("SUB : re-occurence mode : " + phase.getRecurrenceMode());
                                        printf("SUB : price : " + phase.getFormattedPrice());
                                        printf("SUB : billing period : " + phase.getBillingPeriod());
                                        onIAP_NewPrice(prod.getProductId(), phase.getFormattedPrice());
                                    }
                                }
                            }
                        }

                        // Runs only after the whole list has been processed, and it is followed by
                        // a full ownership refresh.
                        onIAP_FinishedFetchingPrices();
                        UpdateAllStates();
                    });
        }
    }

    @Override
    public void ProcessOutstandingPurchases() {
        printf("Not implemented : processing outstanding purchases");
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        printf("SUB : onPurchasesUpdated");
        printf("BILLING_RESPONSE CODE  : " + billingResult.getResponseCode());
        if (null == purchases) {
            printf("BILLING FAILED LIST NULL");
            onIAP_BuyError(-1);
        } else {
            // ITEM_ALREADY_OWNED is treated like OK, so a repeat buy of an owned subscription
            // still runs completion and updates the owned state.
            if (billingResult.getResponseCode() != BillingResponseCode.OK && billingResult.getResponseCode() != BillingResponseCode.ITEM_ALREADY_OWNED) {
                printf("BILLING FAILED");
                onIAP_BuyError(-1);
            } else {
                for (int idx = 0; idx < purchases.size(); idx++) {
                    PurchaseCompleteNew(purchases.get(idx));
                }
            }
        }
    }

    /**
     * Handles a purchase in two passes. The first pass quits early unless at least one product in
     * the purchase is registered. The second pass completes only the registered products. For
     * example, if a purchase holds products a and b and only b is registered, only b is reported.
     * Purchases in any state other than PURCHASED report error -7.
     */
    private void PurchaseCompleteNew(Purchase purchase) {
        // ensure there are subs in this list before even attempting
        if (m_SkuList.size() == 0) {
            printf("ignoring Purchase, not subs in sublist");
            return;
        }
        // then make sure there is a sub in this purchase before even attempting
        boolean foundSub = false;
        for (int i = 0; i < purchase.getSkus().size(); i++) {
            String product = purchase.getSkus().get(i);
            if (IsProductAvailable(product)) {
                printf(product + "found a sub");
                foundSub = true;
                break;
            } else {
                printf(product + "isnt a sub");
            }
        }
        if (foundSub == false) {
            printf("no subs in this purchase, ignoring");
            return;
        }

        printf("PurchaseCompleteNew purchase state : " + purchase.getPurchaseState());
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // first of all, acknowledge the purchase
            if (!purchase.isAcknowledged()) {
                // Acknowledgement is asynchronous, and its result goes to
                // onAcknowledgePurchaseResponse. The completion callbacks below do not wait for
                // it.
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                m_BillingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
            }

            String purchase_token = purchase.getPurchaseToken();
            String receipt = purchase.getOriginalJson();
            String signature = purchase.getSignature();

            for (int idx = 0; idx < purchase.getSkus().size(); idx++) {
                String product_id = purchase.getSkus().get(idx);
                if (IsProductAvailable(product_id)) {
                    // The frontend is told once per unit of quantity. With quantity 2 it gets two
                    // completion calls and possibly two consume requests for the same token.
                    for (int quantities_for_purchase = 0; quantities_for_purchase < purchase.getQuantity(); quantities_for_purchase++) {
                        // inapp purchase with frontend
                        if (onIAP_PurchaseComplete(product_id, signature, receipt)) {
                            printf(" Consuming!");
                            ConsumePurchase(product_id, purchase_token);
                        } else {
                            printf(" NOT Consuming!");
                        }
                        // Update owned status on native side.
                        printf(" Updating sub purchase state on native..");
                        onIAP_UpdateState(product_id, true);
                        printf(" PurchaseComplete All good!");
                    }
                }
            }

        } else {
            printf("Ignoring purchase as purchaseState is not PURCHASED");
            onIAP_BuyError(-7);
        }
    }

    @Override
    public boolean ConsumePurchase(String product_id, String purchase_token) {

        if (!m_Connected) {
            onIAP_ConsumeResult(product_id, purchase_token, -2);
        } else {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase_token).build();

            m_BillingClient.consumeAsync(consumeParams, (billingResult, outToken) -> {
                onIAP_ConsumeResult(
                        product_id,
                        purchase_token,
                        billingResult.getResponseCode());
            });
        }


        return false;
    }

    @Override
    public void UpdateAllStates() {
        printf("*** UPDATING SUBSCRIPTION STATES CONNECTION STATE " + m_Connected);

        if (!m_Connected)
            return;

        // Only subscription-type purchases are queried, matching the "subs" type used by Buy and
        // GetPrices.
        m_BillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType("subs")
                        .build(),
                (billingResult, purchaseList) -> {
                    printf("subs : Number of purchases made : " + purchaseList.size());
                    for (int p = 0; p < purchaseList.size(); p++) {
                        printf("Purchase " + p + " contains " + purchaseList.get(p).getProducts().size() + " skus");
                        for (int sx = 0; sx < purchaseList.get(p).getSkus().size(); sx++) {
                            printf("Owned skus in purchase : " + purchaseList.get(p).getProducts().get(sx)
                                    + "Purchase state : " + purchaseList.get(p).getPurchaseState());
                        }
                    }

                    // Every refresh sends each purchased record through PurchaseCompleteNew again,
                    // so completion callbacks and the owned-state update repeat for subscriptions
                    // already owned. Records in other states are skipped here, so the -7 error
                    // comes only from onPurchasesUpdated.
                    for (int purchase_record_index = 0; purchase_record_index < purchaseList.size(); purchase_record_index++) {
                        if (purchaseList.get(purchase_record_index).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            PurchaseCompleteNew(purchaseList.get(purchase_record_index));
                        }
                    }

                    // now set back states to false or true
                    for (int x = 0; x < m_SkuList.size(); x++) {
                        String sku_name = m_SkuList.get(x);
                        boolean is_owned = false;

                        for (int i = 0; i < purchaseList.size(); i++) {
                            if (purchaseList.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                if (purchaseList.get(i).getSkus().contains(sku_name)) {
                                    is_owned = true;
                                    break;
                                }
                            }
                        }

                        printf("calling native onIAP_UpdateState for " + sku_name + " with " + is_owned);
                        onIAP_UpdateState(sku_name, is_owned);
                        printf("sub Purchase state for " + sku_name + " = " + is_owned);
                    }
                }
        );

    }

    /**
     * Linear, case-sensitive equality search over m_SkuList. A null name and an empty list both
     * give false.
     */
    boolean IsProductAvailable(String product_name) {
        if (product_name == null) {
            return false;
        }
        if (m_SkuList.size() == 0) {
            return false;
        }
        for (int i = 0; i < m_SkuList.size(); i++) {
            if (m_SkuList.get(i).equals(product_name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

    }

    public void printf(String text) {
    }
}
