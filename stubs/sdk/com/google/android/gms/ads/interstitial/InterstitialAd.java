// Stand-in for Google's Mobile Ads SDK (not served here): an interstitial ad. A load for a unit id
// gives a new ad at once; showing it reports shown, then dismissed, as when the player closes it, or
// fails to show while the activity is finishing.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        if (adUnitId == null || adUnitId.isEmpty()) loadCallback.onAdFailedToLoad(new LoadAdError("no ad unit id"));
        else loadCallback.onAdLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        // Without a callback nothing happens here, whereas the SDK shows the ad whether or not a
        // callback is set.
        if (callback == null) return;
        if (activity.isFinishing()) {
            callback.onAdFailedToShowFullScreenContent(new AdError("app not in foreground"));
            return;
        }
        callback.onAdShowedFullScreenContent();
        callback.onAdDismissedFullScreenContent();
    }
}
