// Stand-in for the raz0r native engine: the purchase callbacks of IAPBase. A completed purchase is
// consumed when a test has marked its product consumable.
package stub.engine;

import com.tordeno.dev.raz0r.IAPBase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(IAPBase.class)
public class ShadowIAPBase {
    @Implementation protected static void onIAP_UpdateState(String id, boolean purchased) { Engine.record("onIAP_UpdateState", id, purchased); }
    @Implementation protected static boolean onIAP_PurchaseComplete(String id, String signature, String purchaseData) { Engine.record("onIAP_PurchaseComplete", id, signature, purchaseData); return Engine.consumable.contains(id); }
    @Implementation protected static void onIAP_BuyError(int reason) { Engine.record("onIAP_BuyError", reason); }
    @Implementation protected static void onIAP_ConsumeResult(String productId, String purchaseToken, int result) { Engine.record("onIAP_ConsumeResult", productId, purchaseToken, result); }
    @Implementation protected static void onIAP_NewPrice(String id, String price) { Engine.record("onIAP_NewPrice", id, price); }
    @Implementation protected static void onIAP_FinishedFetchingPrices() { Engine.record("onIAP_FinishedFetchingPrices"); }
}
