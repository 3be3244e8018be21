// Stand-in for Google's Mobile Ads SDK (not served here): an anchored banner size, 320 by 50 scaled
// to the width, at most 90 dp high.
package R1;

import android.content.Context;

public class f_2 {
    private final int widthDp;
    private final int heightDp;

    private f_2(int widthDp) {
        this.widthDp = widthDp;
        this.heightDp = Math.max(50, Math.min(90, widthDp * 50 / 320));
    }

    /** The banner size for a width in dp. */
    public static f_2 a(Context context, int widthDp) {
        return new f_2(widthDp);
    }

    /** The width in pixels. */
    public int e(Context context) {
        return Math.round(widthDp * context.getResources().getDisplayMetrics().density);
    }

    /** The height in pixels. */
    public int c(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
