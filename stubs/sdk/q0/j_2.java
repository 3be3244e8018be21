// Stand-in for Google's Play Billing library (not served here): the purchase flow listener.
package q0;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

import java.util.List;

public interface j_2 {
    void onPurchasesUpdated(d_2 result, List<Purchase> purchases);
}
