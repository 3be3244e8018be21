// Stand-in for Google's Mobile Ads SDK (not served here): the rewarded ad load callback.
package j2;

import R1.j_2;

public abstract class d_2 {
    public void onAdFailedToLoad(j_2 error) { }
    public void onAdLoaded(c_2 ad) { }
}
