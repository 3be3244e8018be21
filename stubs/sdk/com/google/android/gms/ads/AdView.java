// Stand-in for Google's Mobile Ads SDK (not served here): the banner view. Loading reports to its
// listener at once; there is no ad network behind it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * Calls the listener before returning and fetches no ad, whereas the SDK loads over the
     * network and reports later.
     */
    public void loadAd(AdRequest request) {
        if (listener == null) return;
        if (adUnitId == null || adUnitId.isEmpty() || adSize == null) listener.onAdFailedToLoad(new LoadAdError("no ad unit id or size"));
        else listener.onAdLoaded();
    }

    public void pause() { }

    public void resume() { }

    public void destroy() {
        listener = null;
    }
}
