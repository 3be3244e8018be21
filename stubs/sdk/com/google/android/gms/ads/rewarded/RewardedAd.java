// Stand-in for Google's Mobile Ads SDK (not served here): a rewarded ad. A load for a unit id gives
// a new ad at once; showing it reports shown, hands over the reward, then reports dismissed, or fails
// to show while the activity is finishing.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        if (adUnitId == null || adUnitId.isEmpty()) loadCallback.onAdFailedToLoad(new LoadAdError("no ad unit id"));
        else loadCallback.onAdLoaded(new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (activity.isFinishing()) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError("app not in foreground"));
            return;
        }
        if (callback != null) callback.onAdShowedFullScreenContent();
        // The reward is handed over inside show at once, whereas the SDK hands it over only after
        // the user has watched the ad.
        rewardListener.onUserEarnedReward(new RewardItem() { });
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
