// Stand-in for Google's Mobile Ads SDK (not served here): the interstitial load callback.
package b2;

import R1.j_2;

public abstract class b_2 {
    public void onAdFailedToLoad(j_2 error) { }
    public void onAdLoaded(a_2 ad) { }
}
