// Stand-in for Play Games services (not served here): leaderboards, kept by the stand-in GamesServer.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
    /**
     * This stub always keeps the highest score, while Play Games keeps the lowest on leaderboards
     * where lower is better.
     */
    public void submitScore(String leaderboardId, long score) {
        GamesServer.submitScore(leaderboardId, score);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return new Task<>(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboard_id", leaderboardId), null);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return new Task<>(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"), null);
    }
}
