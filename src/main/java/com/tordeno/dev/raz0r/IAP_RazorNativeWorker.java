/*
 * Base for in-app purchase workers: it holds the purchase request code and billing response codes
 * and declares the native callbacks that carry results to native code. Its do-nothing defaults
 * make a store without billing report not connected and refuse purchases.
 */
package com.tordeno.dev.raz0r;

public abstract class IAP_RazorNativeWorker extends RazorNativeWorker implements IAP_RazorNativeWorkerInterface
{
	/**
	 * IAP_Google passes this to startIntentSenderForResult and matches it in onActivityResult, so
	 * it must differ from the activity's other request codes.
	 */
	public static final int REQUEST_CODE_IAP = 1001;

	public static final int BILLING_RESPONSE_RESULT_OK                = 0 ;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED     = 1 ;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE= 3 ;
	public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE  = 4 ;
	public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR   = 5 ;
	public static final int BILLING_RESPONSE_RESULT_ERROR             = 6 ;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED= 7 ;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED    = 8 ;


	public static final native void 	onIAP_UpdateState		(String id,boolean purchased);
	/**
	 * The boolean return tells IAP_Google whether to consume the purchase now.
	 */
	public static final native boolean 	onIAP_PurchaseComplete	(String id,String purchData,String signature);
	public static final native void 	onIAP_BuyError			(int reason);
	public static final native void 	onIAP_ConsumeResult		(String ProductId,String TransID,int Success);
	public static final native void 	onIAP_NewPrice			(String id,String localprice);
	public static final native void		onIAP_FinishedFetchingPrices();	// Called once price fetching has ended


	// Default no-op implementations of IAP_RazorNativeWorkerInterface

	public void AddProduct(String ID)
	{
	}

	public void GetPrices(final RazorNativeActivity RNA)
	{
	}

	public void Finalize(final RazorNativeActivity RNA)
	{
	}

	/**
	 * Default false, as are the Buy and ConsumePurchase defaults.
	 */
	public boolean IsConnected()
	{
		return false;
	}

	public boolean Buy(RazorNativeActivity RNA,String productID)
	{
		return false;
	}

	public void ProcessOutstandingPurchases() {}

	public void UpdateAllStates()
	{
	}

	public boolean ConsumePurchase(final String ProductID,final String PurchaseToken)
	{
		return false;
	}
}
