// Stand-in for Play Games services (not served here): a player, as the player search screen returns
// it.
package P2;

import android.os.Parcel;
import android.os.Parcelable;

public class m_2 implements Parcelable {
    private final String id;
    private final String displayName;

    public m_2(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    /** The player id. */
    public String d() { return id; }

    /** The display name. */
    public String S1() { return displayName; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(displayName);
    }
}
