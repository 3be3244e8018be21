// Stand-in for Google's Play Billing library (not served here).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(d_2 result, List<f_2> details);
}
