/*
 * Connects to the Google Play in-app billing service and passes prices, purchases, consumes and
 * ownership to native callbacks. Finalize starts the bind, and the connection callback fills
 * m_IapService later, so every other method checks it for null and does nothing useful until the
 * bind completes. Products registered with AddProduct drive both the price query and the ownership
 * sweep. GetPrices runs on its own thread and ends by running ProcessOutstandingPurchases and
 * UpdateAllStates. A purchase returns through onActivityResult into PurchaseComplete, which may
 * start a consume thread, and onDestroy undoes the bind.
 */
package com.tordeno.dev.raz0r;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class IAP_Google extends IAP_RazorNativeWorker
{
	// Google Play flavour of IAP

	private IInAppBillingService	m_IapService 		 = null;
	/**
	 * Product IDs from AddProduct; the price query thread reads this same list object, not a copy.
	 */
	private ArrayList<String>		m_SkuList    		 = new ArrayList<String>();
	/**
	 * Kept so onDestroy can unbind the connection Finalize bound; null means no bind is
	 * outstanding.
	 */
	private ServiceConnection		m_IapServiceConn   	 = null;

	/**
	 * Handles one purchase record, either fresh from the purchase screen or replayed by
	 * ProcessOutstandingPurchases; onIAP_PurchaseComplete decides whether to consume, and the
	 * product is reported as owned in both cases.
	 */
	private void PurchaseComplete(String InAppPurchasedata, String DataSignature)
	{
		try
		{
			JSONObject jo = new JSONObject(InAppPurchasedata);
			// The token is read from "token", with "purchaseToken" as the fallback.
			String token = jo.optString("token", jo.optString("purchaseToken"));
			RazorNativeActivity.Debug(getClass().getSimpleName() + " PurchaseComplete token " + token);
			// A true return starts an asynchronous consume; false leaves the item owned, so later
			// getPurchases sweeps return it again.
			if (onIAP_PurchaseComplete(jo.getString("productId"), InAppPurchasedata, DataSignature) == true) {
				RazorNativeActivity.Debug(getClass().getSimpleName() + " Consuming!");
				ConsumePurchase(jo.getString("productId"),token);
			} else {
				RazorNativeActivity.Debug(getClass().getSimpleName() + " NOT Consuming!");
			}
			// Reported as purchased even while a consume runs; the consume outcome arrives
			// separately through onIAP_ConsumeResult.
			onIAP_UpdateState(jo.getString("productId"),true);
			RazorNativeActivity.Debug(getClass().getSimpleName() + " PurchaseComplete All good!");
		}
		catch (JSONException e)
		{
			// Malformed JSON or a missing productId lands here.
			RazorNativeActivity.Debug(getClass().getSimpleName() + " PurchaseComplete -7 " + e.getMessage());
			onIAP_BuyError(-7);
		}
	}

	public void onDestroy(RazorNativeActivity RNA)
	{
		RazorNativeActivity.Debug(getClass().getSimpleName()+"::onDestroy()");
		if(m_IapServiceConn!=null)
		{
			RNA.unbindService(m_IapServiceConn);
			m_IapServiceConn=null;
			m_IapService=null;
		}
	}

	@Override
	public void AddProduct(String ID) {
		m_SkuList.add(ID);
	}

	public void Finalize(final RazorNativeActivity RNA)
	{
		RazorNativeActivity.Debug(getClass().getSimpleName()+"::Finalize()");
		// Apart from onDestroy, these callbacks are the only places that change m_IapService.
		m_IapServiceConn = new ServiceConnection()
		{
			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				RazorNativeActivity.Debug("IAP_Google::onServiceDisconnected:  "+name);
				m_IapService=null;
			}
			@Override
			public void onServiceConnected(ComponentName name,IBinder service)
			{
				m_IapService=IInAppBillingService.Stub.asInterface(service);
				RazorNativeActivity.Debug("IAP_Google::onServiceConnected: "+name+" m_IapService = "+m_IapService);
			}
		};

		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// bindService returns before the connection exists, so IsConnected stays false until
		// onServiceConnected runs.
		RNA.bindService(serviceIntent, m_IapServiceConn, Context.BIND_AUTO_CREATE);

	}

	public boolean IsConnected()
	{
		if (m_IapService!=null)
			return true;
		return false;
	}


	public void GetPrices(final RazorNativeActivity RNA)
	{
		// Ask google for the prices async
		final String		package_name		= RNA.GetThePackageName();
		// The service is captured now, so a bind that completes after this call is missed; the
		// thread then only logs, and the finally block still runs.
		final IInAppBillingService	iapService		= m_IapService;
		final ArrayList<String>	Skulist			= m_SkuList;
		final String 		ClassName 		= getClass().getSimpleName();

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					if (iapService != null)
					{
						Bundle querySkus = new Bundle();
						querySkus.putStringArrayList("ITEM_ID_LIST", Skulist);
						// API version 3 query for "inapp" items; each DETAILS_LIST entry is JSON
						// whose productId and price text are passed on unchanged.
						Bundle skuDetails = iapService.getSkuDetails(3, package_name, "inapp", querySkus);
						int RESPONSE_CODE = skuDetails.getInt("RESPONSE_CODE");
						if (RESPONSE_CODE == 0)
						{
							ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
							if (responseList != null)
							{
								for (String thisResponse : responseList)
								{
									JSONObject object = new JSONObject(thisResponse);
									onIAP_NewPrice(
											object.getString("productId"),
											object.getString("price")
									);
								}
							}
						}
					}
					else
					{
						Log.w("raz0r", ClassName + " unexpected NULL tr_iapService");
					}
				}
				catch (RemoteException e){}
				catch (JSONException e){}
				finally
				{
					// Always report the end of fetching, even after an error
					try
					{
						// These run on this worker thread, so the purchase sweep and state update,
						// with their native callbacks, happen off the UI thread.
						onIAP_FinishedFetchingPrices();
						ProcessOutstandingPurchases();
						UpdateAllStates();
					} catch (Exception e) {
						RazorNativeActivity.Debug("Error when finished fetching prices."+e.getMessage());
					}
				}
			}
		});

		t.start();
	}

	/**
	 * Returns true when the purchase screen was launched or an owned item was replayed; each false
	 * return has already sent its own negative code to onIAP_BuyError.
	 */
	public boolean Buy(RazorNativeActivity RNA,String productID)
	{
		try
		{
			RazorNativeActivity.Debug("Trying buy "+productID);
			if (m_IapService==null)
			{
				RazorNativeActivity.Debug("m_IapService is NULL");
				onIAP_BuyError(-4);
				return false;
			}
			Bundle buyIntentBundle = m_IapService.getBuyIntent(3, RNA.GetThePackageName(), productID,"inapp", "");
			int RESPONSE_CODE=buyIntentBundle.getInt("RESPONSE_CODE");
			if(RESPONSE_CODE==BILLING_RESPONSE_RESULT_OK)//	 0 =  Success
			{
				RNA.Debug("Starting intent");
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				// The outcome comes back tagged with REQUEST_CODE_IAP, which onActivityResult
				// matches.
				RNA.startIntentSenderForResult(pendingIntent.getIntentSender(),REQUEST_CODE_IAP,new Intent(),Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
			}
			else
			{
				if(RESPONSE_CODE==BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED)//	7 =  BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED
				{
					RazorNativeActivity.Debug("BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED");
					// An owned item is replayed through PurchaseComplete instead of being bought
					// again, so the native side still receives it.
					ProcessOutstandingPurchases();
				}
				else
				{
					RazorNativeActivity.Debug("error "+RESPONSE_CODE);
					onIAP_BuyError(-1);
					return false;
				}
			}
			return true;
		}
		catch (RemoteException e)
		{
			RazorNativeActivity.Debug("Buy -2 "+e.getMessage());
			onIAP_BuyError(-2);
			return false;
		}
		catch (IntentSender.SendIntentException e)
		{
			RazorNativeActivity.Debug("Buy -3 "+e.getMessage());
			onIAP_BuyError(-3);
			return false;
		}
	}

	public void ProcessOutstandingPurchases()
	{
		RazorNativeActivity.Debug("*** CHECKING INAPPS *** ");
		try {
			if (m_IapService==null)
			{
				RazorNativeActivity.Debug("Can not update outstanding purchases, not connected.");
				return;
			}
			Bundle purchases = m_IapService.getPurchases(3, RazorNativeActivity.GetThePackageName(), "inapp", null);
			if(purchases.getInt("RESPONSE_CODE")==0)
			{
				ArrayList<String> purchaseDataList = purchases.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatureList    = purchases.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

				// Data and signatures pair by index and the loop stops at the shorter list: with 3
				// records and 2 signatures, only the first 2 are handled.
				for(int i=0;i<purchaseDataList.size() && i<signatureList.size();i++)
				{
					PurchaseComplete(purchaseDataList.get(i),signatureList.get(i));
				}
			}
		}
		catch (RemoteException e) {	}
	}


	/**
	 * Reports ownership only for registered products; owned items missing from m_SkuList are
	 * ignored.
	 */
	public void UpdateAllStates()
	{
		RazorNativeActivity.Debug("*** UPDATING IAP STATES ***");
		try
		{
			if(m_IapService!=null) {
				Bundle purchases = m_IapService.getPurchases(3, RazorNativeActivity.GetThePackageName(), "inapp", null);
				if (purchases.getInt("RESPONSE_CODE") == 0) {
					ArrayList<String> ownedSkus = purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
					RazorNativeActivity.Debug("Skulist size : " + m_SkuList.size());
					for (int i = 0; i < m_SkuList.size(); i++) {
						String sku = m_SkuList.get(i);
						boolean IsPurchased = false;
						// Linear search per product; with registered [a, b] and owned [b], a is
						// reported false and b true.
						for (int p= 0; p < ownedSkus.size(); p++) {
							if (ownedSkus.get(p).equals(sku)) {
								IsPurchased = true;
								break;
							}
						}
						if (!IsPurchased) {
							onIAP_UpdateState(sku, false);
						} else {
							onIAP_UpdateState(sku, true);
						}
					}
				}
				else
				{
					RazorNativeActivity.Debug(" *** Bad bundle responce, not updating IAP state ***");
				}
			}
			else
			{
				RazorNativeActivity.Debug(" *** m_IapService is null, not updating IAP state ***");
			}
		}
		catch (RemoteException e)
		{
			RazorNativeActivity.Debug(" *** EXCEPTION, not updating IAP state ***");
		}
	}

	/**
	 * Returns false at once; the outcome arrives through onIAP_ConsumeResult as the service's
	 * code, -2 when not connected or -1 on a remote failure.
	 */
	public boolean ConsumePurchase(final String ProductID,final String PurchaseToken)
	{
		Thread t=new Thread(
				new Runnable()
				{
					private String ProductId;
					private String PurchaseToken;
					public Runnable Init(String ProductID, String PT)
					{
						this.ProductId=ProductID;
						this.PurchaseToken=PT;
						return this;
					}

					public void run()
					{
						try
						{
							// Read when the thread runs, not when the consume was requested.
							if(m_IapService==null)
							{
								onIAP_ConsumeResult(ProductId,PurchaseToken,-2);
							}
							else
							{
								int uc=m_IapService.consumePurchase(3,RazorNativeActivity.GetThePackageName(),PurchaseToken);
								RazorNativeActivity.Debug(getClass().getSimpleName()+" Package consumed "+ProductId+" "+uc+" TOKEN:>"+PurchaseToken+"<");
								onIAP_ConsumeResult(ProductId,PurchaseToken,uc);
							}
						}
						catch (RemoteException e)
						{
							onIAP_ConsumeResult(ProductId,PurchaseToken,-1);
						}
					}
				}.Init(ProductID,PurchaseToken));
		t.start();
		return false;
	}

	public void onActivityResult(RazorNativeActivity RNA,int requestCode,int resultCode,Intent data)
	{
		switch (requestCode)
		{
			case IAP_RazorNativeWorker.REQUEST_CODE_IAP:
			{
				if (resultCode==Activity.RESULT_OK)
				{
					String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
					String dataSignature= data.getStringExtra("INAPP_DATA_SIGNATURE");
					PurchaseComplete(purchaseData,dataSignature);
				}
				else
				{
					// A cancelled or failed purchase is reported only when NativeSideInitialised
					// is set; otherwise it is dropped.
					if (RazorNativeActivity.NativeSideInitialised) {
						RazorNativeActivity.Debug("onActivityResult: IAP failed, " + resultCode);
						onIAP_BuyError(-4);
					}
				}
			}
			break;
		}
	}

	@Override
	public void onRestart(RazorNativeActivity RNA) { }

	@Override
	public void onResume(RazorNativeActivity RNA) { }

	@Override
	public void onStart(RazorNativeActivity RNA) { }

}
