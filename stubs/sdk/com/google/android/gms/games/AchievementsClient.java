// Stand-in for Play Games services (not served here): achievements, kept by the stand-in GamesServer.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class AchievementsClient {
    public Task<P2.b_2> load(boolean forceReload) {
        List<Q2.a_2> list = new ArrayList<>();
        for (Object[] a : GamesServer.achievements()) list.add(new Q2.a_2((String) a[0], (Integer) a[1], (Integer) a[2]));
        return new Task<>(new P2.b_2(new Q2.b_2(list)), null);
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
