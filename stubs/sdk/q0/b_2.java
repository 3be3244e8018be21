// Stand-in for Google's Play Billing library (not served here): the acknowledge listener.
package q0;

import com.android.billingclient.api.d_2;

public interface b_2 {
    void onAcknowledgePurchaseResponse(d_2 result);
}
