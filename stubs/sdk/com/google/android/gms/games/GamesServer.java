// Stand-in for the Play Games server (not rebuilt here): the achievements a test defines, with their
// steps and unlocks, and the best score posted to each leaderboard.
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GamesServer {
    /** Per achievement: its type (an Achievement.TYPE_), its steps, and 1 once unlocked. */
    private static final Map<String, int[]> achievements = new LinkedHashMap<>();
    private static final Map<String, Long> scores = new HashMap<>();

    public static synchronized void defineAchievement(String id, boolean incremental) {
        achievements.put(id, new int[] { incremental ? Achievement.TYPE_INCREMENTAL : Achievement.TYPE_STANDARD, 0, 0 });
    }

    public static synchronized int steps(String id) {
        return achievements.get(id)[1];
    }

    public static synchronized boolean unlocked(String id) {
        return achievements.get(id)[2] == 1;
    }

    public static synchronized Long score(String leaderboardId) {
        return scores.get(leaderboardId);
    }

    public static synchronized void reset() {
        achievements.clear();
        scores.clear();
    }

    static synchronized List<Achievement> achievements() {
        List<Achievement> list = new ArrayList<>();
        for (Map.Entry<String, int[]> e : achievements.entrySet()) list.add(new Achievement(e.getKey(), e.getValue()[0], e.getValue()[1]));
        return list;
    }

    /** Steps only grow. */
    static synchronized void setSteps(String id, int steps) {
        int[] a = achievements.get(id);
        if (a != null && a[0] == Achievement.TYPE_INCREMENTAL) a[1] = Math.max(a[1], steps);
    }

    static synchronized void unlock(String id) {
        int[] a = achievements.get(id);
        if (a != null) a[2] = 1;
    }

    /** The best score is kept. */
    static synchronized void submitScore(String leaderboardId, long score) {
        scores.merge(leaderboardId, score, Math::max);
    }
}
