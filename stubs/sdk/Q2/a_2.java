// Stand-in for Play Games services (not served here): an achievement.
package Q2;

public class a_2 {
    private final String id;
    private final int type;
    private final int steps;

    public a_2(String id, int type, int steps) {
        this.id = id;
        this.type = type;
        this.steps = steps;
    }

    /** The id. */
    public String K0() { return id; }

    /** 1 for incremental, 0 for standard. */
    public int getType() { return type; }

    /** The steps so far. */
    public int a1() { return steps; }
}
