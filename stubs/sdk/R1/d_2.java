// Stand-in for Google's Mobile Ads SDK (not served here): the banner listener.
package R1;

public abstract class d_2 {
    public void onAdClicked() { }
    public void onAdClosed() { }
    public void onAdFailedToLoad(j_2 error) { }
    public void onAdLoaded() { }
    public void onAdOpened() { }
}
