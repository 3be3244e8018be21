// Stand-in for Google's Mobile Ads SDK (not served here): the rewarded ad load callback.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    /**
     * Never called by this stub, unlike the Mobile Ads SDK, which calls one of these when loading
     * ends.
     */
    public void onAdFailedToLoad(LoadAdError error) { }
    public void onAdLoaded(RewardedAd ad) { }
}
