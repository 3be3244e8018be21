// Stand-in for Play Games services (not served here): the clients for a signed-in account.
package P2;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

public class g_2 {
    public static AchievementsClient a(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient();
    }

    public static LeaderboardsClient b(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }

    public static s_2 c(Activity activity, GoogleSignInAccount account) {
        return new s_2();
    }
}
