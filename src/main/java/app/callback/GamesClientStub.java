/*
 * Receiving side of GamesClient: incoming transactions reach zza, which answers code 1001 with the
 * zzfr from getCurrentGameInfo.
 */
package app.callback;

import android.os.Parcel;

import com.google.android.gms.internal.games.zzb;
import com.google.android.gms.internal.games.zzc;
import com.google.android.gms.internal.games.zzfr;

public abstract class GamesClientStub extends zzb implements GamesClient {

    public GamesClientStub() {
        super("com.google.android.gms.games.internal.IGamesClient");
    }

    @Override
    protected final boolean zza(int code, Parcel parcelIn, Parcel parcelOut, int flags) {
        if (code != 1001) {
            return false;
        }
        zzfr gameInfo = getCurrentGameInfo();
        // The no-exception header goes before the payload because the calling side reads it first.
        parcelOut.writeNoException();
        zzc.zze(parcelOut, gameInfo);
        return true;
    }

}
