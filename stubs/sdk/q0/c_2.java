// Stand-in for Google's Play Billing library (not served here): the connection listener.
package q0;

import com.android.billingclient.api.d_2;

public interface c_2 {
    void onBillingSetupFinished(d_2 result);
    void onBillingServiceDisconnected();
}
