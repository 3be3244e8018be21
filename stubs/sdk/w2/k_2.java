// Stand-in for Google Play services' availability check (not served here).
package w2;

import android.content.Context;
import android.content.pm.PackageManager;

public class k_2 {
    /** 0 when the Play services package is installed, else 1, missing. */
    public static int g(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    /** Whether the player can resolve the error: missing, update required, disabled, invalid. */
    public static boolean k(int code) {
        return code == 1 || code == 2 || code == 3 || code == 9;
    }
}
