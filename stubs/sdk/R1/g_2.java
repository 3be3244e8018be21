// Stand-in for Google's Mobile Ads SDK (not served here): the banner view. Loading reports to its
// listener at once; there is no ad network behind it.
package R1;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

public class g_2 extends View {
    private f_2 adSize;
    private String adUnitId;
    private d_2 listener;

    public g_2(Context context) {
        super(context);
    }

    public void setAdSize(f_2 size) {
        adSize = size;
    }

    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    public void setAdListener(d_2 adListener) {
        listener = adListener;
    }

    /** Loads an ad for the request. */
    public void b(AdRequest request) {
        if (listener == null) return;
        if (adUnitId == null || adUnitId.isEmpty() || adSize == null) listener.onAdFailedToLoad(new j_2("no ad unit id or size"));
        else listener.onAdLoaded();
    }

    /** Pauses. */
    public void c() { }

    /** Resumes. */
    public void d() { }

    /** Destroys. */
    public void a() {
        listener = null;
    }
}
