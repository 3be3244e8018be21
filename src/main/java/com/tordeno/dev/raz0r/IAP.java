package com.tordeno.dev.raz0r;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.h_2;

import java.util.ArrayList;
import java.util.List;

import q0.b_2;
import q0.e_2;
import q0.j_2;

public class IAP extends IAPBase implements j_2
                                            , b_2
{
    public IAP (RazorNativeActivity pActivity)
    {
        m_BillingClient = null;
        m_Activity      = pActivity;
        m_Connected     = false;
        m_SkuList       = new ArrayList<String>();
    }
    public void printf(String p_String)
    {
        if(m_Activity != null)
            RazorNativeActivity.Debug(p_String);
    }

    @Override
    public boolean IsConnected()
    {
        return m_Connected;
    }

    private void PurchaseCompleteNew(Purchase p_prch)
    {
        int l_Purchase = p_prch.c();

        printf("Purchase state : " + l_Purchase);
        if( 1 == l_Purchase ) {

            String orderID      = p_prch.d();
            String OGJSON       = p_prch.f();
            String signature    = p_prch.a();

            for(int index = 0; index < p_prch.g().size(); index++){
                String sku = p_prch.g().get(index);
                for (int i = 0; i < p_prch.e(); i++) {
                    if(IAPBase.onIAP_PurchaseComplete(sku,signature,OGJSON))
                    {
                        printf(" Consuming the consumable!");
                        ConsumePurchase(sku, orderID);
                    }
                    else
                    {
                        printf(" NOn-Consumable...acknowledging!");
                        AcknowledgeConsumablePurchase(p_prch);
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

    public void AcknowledgeConsumablePurchase(Purchase p_purchase)
    {
        if(!p_purchase.h())
        {
            q0.a_2 params =
                    q0.a_2.b()
                            .b(p_purchase.d())
                            .a();
            m_BillingClient.a(params, this);
        }
    }

    public void AcknowledgeNonConsumablePurchase(Purchase p_purchase)
    {
        if(!p_purchase.h())
        {
            q0.a_2 params =
            q0.a_2.b()
                    .b(p_purchase.d())
                    .a();
            m_BillingClient.a(params, this);
        }
    }

    @Override
    public void AddProduct(String pProductID)
    {
        m_SkuList.add(pProductID);
    }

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

        h_2.a_2 paramsBuilder = h_2.c();
        paramsBuilder.b(skuList).c("inapp");

        m_BillingClient.h(paramsBuilder.a(), (billingResult,skuDetailsList) ->
        {
            if (billingResult.b() == 0 && skuDetailsList != null && !skuDetailsList.isEmpty())
            {
                c_2 flowParams = c_2
                        .a()
                        .c(skuDetailsList.get(0))
                        .a();
                m_BillingClient.c(m_Activity,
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

    @Override
    public boolean ConsumePurchase(String pPurchaseToken,String pSKU)
    {
       if(!m_Connected) {
           IAPBase.onIAP_ConsumeResult(pPurchaseToken, pSKU, -2);
       }
       else
       {
           printf("IAP java consuming");
           q0.d_2 consumeParams =
                   q0.d_2.b()
                           .b(pSKU)
                           .a();

           e_2 listener = new e_2() {
               @Override
               public void onConsumeResponse(d_2 billingResult, String purchaseToken) {
                   if (billingResult.b() == 0) {
                       printf("succesfully consumed and acknowledged");
                   }
                   else
                   {
                       printf("IAP consume failed");
                   }
               }
           };
           m_BillingClient.b(consumeParams, listener);
       }

        return false;
    }

    @Override
    public void Finalize()
    {
        m_BillingClient = a_2.d(m_Activity)
                .b()
                .d(this)
                .a();

        m_BillingClient.i(
                new q0.c_2()
                {
                    @Override
                    public void onBillingSetupFinished(d_2 billingResult)
                    {
                        printf("IAP : Service connected");
                        m_Connected = true;
                    }
                    @Override
                    public void onBillingServiceDisconnected()
                    {
                        printf("IAP : Service disconnected");
                        m_Connected = false;
                    }
                }
        );
    }

    @Override
    public void GetPrices()
    {
        printf("IAP : Getting prices");
        if(m_Connected) {
            h_2.a_2 paramsBuilder = h_2.c();
            paramsBuilder.b(m_SkuList).c("inapp");

            m_BillingClient.h(paramsBuilder.a(), (billingResult, skuDetailsList) ->
            {
                if (skuDetailsList != null)
                {
                    for(int i = 0; i < skuDetailsList.size(); i++)
                    {
                        String prod = skuDetailsList.get(i).b();
                        String prc  = skuDetailsList.get(i).a();
                        printf("IAP : Got prices : "+skuDetailsList.get(i).b()+" price : "+skuDetailsList.get(i).a());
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

    @Override
    public void UpdateAllStates()
    {
        printf("*** UPDATING IAP STATES ***");
        if(m_Connected) {
            m_BillingClient.f("inapp",
                    (billingResult, purchaseHistoryRecordList)
                            ->
                    {
                            printf("Number of purchases made : " + purchaseHistoryRecordList.size());
                            for(int i = 0;i< purchaseHistoryRecordList.size();i++)
                            {
                                printf("Purchase " + i + " contains " + purchaseHistoryRecordList.get(i).g().size() + " skus" );
                                for(int j = 0;j<purchaseHistoryRecordList.get(i).g().size();j++)
                                {
                                    printf("Owned skus in purchase : " + purchaseHistoryRecordList.get(i).g().get(j) + "Purchase state : " + purchaseHistoryRecordList.get(i).c() );
                                }
                            }

                            for (int i = 0; i < purchaseHistoryRecordList.size(); i++) {
                                 if( 1 == purchaseHistoryRecordList.get(i).c() )
                                 {
                                    PurchaseCompleteNew(purchaseHistoryRecordList.get(i));
                                 }

                            }

                            for (int i = 0; i < m_SkuList.size(); i++)
                            {
                                String  prod        = m_SkuList.get(i);
                                boolean purchased   = false;
                                for (int j = 0; j < purchaseHistoryRecordList.size(); j++)
                                {
                                        if (1 == purchaseHistoryRecordList.get(j).c() && purchaseHistoryRecordList.get(j).g().contains(prod))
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
    public void onAcknowledgePurchaseResponse(d_2 p_BillingRes)
    {
         printf("Acknowledged : " + p_BillingRes.toString());
    }

    @Override
    public void onPurchasesUpdated(d_2 p_result, List<Purchase> p_Purchases)
    {
        printf("IAP : onPurchasesUpdated");
        printf("BILLING_RESPONSE CODE  : " +p_result.b());
        if (p_Purchases == null)
        {
            printf("BILLING FAILED LIST NULL");
            IAPBase.onIAP_BuyError(-1);
            return;
        }
        else if ((p_result.b() != 0) && (p_result.b() != 7))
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

    private a_2                m_BillingClient;
    private RazorNativeActivity         m_Activity;
    private boolean                     m_Connected;
    private ArrayList<String>           m_SkuList;
}
