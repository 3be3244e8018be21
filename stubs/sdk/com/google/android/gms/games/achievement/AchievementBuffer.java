// Stand-in for Play Games services (not served here): a loaded list of achievements.
package com.google.android.gms.games.achievement;

import java.util.List;

public class AchievementBuffer {
    private final List<Achievement> achievements;

    public AchievementBuffer(List<Achievement> achievements) {
        this.achievements = achievements;
    }

    public int getCount() { return achievements.size(); }

    public Achievement get(int index) { return achievements.get(index); }

    /**
     * Does nothing here, while the library's buffer frees its data on release.
     */
    public void release() { }
}
