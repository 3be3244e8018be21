// Stand-in for Play Games services (not served here): achievements, kept by the stand-in GamesServer.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class AchievementsClient {
    public Task<P2.b_2> load(boolean forceReload) {
        return new Task<>(new P2.b_2(new Q2.b_2(GamesServer.achievements())), null);
    }

    public void setSteps(String id, int steps) {
        GamesServer.setSteps(id, steps);
    }

    public void unlock(String id) {
        GamesServer.unlock(id);
    }

    public Task<Intent> getAchievementsIntent() {
        return new Task<>(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"), null);
    }
}
