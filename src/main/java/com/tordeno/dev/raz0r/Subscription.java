package com.tordeno.dev.raz0r;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;

import java.util.ArrayList;
import java.util.List;

import q0.b_2;
import q0.j_2;
import q0.k_2;

public class Subscription extends SubscriptionBase implements j_2, b_2 {
    private a_2 m_BillingClient = null;
    private RazorNativeActivity m_Activity = null;
    private boolean m_Connected = false;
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

        ArrayList<g_2.b_2> products = new ArrayList<>();
        products.add(g_2.b_2.a()
                .b(product_id)
                .c("subs")
                .a());

        g_2 params = g_2.a()
                .b(products)
                .a();

        Subscription owner_Scope = this;

        m_BillingClient.e(params, (billingResult, productDetailsList) -> {
            owner_Scope.printf("queryProductDetailsAsync returned : " + billingResult.a());

            if (billingResult.b() == 0 && productDetailsList != null && !productDetailsList.isEmpty()) {
                f_2 productDetail = productDetailsList.get(0);

                String offerToken = productDetail.e().get(0).c();
                owner_Scope.printf("Offer token is " + offerToken);

                c_2.b_2 productDetailsParamList
                        = c_2.b_2.a()
                        .c(productDetail)
                        .b(offerToken)
                        .a();

                ArrayList<c_2.b_2> productDetailsParamLists
                        = new ArrayList<>();
                productDetailsParamLists.add(productDetailsParamList);

                c_2 billingFlowParams
                        = c_2.a()
                        .b(productDetailsParamLists)
                        .a();

                owner_Scope.m_BillingClient.c(owner_Scope.m_Activity, billingFlowParams);

            } else {
                onIAP_BuyError(-2);
            }

        });

