/*
 * Drives the IAP and Subscription objects of a MainActivity built under Robolectric against
 * PlayStore, and checks the calls they send into Engine.calls, in order. Every test keeps one
 * order: products are added to the store, then to iap or sub, then Finalize is called, and only
 * after that do GetPrices, Buy and UpdateAllStates work. A purchase is paid only after
 * PlayStore.setNextPurchasePaid. Engine.consumable decides whether a completed purchase is
 * consumed or only acknowledged. Engine.calls.clear() drops the calls made during setup before a
 * sequence is compared.
 */
package com.tordeno.dev.raz0r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.Purchase;
import com.tordeno.dev.mahjongg.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import stub.engine.Engine;

/** In-app purchases and subscriptions, as the engine makes them. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {
    private ActivityController<MainActivity> controller;
    /**
     * Taken from a fresh activity in openTheStore and cast to the concrete types, so each test
     * starts with its own objects and registered products.
     */
    private IAP iap;
    private Subscription sub;

    @Before
    public void openTheStore() {
        // Two inapp products and one subs product. EngineResetProvider empties PlayStore after
        // each test, so every test registers them again.
        PlayStore.addProduct("noads", "inapp", "1.99");
        PlayStore.addProduct("gems", "inapp", "0.99");
        PlayStore.addProduct("vip", "subs", "4.99");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        iap = (IAP) controller.get().getIAP();
        sub = (Subscription) controller.get().getSub();
        // noads and gems are registered only with iap, and vip only with sub, which is why
        // iap.Buy("vip") fails later.
        iap.AddProduct("noads");
        iap.AddProduct("gems");
        sub.AddProduct("vip");
    }

    @Test
    public void pricesAreFetchedThenStatesReported() {
        iap.Finalize();
        // Clearing after Finalize leaves only the GetPrices calls: each price in registration
        // order, the end of the fetch, then one state per product, false because nothing is owned
        // yet.
        Engine.calls.clear();
        iap.GetPrices();
        assertEquals(Arrays.asList("onIAP_NewPrice(noads, 1.99)", "onIAP_NewPrice(gems, 0.99)", "onIAP_FinishedFetchingPrices()",
                "onIAP_UpdateState(noads, false)", "onIAP_UpdateState(gems, false)"), Engine.calls);
    }

    @Test
    public void anUnpaidPurchaseFails() {
        iap.Finalize();
        // Without setNextPurchasePaid, Buy still returns true but reports -1, and nothing is
        // owned.
        assertTrue(iap.Buy("noads"));
        assertEquals(Arrays.asList("onIAP_BuyError(-1)"), Engine.calls("onIAP_BuyError"));
        assertTrue(PlayStore.owned("inapp").isEmpty());
    }

    @Test
    public void aPaidPurchaseIsAcknowledgedOrConsumed() {
        iap.Finalize();
        PlayStore.setNextPurchasePaid();
        iap.Buy("noads");
        List<Purchase> owned = PlayStore.owned("inapp");
        assertEquals(1, owned.size());
        assertTrue(owned.get(0).isAcknowledged());
        // The second argument is empty and the third is the purchase's original JSON.
        assertEquals(Arrays.asList("onIAP_PurchaseComplete(noads, , " + owned.get(0).getOriginalJson() + ")"), Engine.calls("onIAP_PurchaseComplete"));
        assertEquals(Arrays.asList("onIAP_UpdateState(noads, true)"), Engine.calls("onIAP_UpdateState"));

        // gems is made consumable before it is bought. The owned inapp count stays at 1, so gems
        // was consumed and not kept, yet its state is still reported true.
        Engine.consumable.add("gems");
        PlayStore.setNextPurchasePaid();
        iap.Buy("gems");
        assertEquals(1, PlayStore.owned("inapp").size());
        assertEquals("onIAP_UpdateState(gems, true)", Engine.calls("onIAP_UpdateState").get(1));
    }

    @Test
    public void aPurchaseNeedsAConnectionAndAKnownProduct() {
        // Before Finalize, Buy returns false and reports -4. After Finalize, an unknown id and
        // vip, which only sub knows, both report -2.
        assertFalse(iap.Buy("noads"));
        iap.Finalize();
        iap.Buy("unknown");
        iap.Buy("vip");
        assertEquals(Arrays.asList("onIAP_BuyError(-4)", "onIAP_BuyError(-2)", "onIAP_BuyError(-2)"), Engine.calls("onIAP_BuyError"));
    }

    @Test
    public void aRestartReportsWhatIsOwned() {
        iap.Finalize();
        PlayStore.setNextPurchasePaid();
        iap.Buy("noads");
        Engine.calls.clear();

        // The calls were cleared before this, so all three state reports come from the restart:
        // noads true twice, then gems false.
        controller.pause().stop().restart();

        assertEquals(Arrays.asList("onIAP_UpdateState(noads, true)", "onIAP_UpdateState(noads, true)", "onIAP_UpdateState(gems, false)"),
                Engine.calls("onIAP_UpdateState"));
    }

    @Test
    public void aSubscriptionIsPricedBoughtAndConsumed() {
        // A subscription keeps the same order as IAP: Buy before Finalize returns false with -4.
        assertFalse(sub.Buy("vip"));
        assertEquals(Arrays.asList("onIAP_BuyError(-4)"), Engine.calls("onIAP_BuyError"));
        sub.Finalize();
        Engine.calls.clear();
        sub.GetPrices();
        assertEquals(Arrays.asList("onIAP_NewPrice(vip, 4.99)", "onIAP_FinishedFetchingPrices()", "onIAP_UpdateState(vip, false)"), Engine.calls);

        // The first Buy is unpaid and reports -1, and the second one is paid and acknowledged. The
        // three true states come from the paid Buy and UpdateAllStates together, after the false
        // from GetPrices.
        sub.Buy("vip");
        PlayStore.setNextPurchasePaid();
        sub.Buy("vip");
        assertTrue(PlayStore.owned("subs").get(0).isAcknowledged());
        sub.UpdateAllStates();
        assertEquals(Arrays.asList("onIAP_UpdateState(vip, false)", "onIAP_UpdateState(vip, true)", "onIAP_UpdateState(vip, true)", "onIAP_UpdateState(vip, true)"),
                Engine.calls("onIAP_UpdateState"));

        Engine.consumable.add("vip");
        // The token is read first, because the purchase is gone from the store once
        // UpdateAllStates consumes it.
        String token = PlayStore.owned("subs").get(0).getPurchaseToken();
        sub.UpdateAllStates();
        // The only error left is the -1 from the unpaid Buy; the earlier -4 was cleared with the
        // other calls.
        assertEquals(Arrays.asList("onIAP_BuyError(-1)"), Engine.calls("onIAP_BuyError"));
        assertEquals(Arrays.asList("onIAP_ConsumeResult(vip, " + token + ", 0)"), Engine.calls("onIAP_ConsumeResult"));
        assertTrue(PlayStore.owned("subs").isEmpty());
    }

    @Test
    public void havingPurchasedAnythingIsKeptAcrossARestart() {
        // The flag is set on one instance and reads back true on the new instance that recreate
        // builds.
        assertFalse(controller.get().GetHasPurchasedAnything());
        controller.get().SetHasPurchasedAnything();
        assertTrue(controller.recreate().get().GetHasPurchasedAnything());
    }
}
