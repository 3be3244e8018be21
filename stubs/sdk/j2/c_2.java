// Stand-in for Google's Mobile Ads SDK (not served here): a rewarded ad. A load for a unit id gives
// a new ad at once; showing it reports shown, hands over the reward, then reports dismissed, or fails
// to show while the activity is finishing.
package j2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import R1.i_2;
import R1.j_2;

public class c_2 {
    private i_2 callback;

    public static void load(Context context, String adUnitId, AdRequest request, d_2 loadCallback) {
        if (adUnitId == null || adUnitId.isEmpty()) loadCallback.onAdFailedToLoad(new j_2("no ad unit id"));
        else loadCallback.onAdLoaded(new c_2());
    }

    public void setFullScreenContentCallback(i_2 fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (activity.isFinishing()) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new R1.a_2("app not in foreground"));
            return;
        }
        if (callback != null) callback.onAdShowedFullScreenContent();
        rewardListener.onUserEarnedReward(new RewardItem() { });
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