        return true;
    }

    @Override
    public void Finalize() {
        m_BillingClient = a_2.d(m_Activity)
                .b()
                .d(this)
                .a();

        m_BillingClient.i(new q0.c_2() {
            @Override
            public void onBillingSetupFinished(d_2 setupResponse) {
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
        if (m_Connected && m_SkuList.size() > 0) {
            ArrayList<g_2.b_2> skuList = new ArrayList<>();
            for (String sku : m_SkuList) {
                skuList.add(g_2.b_2.a()
                        .b(sku)
                        .c("subs")
                        .a());
            }

            Subscription owner_Scope = this;

            g_2 queryProductDetailsParams =
                    g_2.a()
                            .b(skuList)
                            .a();

            m_BillingClient.e(queryProductDetailsParams,
                    (billingResult, productDetailsList) -> {
                        for (f_2 prod : productDetailsList) {
                            // handle response
                            owner_Scope.printf("SUB : id   : " + prod.c());
                            owner_Scope.printf("SUB : name : " + prod.a());

                            // update price

                            List<f_2.e_2> subs = prod.e();
                            if (null != subs) {
                                for (f_2.e_2 s : subs) {
                                    owner_Scope.printf("SUB : baseplan id : " + s.a());
                                    owner_Scope.printf("SUB : offer id   : " + s.b());
                                    f_2.d_2 pricePhases = s.d();
                                    List<f_2.c_2> phaseList = pricePhases.a();

                                    for (f_2.c_2 phase : phaseList) {
                                        owner_Scope.printf("SUB : re-occurence mode : " + phase.c());
                                        owner_Scope.printf("SUB : price : " + phase.b());
                                        owner_Scope.printf("SUB : billing period : " + phase.a());
                                        onIAP_NewPrice(prod.c(), phase.b());
                                    }
                                }
                            }
                        }

                        onIAP_FinishedFetchingPrices();
                        owner_Scope.UpdateAllStates();
                    });
        }
    }

    @Override
    public void ProcessOutstandingPurchases() {
        printf("Not implemented : processing outstanding purchases");
    }

    @Override
    public void onPurchasesUpdated(d_2 billingResult, List<Purchase> purchases) {
        printf("SUB : onPurchasesUpdated");
        printf("BILLING_RESPONSE CODE  : " + billingResult.b());
        if (null == purchases) {
            printf("BILLING FAILED LIST NULL");
            onIAP_BuyError(-1);
        } else {
            // 0 = OK, 7 = item already owned
            if (billingResult.b() != 0 && billingResult.b() != 7) {
                printf("BILLING FAILED");
                onIAP_BuyError(-1);
            } else {
                for (int idx = 0; idx < purchases.size(); idx++) {
                    PurchaseCompleteNew(purchases.get(idx));
                }
            }
        }
    }

    private void PurchaseCompleteNew(Purchase purchase) {
        // ensure there are subs in this list before even attempting
        if (m_SkuList.size() == 0) {
            printf("ignoring Purchase, not subs in sublist");
            return;
        }
        // then make sure there is a sub in this purchase before even attempting
        boolean foundSub = false;
        for (int i = 0; i < purchase.g().size(); i++) {
            String product = purchase.g().get(i);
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

        printf("PurchaseCompleteNew purchase state : " + purchase.c());
        // 1 = PURCHASED
        if (purchase.c() == 1) {
            // first of all, acknowledge the purchase
            if (!purchase.h()) {
                q0.a_2 acknowledgePurchaseParams =
                        q0.a_2.b()
                                .b(purchase.d())
                                .a();
                m_BillingClient.a(acknowledgePurchaseParams, this);
            }

            String purchase_token = purchase.d();
            String receipt = purchase.f();
            String signature = purchase.a();

            for (int idx = 0; idx < purchase.g().size(); idx++) {
                String product_id = purchase.g().get(idx);
                if (IsProductAvailable(product_id)) {
                    for (int quantities_for_purchase = 0; quantities_for_purchase < purchase.e(); quantities_for_purchase++) {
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
            q0.d_2 consumeParams =
                    q0.d_2.b()
                            .b(purchase_token).a();

            m_BillingClient.b(consumeParams, (x_billingResult, outToken) -> {
                onIAP_ConsumeResult(
                        product_id,
                        purchase_token,
                        x_billingResult.b());
            });
        }


        return false;
    }

    @Override
    public void UpdateAllStates() {
        printf("*** UPDATING SUBSCRIPTION STATES CONNECTION STATE " + m_Connected);

        if (!m_Connected)
            return;

        Subscription owner_Scope = this;
        m_BillingClient.g(k_2.a()
                .b("subs")
                        .a(),
                (billingResult, purchaseList) -> {
                    owner_Scope.printf("subs : Number of purchases made : " + purchaseList.size());
                    for (int p = 0; p < purchaseList.size(); p++) {
                        owner_Scope.printf("Purchase " + p + " contains " + purchaseList.get(p).b().size() + " skus");
                        for (int sx = 0; sx < purchaseList.get(p).g().size(); sx++) {
                            owner_Scope.printf("Owned skus in purchase : " + purchaseList.get(p).b().get(sx)
                                    + "Purchase state : " + purchaseList.get(p).c());
                        }
                    }

                    for (int purchase_record_index = 0; purchase_record_index < purchaseList.size(); purchase_record_index++) {
                        if (purchaseList.get(purchase_record_index).c() == 1) {
                            PurchaseCompleteNew(purchaseList.get(purchase_record_index));
                        }
                    }

                    // now set back states to false or true
                    for (int x = 0; x < m_SkuList.size(); x++) {
                        String sku_name = m_SkuList.get(x);
                        boolean is_owned = false;

                        for (int i = 0; i < purchaseList.size(); i++) {
                            if (purchaseList.get(i).c() == 1) {
                                if (purchaseList.get(i).g().contains(sku_name)) {
                                    is_owned = true;
                                    break;
                                }
                            }
                        }

                        owner_Scope.printf("calling native onIAP_UpdateState for " + sku_name + " with " + is_owned);
                        onIAP_UpdateState(sku_name, is_owned);
                        owner_Scope.printf("sub Purchase state for " + sku_name + " = " + is_owned);
                    }
                }
        );

    }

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
    public void onAcknowledgePurchaseResponse(d_2 billingResult) {

    }

    public void printf(String text) {
    }
}
