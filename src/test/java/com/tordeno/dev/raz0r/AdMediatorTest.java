/*
 * Exercises AdMediator under Robolectric, mostly through a MainActivity built with setup(), which
 * runs its creation and resumption. Native calls are read from the stub.engine.Engine recorder:
 * Engine.calls is the ordered list of every call as text, and Engine.calls(name) holds only the
 * calls with that name. In AdStarted and AdEnded the first number is 0 for the interstitial, 1 for
 * the rewarded video and 2 for the banner in these tests. AdEnded ends in 1 when the ad ran and 0
 * when it failed. The exact-list assertions expect each test to begin with no recorded calls.
 */
package com.tordeno.dev.raz0r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.tordeno.dev.mahjongg.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import stub.engine.Engine;

/** Ads, after consent. */
@RunWith(RobolectricTestRunner.class)
public class AdMediatorTest {
    @Test
    public void atStartConsentIsAskedThenAdsAreServedWithTheBannerHidden() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdMediator ads = activity.getAdMediator();

        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(activity).getConsentStatus());
        assertTrue(ads.IsReady(AdMediationBase.eAD_INTER));
        assertTrue(ads.IsReady(AdMediationBase.eAD_VIDEO));
        // The banner is taken as the layer's first child. It starts hidden, yet its height already
        // counts, and only RemoveBanner brings the height to 0.
        View banner = ads.getBannerLayer().getChildAt(0);
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(ads.GetBannerHeight() > 0);

        ads.SetBannerVisibility(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ads.SetBannerVisibility(false);
        assertEquals(View.GONE, banner.getVisibility());
        ads.RemoveBanner();
        assertEquals(0, ads.getBannerLayer().getChildCount());
        assertEquals(0, ads.GetBannerHeight());
    }

    @Test
    public void anInterstitialIsShownThenAnotherIsCached() {
        AdMediator ads = Robolectric.buildActivity(MainActivity.class).setup().get().getAdMediator();

        assertTrue(ads.Show(AdMediationBase.eAD_INTER));

        assertEquals("AdEnded(0, 1)", Engine.calls("AdEnded").get(0));
        // AdStarted must come before AdEnded for the same interstitial, and a fresh one is ready
        // once it has ended.
        assertTrue(Engine.calls.indexOf("AdStarted(0, 1)") < Engine.calls.indexOf("AdEnded(0, 1)"));
        assertTrue(ads.IsReady(AdMediationBase.eAD_INTER));
    }

    @Test
    public void aRewardedAdEndsAnsweredAfterItsReward() {
        AdMediator ads = Robolectric.buildActivity(MainActivity.class).setup().get().getAdMediator();

        assertTrue(ads.Show(AdMediationBase.eAD_VIDEO));

        assertEquals(Arrays.asList("AdEnded(1, 1)"), Engine.calls("AdEnded"));
        assertTrue(Engine.calls.contains("AdStarted(1, 1)"));
        assertTrue(ads.IsReady(AdMediationBase.eAD_VIDEO));
    }

    @Test
    public void anAdThatFailsToShowEndsUnansweredAndIsCachedAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdMediator ads = activity.getAdMediator();
        // Finishing the activity makes both shows fail. Show still returns true; the failure
        // appears only as AdEnded with 0, and both kinds are cached again.
        activity.finish();

        assertTrue(ads.Show(AdMediationBase.eAD_INTER));
        assertTrue(ads.Show(AdMediationBase.eAD_VIDEO));

        assertEquals(Arrays.asList("AdEnded(0, 0)", "AdEnded(1, 0)"), Engine.calls("AdEnded"));
        assertTrue(ads.IsReady(AdMediationBase.eAD_INTER));
        assertTrue(ads.IsReady(AdMediationBase.eAD_VIDEO));
    }

    @Test
    public void anAppWithOnlyABannerLoadsNoOtherAds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdMediator bannerOnly = new AdMediator() {
            @Override
            public Object getBuildConfigValue(String fieldName) {
                // Every id except the banner and app ids reads as null, so only a banner should be
                // requested. The log check then finds no failed load under the tag, trailing space
                // included.
                return fieldName.equals("AD_BANNER_ID") || fieldName.equals("AD_APP_ID") ? super.getBuildConfigValue(fieldName) : null;
            }
        };
        // Cleared first, so logs from the activity's own mediator are not checked.
        ShadowLog.reset();
        bannerOnly.onCreate(activity);

        assertEquals(1, bannerOnly.getBannerLayer().getChildCount());
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("raz0r ")) {
            assertFalse(log.msg, log.msg.contains("failed to load"));
        }
    }

    @Test
    public void anAdvertProviderTracesUnderItsDefaultName() {
        AdvertProvider provider = new AdvertProvider() {
            public void SetUsePersonalisedAds(boolean state) { }
            public boolean GetUsePersonalisedAds() { return false; }
            public void ServeAds() { }
        };
        // A provider that keeps the default name logs once under that name at start; a null
        // activity is accepted here.
        provider.onStart(null);
        assertEquals(1, ShadowLog.getLogsForTag("raz0r BAD_NAME").size());
    }

    @Test
    public void anAdThatIsNotReadyIsNotShown() {
        AdMediator ads = Robolectric.buildActivity(MainActivity.class).setup().get().getAdMediator();

        // Show refuses the banner, yet AdStarted is still recorded, with 0, and nothing ends.
        assertFalse(ads.Show(AdMediationBase.eAD_BANNER));
        assertEquals(Arrays.asList("AdStarted(2, 0)"), Engine.calls("AdStarted"));
        assertTrue(Engine.calls("AdEnded").isEmpty());
    }

    @Test
    public void nothingIsCachedOrReadyWhileConsentIsPending() {
        // Created without onCreate, so consent is never obtained and neither Cache nor IsReady
        // succeeds.
        AdMediator pending = new AdMediator();
        assertFalse(pending.Cache(AdMediationBase.eAD_INTER));
        assertFalse(pending.Cache(AdMediationBase.eAD_VIDEO));
        assertFalse(pending.IsReady(AdMediationBase.eAD_INTER));
    }

    @Test
    public void nonPersonalisedRequestsCarryNpa() {
        AdMediator ads = Robolectric.buildActivity(MainActivity.class).setup().get().getAdMediator();
        // Requests are personalised by default, so the AdMob extras bundle is absent; turning
        // personalisation off adds npa set to "1".
        assertNull(ads.BuildAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));

        ads.SetUsePersonalisedAds(false);
        assertEquals("1", ads.BuildAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }
}
