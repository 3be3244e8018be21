// Stand-in for Play Games services (not served here): the players client. The player search screen
// is the host's; the stand-in server keeps no player profiles, so a lookup by id fails.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class PlayersClient {
    public Task<Intent> getPlayerSearchIntent() {
        return new Task<>(new Intent("com.google.android.gms.games.PLAYER_SEARCH"), null);
    }

    public Task<AnnotatedData<Player>> loadPlayer(String playerId) {
        return new Task<>(null, new ApiException(4));
    }
}
