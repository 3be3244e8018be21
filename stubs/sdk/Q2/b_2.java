// Stand-in for Play Games services (not served here): a loaded list of achievements.
package Q2;

import java.util.List;

public class b_2 {
    private final List<a_2> achievements;

    public b_2(List<a_2> achievements) {
        this.achievements = achievements;
    }

    public int getCount() { return achievements.size(); }

    public a_2 get(int index) { return achievements.get(index); }

    public void release() { }
}
