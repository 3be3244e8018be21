/*
 * Defines the store contract between native code and a Java store implementation. The static
 * native methods carry results back to native code: per-product owned state, completed purchases
 * with their signature and data, buy errors, consume results and fetched prices. The abstract
 * methods are the requests going the other way, which IAP and Subscription implement.
 * SubscriptionBase adds nothing, so both share one contract.
 */
package com.tordeno.dev.raz0r;

/**
 * The purchase calls the native side makes on IAP and Subscription, and the native callbacks
 * they report to.
 */
public abstract class IAPBase
{
	public static final native void 	onIAP_UpdateState		(String id,boolean purchased);
	public static final native boolean 	onIAP_PurchaseComplete	(String id,String signature,String purchaseData);
	public static final native void 	onIAP_BuyError			(int reason);
	public static final native void 	onIAP_ConsumeResult		(String productId,String purchaseToken,int result);
	public static final native void 	onIAP_NewPrice			(String id,String price);
	public static final native void		onIAP_FinishedFetchingPrices();	// Called once price fetching has ended

	public abstract boolean IsConnected();

	public abstract void AddProduct(String productId);

	public abstract boolean Buy(String productId);

	public abstract boolean ConsumePurchase(String productId, String purchaseToken);

	public abstract void Finalize();

	public abstract void GetPrices();

	public abstract void ProcessOutstandingPurchases();

	public abstract void UpdateAllStates();
}
