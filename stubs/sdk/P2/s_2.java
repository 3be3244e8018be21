// Stand-in for Play Games services (not served here): the players client. The player search screen
// is the host's; the stand-in server keeps no player profiles, so a lookup by id fails.
package P2;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class s_2 {
    public Task<Intent> getPlayerSearchIntent() {
        return new Task<>(new Intent("com.google.android.gms.games.PLAYER_SEARCH"), null);
    }

    public Task<b_2> loadPlayer(String playerId) {
        return new Task<>(null, new com.google.android.gms.common.api.b_2(4));
    }
}
