// Stand-in for Play Games services (not served here): achievements, kept by the stand-in GamesServer.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

public class AchievementsClient {
    /**
     * forceReload is ignored here.
     */
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        return new Task<>(new AnnotatedData<>(new AchievementBuffer(GamesServer.achievements())), null);
    }

    /**
     * Unlike Play Games, reaching the total never unlocks the achievement here, since no total is
     * kept.
     */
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
