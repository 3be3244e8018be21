// Stand-in for Play Games services (not served here): a player, as the player search screen returns
// it.
package com.google.android.gms.games;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class here; the library's Player is an interface.
 */
public class Player implements Parcelable {
    private final String id;
    private final String displayName;

    public Player(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getPlayerId() { return id; }

    public String getDisplayName() { return displayName; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(displayName);
    }
}
