// Stand-in for Google's Mobile Ads SDK (not served here): an interstitial ad. A load for a unit id
// gives a new ad at once; showing it reports shown, then dismissed, as when the player closes it, or
// fails to show while the activity is finishing.
package b2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import R1.i_2;
import R1.j_2;

public class a_2 {
    private i_2 callback;

    public static void load(Context context, String adUnitId, AdRequest request, b_2 loadCallback) {
        if (adUnitId == null || adUnitId.isEmpty()) loadCallback.onAdFailedToLoad(new j_2("no ad unit id"));
        else loadCallback.onAdLoaded(new a_2());
    }

    public void setFullScreenContentCallback(i_2 fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        if (callback == null) return;
        if (activity.isFinishing()) {
            callback.onAdFailedToShowFullScreenContent(new R1.a_2("app not in foreground"));
            return;
        }
        callback.onAdShowedFullScreenContent();
        callback.onAdDismissedFullScreenContent();
    }
}
