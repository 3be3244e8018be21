// Stand-in for Google's Play Billing library (not served here): the consume listener.
package q0;

import com.android.billingclient.api.d_2;

public interface e_2 {
    void onConsumeResponse(d_2 result, String purchaseToken);
}
