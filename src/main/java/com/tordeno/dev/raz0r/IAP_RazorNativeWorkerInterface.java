/*
 * Operations each in-app purchase worker adds to the lifecycle hooks, from product registration
 * through buying and consuming.
 */
package com.tordeno.dev.raz0r;

interface IAP_RazorNativeWorkerInterface extends RazorNativeWorkerInterface
{
	void AddProduct(String ID);

	void GetPrices(final RazorNativeActivity RNA);

	void Finalize(final RazorNativeActivity RNA);

	boolean IsConnected();

	boolean Buy(RazorNativeActivity RNA,String productID);

	void ProcessOutstandingPurchases();

	void UpdateAllStates();

	boolean ConsumePurchase(final String ProductID,final String PurchaseToken);
}
