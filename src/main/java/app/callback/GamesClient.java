/*
 * Binder interface returning a zzfr value, answered by GamesClientStub.
 */
package app.callback;

import android.os.IInterface;

import com.google.android.gms.internal.games.zzfr;

public interface GamesClient extends IInterface {

    zzfr getCurrentGameInfo();
}
