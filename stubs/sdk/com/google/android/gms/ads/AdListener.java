// Stand-in for Google's Mobile Ads SDK (not served here): the banner listener.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() { }
    public void onAdClosed() { }
    public void onAdFailedToLoad(LoadAdError error) { }
    public void onAdLoaded() { }
    public void onAdOpened() { }
}
