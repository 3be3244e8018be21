// Stand-in for Google's Play Billing library (not served here).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(d_2 result, List<SkuDetails> details);
}
