/*
 * Wraps the Play Billing client for a native activity. Product IDs are collected with AddProduct,
 * and Finalize creates the client and connects. Every later operation checks m_Connected first and
 * either does nothing or reports an error code until setup finishes. Price and ownership queries
 * run asynchronously, and their callbacks pass prices and per-product ownership flags to static
 * IAPBase hooks. Purchases from a new Buy flow arrive in onPurchasesUpdated, purchases found on a
 * re-query arrive in UpdateAllStates, and both go through PurchaseCompleteNew, which asks IAPBase
 * whether to consume or acknowledge each product. GetPrices chains into UpdateAllStates once
 * prices are delivered.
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
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Finalize registers this object as the client's purchase listener, so billing flows started by
 * Buy report back through onPurchasesUpdated.
 */
public class IAP extends IAPBase implements PurchasesUpdatedListener
                                            , AcknowledgePurchaseResponseListener
{
    /**
     * Only stores the activity; no billing client exists until Finalize runs, so m_BillingClient
     * stays null and every query path is blocked by m_Connected being false.
     */
    public IAP (RazorNativeActivity pActivity)
    {
        m_BillingClient = null;
        m_Activity      = pActivity;
        m_Connected     = false;
        m_SkuList       = new ArrayList<String>();
    }
    public void printf(String p_String)
    {
        // Output goes through the static RazorNativeActivity.Debug; the null check only suppresses
        // logging when no activity was given.
        if(m_Activity != null)
            RazorNativeActivity.Debug(p_String);
    }

    @Override
    public boolean IsConnected()
    {
        return m_Connected;
    }

    /**
     * Any purchase not in PURCHASED state, such as a pending one, is reported as buy error -7 and
     * left untouched. For a purchased one, each product ID it contains is reported to
     * onIAP_PurchaseComplete once per unit of quantity. A true result consumes the token,
     * otherwise it is acknowledged, and the product is then marked owned. Example: one product
     * with quantity 2 gives two onIAP_PurchaseComplete calls and two consume or acknowledge
     * requests for the same token.
     */
    private void PurchaseCompleteNew(Purchase p_Purchase)
    {
        int l_PurchaseState = p_Purchase.getPurchaseState();

        printf("Purchase state : " + l_PurchaseState);
        if( Purchase.PurchaseState.PURCHASED == l_PurchaseState ) {

            // The token, raw JSON and signature belong to the whole purchase, so they are read
            // once and shared by every product and unit in the loops below.
            String purchaseToken = p_Purchase.getPurchaseToken();
            String originalJson  = p_Purchase.getOriginalJson();
            String signature     = p_Purchase.getSignature();

            for(int index = 0; index < p_Purchase.getSkus().size(); index++){
                String sku = p_Purchase.getSkus().get(index);
                for (int i = 0; i < p_Purchase.getQuantity(); i++) {
                    if(IAPBase.onIAP_PurchaseComplete(sku,signature,originalJson))
                    {
                        printf(" Consuming the consumable!");
                        ConsumePurchase(sku, purchaseToken);
                    }
                    else
                    {
                        printf(" NOn-Consumable...acknowledging!");
                        AcknowledgeConsumablePurchase(p_Purchase);
                    }
                    IAPBase.onIAP_UpdateState(sku,true);

                    printf(" PurchaseComplete All good!");

                }
            }
        }
        else
        {
            printf("Ignoring purchase as purchaseState is not PURCHASED");
            IAPBase.onIAP_BuyError(-7);
        }
    }

    /**
     * Skips purchases the store already reports as acknowledged; the result arrives in
     * onAcknowledgePurchaseResponse because this object is the listener. m_BillingClient must
     * already have been built by Finalize.
     */
    public void AcknowledgeConsumablePurchase(Purchase p_purchase)
    {
        if(!p_purchase.isAcknowledged())
        {
            AcknowledgePurchaseParams params =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(p_purchase.getPurchaseToken())
                            .build();
            m_BillingClient.acknowledgePurchase(params, this);
        }
    }

    /**
     * Sends the same request as AcknowledgeConsumablePurchase; PurchaseCompleteNew calls that
     * method, not this one.
     */
    public void AcknowledgeNonConsumablePurchase(Purchase p_purchase)
    {
        if(!p_purchase.isAcknowledged())
        {
            AcknowledgePurchaseParams params =
            AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(p_purchase.getPurchaseToken())
                    .build();
            m_BillingClient.acknowledgePurchase(params, this);
        }
    }

    @Override
    public void AddProduct(String pProductID)
    {
        // IDs are appended without a duplicate check, so an ID added twice is queried twice in
        // GetPrices and reported twice in UpdateAllStates.
        m_SkuList.add(pProductID);
    }

    /**
     * Returns true once the asynchronous detail query has started, not when the purchase succeeds.
     * The outcome arrives later through onPurchasesUpdated, or as error -2 if the query fails or
     * returns no details. When not connected it reports -4 and returns false at once.
     */
    @Override
    public boolean Buy(String pProductID)
    {
        printf("Trying buy " + pProductID);
        if(!m_Connected)
        {
            RazorNativeActivity.Debug("not connected");
            IAPBase.onIAP_BuyError(-4);
            return false;
        }

        ArrayList<String> skuList = new ArrayList<> ();
        skuList.add(pProductID);

        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        // "inapp" limits the query to one-time products, the same type queried in GetPrices and
        // UpdateAllStates.
        paramsBuilder.setSkusList(skuList).setType("inapp");

        m_BillingClient.querySkuDetailsAsync(paramsBuilder.build(), (billingResult,skuDetailsList) ->
        {
            // Only the first detail entry is used, because exactly one product ID was requested.
            if (billingResult.getResponseCode() == BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty())
            {
                BillingFlowParams flowParams = BillingFlowParams
                        .newBuilder()
                        .setSkuDetails(skuDetailsList.get(0))
                        .build();
                // Opens the store purchase UI on m_Activity; its result comes back through
                // onPurchasesUpdated.
                m_BillingClient.launchBillingFlow(m_Activity,
                        flowParams
                );
            }
            else
            {
                IAPBase.onIAP_BuyError(-2);
            }
        });

        return true;
    }

    /**
     * Always returns false. When not connected the outcome is reported through onIAP_ConsumeResult
     * with -2; when connected the asynchronous result is only logged.
     */
    @Override
    public boolean ConsumePurchase(String pProductID,String pPurchaseToken)
    {
       if(!m_Connected) {
           IAPBase.onIAP_ConsumeResult(pProductID, pPurchaseToken, -2);
       }
       else
       {
           printf("IAP java consuming");
           ConsumeParams consumeParams =
                   ConsumeParams.newBuilder()
                           .setPurchaseToken(pPurchaseToken)
                           .build();

           ConsumeResponseListener listener = new ConsumeResponseListener() {
               @Override
               public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                   if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                       printf("succesfully consumed and acknowledged");
                   }
                   else
                   {
                       printf("IAP consume failed");
                   }
               }
           };
           // Consumption runs in the background, and the listener above only logs, so IAPBase gets
           // no result from this path.
           m_BillingClient.consumeAsync(consumeParams, listener);
       }

        return false;
    }

    /**
     * Must run before any other billing call because it creates m_BillingClient; calling it again
     * builds a new client and replaces the reference.
     */
    @Override
    public void Finalize()
    {
        m_BillingClient = BillingClient.newBuilder(m_Activity)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        // Both callbacks run asynchronously, so m_Connected changes only after startConnection has
        // returned. Buy, GetPrices and UpdateAllStates called before then do nothing or report
        // errors.
        m_BillingClient.startConnection(
                new BillingClientStateListener()
                {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult)
                    {
                        printf("IAP : Service connected");
                        m_Connected = true;
                    }
                    @Override
                    public void onBillingServiceDisconnected()
                    {
                        printf("IAP : Service disconnected");
                        // m_Connected stays false until a later setup callback sets it true again,
                        // so every public call keeps bailing out in the meantime.
                        m_Connected = false;
                    }
                }
        );
    }

    /**
     * Does nothing when not connected. Otherwise all registered IDs go out in one request, and
     * each returned product's formatted price goes to onIAP_NewPrice. onIAP_FinishedFetchingPrices
     * then fires even if the list was null, and UpdateAllStates refreshes ownership after the
     * prices.
     */
    @Override
    public void GetPrices()
    {
        printf("IAP : Getting prices");
        if(m_Connected) {
            SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
            paramsBuilder.setSkusList(m_SkuList).setType("inapp");

            m_BillingClient.querySkuDetailsAsync(paramsBuilder.build(), (billingResult, skuDetailsList) ->
            {
                // A null list means no prices are delivered, but completion is still signalled
                // below.
                if (skuDetailsList != null)
                {
                    for(int i = 0; i < skuDetailsList.size(); i++)
                    {
                        String prod = skuDetailsList.get(i).getSku();
                        String prc  = skuDetailsList.get(i).getPrice();
                        printf("IAP : Got prices : "+skuDetailsList.get(i).getSku()+" price : "+skuDetailsList.get(i).getPrice());
                        IAPBase.onIAP_NewPrice(prod,prc);
                    }

                }
                IAPBase.onIAP_FinishedFetchingPrices();
                UpdateAllStates();

            });
        }
    }

    @Override
    public void ProcessOutstandingPurchases()
    {
        printf("Not implemented : processing outstanding purchases");
    }

    /**
     * Queries owned one-time purchases and makes three passes over them. The first logs each
     * purchase's product IDs. The second runs every PURCHASED one through PurchaseCompleteNew,
     * which also consumes or acknowledges it. The third reports, for each registered product,
     * whether any PURCHASED purchase contains it. Example: m_SkuList [a, b] with one purchased
     * purchase holding a gives onIAP_UpdateState(a, true) and then (b, false).
     */
    @Override
    public void UpdateAllStates()
    {
        printf("*** UPDATING IAP STATES ***");
        if(m_Connected) {
            m_BillingClient.queryPurchasesAsync("inapp",
                    (billingResult, purchaseList)
                            ->
                    {
                            printf("Number of purchases made : " + purchaseList.size());
                            for(int i = 0;i< purchaseList.size();i++)
                            {
                                printf("Purchase " + i + " contains " + purchaseList.get(i).getSkus().size() + " skus" );
                                for(int j = 0;j<purchaseList.get(i).getSkus().size();j++)
                                {
                                    printf("Owned skus in purchase : " + purchaseList.get(i).getSkus().get(j) + "Purchase state : " + purchaseList.get(i).getPurchaseState() );
                                }
                            }

                            // Purchases found here go through the same grant path as new ones, so
                            // IAPBase sees owned items again on every refresh.
                            for (int i = 0; i < purchaseList.size(); i++) {
                                 if( Purchase.PurchaseState.PURCHASED == purchaseList.get(i).getPurchaseState() )
                                 {
                                    PurchaseCompleteNew(purchaseList.get(i));
                                 }

                            }

                            // A product absent from every PURCHASED purchase is reported false, so
                            // pending or missing items read as not owned.
                            for (int i = 0; i < m_SkuList.size(); i++)
                            {
                                String  prod        = m_SkuList.get(i);
                                boolean purchased   = false;
                                for (int j = 0; j < purchaseList.size(); j++)
                                {
                                        if (Purchase.PurchaseState.PURCHASED == purchaseList.get(j).getPurchaseState() && purchaseList.get(j).getSkus().contains(prod))
                                        {
                                            purchased = true;
                                            break;
                                        }
                                }

                                onIAP_UpdateState(prod,purchased);
                                printf("Purchase state for " + prod + " = " + purchased);
                            }

                    }
            );
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult p_BillingRes)
    {
         printf("Acknowledged : " + p_BillingRes.toString());
    }

    /**
     * A null list, or any response other than OK or ITEM_ALREADY_OWNED, ends as buy error -1, so a
     * cancelled flow also reports -1. With ITEM_ALREADY_OWNED and a list, each listed purchase is
     * still processed.
     */
    @Override
    public void onPurchasesUpdated(BillingResult p_result, List<Purchase> p_Purchases)
    {
        printf("IAP : onPurchasesUpdated");
        printf("BILLING_RESPONSE CODE  : " +p_result.getResponseCode());
        if (p_Purchases == null)
        {
            printf("BILLING FAILED LIST NULL");
            IAPBase.onIAP_BuyError(-1);
            return;
        }
        else if ((p_result.getResponseCode() != BillingResponseCode.OK) && (p_result.getResponseCode() != BillingResponseCode.ITEM_ALREADY_OWNED))
        {
            printf("BILLING FAILED");
            IAPBase.onIAP_BuyError(-1);
            return;
        }

        for (int i = 0; i < p_Purchases.size(); i++)
        {
            PurchaseCompleteNew(p_Purchases.get(i));

        }
    }

    /**
     * Null until Finalize builds it.
     */
    private BillingClient               m_BillingClient;
    private RazorNativeActivity         m_Activity;
    /**
     * Written by the connection callbacks and read by every public operation as its gate.
     */
    private boolean                     m_Connected;
    /**
     * Product IDs in AddProduct order, used as the query list in GetPrices and as the set reported
     * in UpdateAllStates.
     */
    private ArrayList<String>           m_SkuList;
}
