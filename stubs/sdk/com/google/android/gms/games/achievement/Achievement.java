// Stand-in for Play Games services (not served here): an achievement.
package com.google.android.gms.games.achievement;

public class Achievement {
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_INCREMENTAL = 1;

    private final String id;
    private final int type;
    private final int steps;

    public Achievement(String id, int type, int steps) {
        this.id = id;
        this.type = type;
        this.steps = steps;
    }

    public String getAchievementId() { return id; }

    /** TYPE_INCREMENTAL or TYPE_STANDARD. */
    public int getType() { return type; }

    public int getCurrentSteps() { return steps; }
}
