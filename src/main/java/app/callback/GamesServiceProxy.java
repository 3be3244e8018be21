/*
 * Client-side binder proxy to the remote games service named in the constructor. Each method gets
 * a fresh request parcel from zza(), writes its arguments in a fixed order and sends it under a
 * numeric transaction code. Calls with no return value use zzc(code, parcel); calls that return
 * something use zzb, read the reply and recycle it. Most requests carry a GamesCallbacks as their
 * first argument, and those methods return nothing themselves. Each method's transaction code and
 * write order must match what the service reads, or the service misreads the arguments.
 */
package app.callback;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.internal.games.zza;
import com.google.android.gms.internal.games.zzc;

import remote.RemoteResultCallback;
import entity.ParcelableEntity;

public final class GamesServiceProxy extends zza implements IInterface {

    /**
     * Keeps the IBinder of the remote service together with its interface descriptor; every
     * transaction below goes through this binder.
     */
    GamesServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.games.internal.IGamesService");
    }

    /**
     * One of the few methods that declare RemoteException and let it propagate. The parcel holds
     * the callbacks, the int flag and the two booleans, then goes out as transaction 5015.
     */
    public final void sendFlaggedCallback(GamesCallbacks callbacks, int flag, boolean send, boolean deliver) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzf(parcel, callbacks);
        parcel.writeInt(flag);
        zzc.zzc(parcel, send);
        zzc.zzc(parcel, deliver);
        zzc(5015, parcel);
    }

    /**
     * Catches any Throwable and passes it to rethrow, which throws it again unchanged. A
     * RemoteException therefore escapes unchecked although the method declares none; most methods
     * here follow this pattern.
     */
    public final void requestAccountByName(GamesCallbacks callbacks, String s, boolean flag) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            parcel.writeString(s);
            zzc.zzc(parcel, flag);
            zzc(6504, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    /**
     * Uses the same layout, callbacks then one boolean, as setNotificationsEnabled,
     * setAutoSignInFlag, setAccountFlag, setLoggingFlag and setVisibilityFlag. Only the code 6503
     * tells the service which operation is meant.
     */
    public final void setConfirmationFlag(GamesCallbacks callbacks, boolean flag) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            zzc.zzc(parcel, flag);
            zzc(6503, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    /**
     * The Bundle goes through zzc.zzd, the helper this class uses for every Bundle, PlayerEntity,
     * ParcelableEntity and RemoteResultCallback argument. The two ints follow it in parameter
     * order.
     */
    public final void sendBundleWithIds(GamesCallbacks callbacks, Bundle bundle, int first, int second) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            zzc.zzd(parcel, bundle);
            parcel.writeInt(first);
            parcel.writeInt(second);
            zzc(5021, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    /**
     * Writes the same layout as loadPagedEntriesByKey (callbacks, string, three ints, boolean) but
     * under code 5020 instead of 5019. Swapping the codes would call the other operation with no
     * error on this side.
     */
    public final void loadPagedDataSet(GamesCallbacks callbacks, String str, int first, int second, int third, boolean z) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            parcel.writeString(str);
            parcel.writeInt(first);
            parcel.writeInt(second);
            parcel.writeInt(third);
            zzc.zzc(parcel, z);
            zzc(5020, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    public final void setNotificationsEnabled(GamesCallbacks callbacks, boolean flag) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            zzc.zzc(parcel, flag);
            zzc(17001, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    /**
     * Same callbacks, string, boolean layout as requestAccountByName, sent as 13006 rather than
     * 6504.
     */
    public final void loadNamedEntries(GamesCallbacks callbacks, String s, boolean flag) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            parcel.writeString(s);
            zzc.zzc(parcel, flag);
            zzc(13006, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    public final void loadFilteredPage(GamesCallbacks callbacks, String data, int value, boolean paginate, boolean isFallback) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            parcel.writeString(data);
            parcel.writeInt(value);
            zzc.zzc(parcel, paginate);
            zzc.zzc(parcel, isFallback);
            zzc(9020, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    public final void setAutoSignInFlag(GamesCallbacks callbacks, boolean signIn) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            zzc.zzc(parcel, signIn);
            zzc(12002, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    /**
     * The ints named from, to and filter are written in that order, and nothing on this side
     * checks how from and to relate before sending.
     */
    public final void loadPagedEntriesByKey(GamesCallbacks callbacks, String key, int from, int to, int filter, boolean isLenient) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            parcel.writeString(key);
            parcel.writeInt(from);
            parcel.writeInt(to);
            parcel.writeInt(filter);
            zzc.zzc(parcel, isLenient);
            zzc(5019, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    /**
     * The boolean sits between the string and the int, so the service must read the fields in
     * exactly this order.
     */
    public final void submitScoreWithFlags(GamesCallbacks callbacks, String id, boolean isNew, int score) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            parcel.writeString(id);
            zzc.zzc(parcel, isNew);
            parcel.writeInt(score);
            zzc(15001, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    /**
     * Pairs with setTimestampOnly: 22026 sends the callbacks plus a long, while 22027 sends the
     * long alone.
     */
    public final void loadTimestampedCallback(GamesCallbacks callbacks, long timestamp) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            parcel.writeLong(timestamp);
            zzc(22026, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    /**
     * Declares RemoteException. Sends a GamesClient instead of GamesCallbacks; a GamesClientStub
     * subclass passed here answers transaction 1001 with its getCurrentGameInfo value.
     */
    public final void signalTimeLimit(GamesClient client, long timeout) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzf(parcel, client);
        parcel.writeLong(timeout);
        zzc(15501, parcel);
    }

    /**
     * The layout is callbacks, two strings, the entity, then the callback object.
     * loadPayloadWithCallbacks uses the same layout without the second string, under code 12007.
     */
    public final void loadWithParcelAndCallback(GamesCallbacks callbacks, String data, String internal, ParcelableEntity entity, RemoteResultCallback callback) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            parcel.writeString(data);
            parcel.writeString(internal);
            zzc.zzd(parcel, entity);
            zzc.zzd(parcel, callback);
            zzc(12033, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    /**
     * writeStrongBinder puts a live reference to the binder object into the request rather than a
     * copy. connectClientBinder (5023) and joinBinderSession (5024) share this exact layout.
     */
    public final void connectClientBinder(GamesCallbacks callbacks, String key, IBinder binder, Bundle data) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            parcel.writeString(key);
            parcel.writeStrongBinder(binder);
            zzc.zzd(parcel, data);
            zzc(5023, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    /**
     * Shares its layout, with an int type between the key and the binder, with
     * connectClientBinderWithTag; the two differ only in code, 7003 versus 5025.
     */
    public final void connectClientBinderIndexed(GamesCallbacks callbacks, String key, int type, IBinder binder, Bundle data) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            parcel.writeString(key);
            parcel.writeInt(type);
            parcel.writeStrongBinder(binder);
            zzc.zzd(parcel, data);
            zzc(7003, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    /**
     * The only binder-carrying call without a GamesCallbacks. It declares RemoteException and
     * writes the binder before the Bundle.
     */
    public final void attachBinderBundle(IBinder binder, Bundle data) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeStrongBinder(binder);
        zzc.zzd(parcel, data);
        zzc(5005, parcel);
    }

    /**
     * Sends nothing but the callbacks object, as do unregisterCallbacks (5026),
     * cancelPendingRequests (21007) and registerDisconnectListener (22028); of these four, only
     * this one declares RemoteException.
     */
    public final void clearCallbackRegistration(GamesCallbacks callbacks) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzf(parcel, callbacks);
        zzc(5002, parcel);
    }

    /**
     * The long timestamp sits between the two strings, and packageName is written last.
     */
    public final void submitTimedMessage(GamesCallbacks callbacks, String data, long timestamp, String packageName) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            parcel.writeString(data);
            parcel.writeLong(timestamp);
            parcel.writeString(packageName);
            zzc(7002, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    public final void joinBinderSession(GamesCallbacks callbacks, String key, IBinder binder, Bundle data) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            parcel.writeString(key);
            parcel.writeStrongBinder(binder);
            zzc.zzd(parcel, data);
            zzc(5024, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    public final void setTimestampOnly(long timestamp) {
        Parcel parcel = null;
        try {
            parcel = zza();
            parcel.writeLong(timestamp);
            zzc(22027, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    /**
     * zzb returns the reply parcel; its boolean is read with zzc.zzg, and the reply is recycled
     * before returning.
     */
    public final boolean isFeatureEnabled() {
        Parcel reply = null;
        try {
            reply = zzb(22030, zza());
            boolean enabled = zzc.zzg(reply);
            // The value is read before recycle because a recycled Parcel goes back to a pool and
            // may be reused, so its contents can no longer be relied on.
            reply.recycle();
            return enabled;
        } catch (Throwable th) {
            rethrow(th);
            // Never reached: rethrow always throws, and this return only satisfies Java's rule
            // that every path of a non-void method returns a value. The same holds for the other
            // fallback returns in this class.
            return false;
        }
    }

    /**
     * Declares RemoteException. The PendingIntent is rebuilt from the reply through
     * PendingIntent.CREATOR before the reply is recycled.
     */
    public final PendingIntent getSaveGameIntent() throws RemoteException {
        Parcel reply = zzb(25015, zza());
        PendingIntent pendingIntent = (PendingIntent) zzc.zza(reply, PendingIntent.CREATOR);
        reply.recycle();
        return pendingIntent;
    }

    /**
     * The request carries no arguments beyond what zza() set up, and the reply is unparcelled into
     * an Intent through Intent.CREATOR. getAchievementsIntent, getInvitationIntent, getQuestIntent
     * and getGameSettingsIntent differ from this only in code.
     */
    public final Intent getAllPlayersIntent() {
        Parcel reply = null;
        try {
            reply = zzb(9005, zza());
            Intent intent = (Intent) zzc.zza(reply, Intent.CREATOR);
            reply.recycle();
            return intent;
        } catch (Throwable th) {
            rethrow(th);
            return null;
        }
    }

    public final Intent getAchievementsIntent() {
        Parcel reply = null;
        try {
            reply = zzb(9003, zza());
            Intent intent = (Intent) zzc.zza(reply, Intent.CREATOR);
            reply.recycle();
            return intent;
        } catch (Throwable th) {
            rethrow(th);
            return null;
        }
    }

    /**
     * Here the request gets its own argument, the PlayerEntity, so it is built in a separate
     * parcel before zzb sends it.
     */
    public final Intent getPlayerIntent(PlayerEntity playerEntity) {
        Parcel reply = null;
        try {
            Parcel parcel = zza();
            zzc.zzd(parcel, playerEntity);
            reply = zzb(15503, parcel);
            Intent intent = (Intent) zzc.zza(reply, Intent.CREATOR);
            reply.recycle();
            return intent;
        } catch (Throwable th) {
            rethrow(th);
            return null;
        }
    }

    /**
     * Three strings go out in parameter order under code 25016; Parcel.writeString accepts null
     * for any of them.
     */
    public final Intent getSharedIntent(String first, String second, String third) {
        Parcel reply = null;
        try {
            Parcel parcel = zza();
            parcel.writeString(first);
            parcel.writeString(second);
            parcel.writeString(third);
            reply = zzb(25016, parcel);
            Intent intent = (Intent) zzc.zza(reply, Intent.CREATOR);
            reply.recycle();
            return intent;
        } catch (Throwable th) {
            rethrow(th);
            return null;
        }
    }

    /**
     * The id goes first, then timeSpan, then collection; both ints are sent as given with no range
     * check on this side.
     */
    public final Intent getLeaderboardIntent(String leaderboardId, int timeSpan, int collection) {
        Parcel reply = null;
        try {
            Parcel parcel = zza();
            parcel.writeString(leaderboardId);
            parcel.writeInt(timeSpan);
            parcel.writeInt(collection);
            reply = zzb(18001, parcel);
            Intent intent = (Intent) zzc.zza(reply, Intent.CREATOR);
            reply.recycle();
            return intent;
        } catch (Throwable th) {
            rethrow(th);
            return null;
        }
    }

    public final Intent getInvitationIntent() {
        Parcel reply = null;
        try {
            reply = zzb(9010, zza());
            Intent intent = (Intent) zzc.zza(reply, Intent.CREATOR);
            reply.recycle();
            return intent;
        } catch (Throwable th) {
            rethrow(th);
            return null;
        }
    }

    /**
     * The booleans are written between the key and the int, so the service must read them in that
     * position.
     */
    public final Intent getRoomIntent(String key, boolean firstFlag, boolean secondFlag, int value) {
        Parcel reply = null;
        try {
            Parcel parcel = zza();
            parcel.writeString(key);
            zzc.zzc(parcel, firstFlag);
            zzc.zzc(parcel, secondFlag);
            parcel.writeInt(value);
            reply = zzb(12001, parcel);
            Intent intent = (Intent) zzc.zza(reply, Intent.CREATOR);
            reply.recycle();
            return intent;
        } catch (Throwable th) {
            rethrow(th);
            return null;
        }
    }

    public final Intent getQuestIntent() {
        Parcel reply = null;
        try {
            reply = zzb(9012, zza());
            Intent intent = (Intent) zzc.zza(reply, Intent.CREATOR);
            reply.recycle();
            return intent;
        } catch (Throwable th) {
            rethrow(th);
            return null;
        }
    }

    public final Intent getGameSettingsIntent() {
        Parcel reply = null;
        try {
            reply = zzb(19002, zza());
            Intent intent = (Intent) zzc.zza(reply, Intent.CREATOR);
            reply.recycle();
            return intent;
        } catch (Throwable th) {
            rethrow(th);
            return null;
        }
    }

    /**
     * Returns the DataHolder read through DataHolder.CREATOR under code 5502;
     * getGameInstancesHolder does the same under 5013.
     */
    public final DataHolder getCurrentPlayerHolder() {
        Parcel reply = null;
        try {
            reply = zzb(5502, zza());
            DataHolder dataHolder = (DataHolder) zzc.zza(reply, DataHolder.CREATOR);
            reply.recycle();
            return dataHolder;
        } catch (Throwable th) {
            rethrow(th);
            return null;
        }
    }

    public final DataHolder getGameInstancesHolder() {
        Parcel reply = null;
        try {
            reply = zzb(5013, zza());
            DataHolder dataHolder = (DataHolder) zzc.zza(reply, DataHolder.CREATOR);
            reply.recycle();
            return dataHolder;
        } catch (Throwable th) {
            rethrow(th);
            return null;
        }
    }

    /**
     * Declares RemoteException. Only the long is written, with no callbacks object.
     */
    public final void setSessionTimestamp(long timestamp) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeLong(timestamp);
        zzc(5001, parcel);
    }

    public final void loadPayloadWithCallbacks(GamesCallbacks callbacks, String data, ParcelableEntity entity, RemoteResultCallback callback) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            parcel.writeString(data);
            zzc.zzd(parcel, entity);
            zzc.zzd(parcel, callback);
            zzc(12007, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    public final void loadStringCallback(GamesCallbacks callbacks, String key) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            parcel.writeString(key);
            zzc(12020, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    /**
     * The only request here whose sole argument is a RemoteResultCallback. It is written with
     * zzc.zzd rather than zzc.zzf, the helper used for GamesCallbacks and GamesClient.
     */
    public final void registerCallbackOnly(RemoteResultCallback callback) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzd(parcel, callback);
            zzc(12019, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    public final void registerDisconnectListener(GamesCallbacks callbacks) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            zzc(22028, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    public final void loadPagedResults(GamesCallbacks callbacks, String event, String player, int limit, int offset) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            // The first string argument is always sent as null.
            parcel.writeString(null);
            parcel.writeString(player);
            parcel.writeInt(limit);
            parcel.writeInt(offset);
            zzc(8001, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    public final void cancelPendingRequests(GamesCallbacks callbacks) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            zzc(21007, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    public final void connectClientBinderWithTag(GamesCallbacks callbacks, String key, int type, IBinder binder, Bundle data) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            parcel.writeString(key);
            parcel.writeInt(type);
            parcel.writeStrongBinder(binder);
            zzc.zzd(parcel, data);
            zzc(5025, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    public final void setStringIntPair(String key, int value) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeString(key);
        parcel.writeInt(value);
        zzc(12017, parcel);
    }

    /**
     * Sends callbacks plus one int under 22016; index is written as given, with no range check.
     */
    public final void loadIndexedCallback(GamesCallbacks callbacks, int index) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            parcel.writeInt(index);
            zzc(22016, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    public final void setAccountFlag(GamesCallbacks callbacks, boolean flag) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            zzc.zzc(parcel, flag);
            zzc(6001, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    /**
     * Unlike its sibling flag setters, declares RemoteException instead of catching it and passing
     * it to rethrow.
     */
    public final void setLoggingFlag(GamesCallbacks callbacks, boolean flag) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzf(parcel, callbacks);
        zzc.zzc(parcel, flag);
        zzc(8027, parcel);
    }

    public final void setVisibilityFlag(GamesCallbacks callbacks, boolean flag) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            zzc.zzc(parcel, flag);
            zzc(12016, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    /**
     * writeStringArray writes the array length before its elements and encodes a null array as
     * length -1, so null and empty arrays reach the service differently.
     */
    public final void loadStringArrayCallback(GamesCallbacks callbacks, boolean flag, String[] values) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            zzc.zzc(parcel, flag);
            parcel.writeStringArray(values);
            zzc(12031, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    public final void unregisterCallbacks(GamesCallbacks callbacks) {
        Parcel parcel = null;
        try {
            parcel = zza();
            zzc.zzf(parcel, callbacks);
            zzc(5026, parcel);
        } catch (Throwable th) {
            rethrow(th);
        }
    }

    /**
     * Reads the int directly from the reply under code 12036. getPendingCount does the same with
     * 12035, so mixing up the codes swaps the two counts.
     */
    public final int getUnreadCount() {
        Parcel reply = null;
        try {
            reply = zzb(12036, zza());
            int readInt = reply.readInt();
            reply.recycle();
            return readInt;
        } catch (Throwable th) {
            rethrow(th);
            return 0;
        }
    }

    public final int getPendingCount() {
        Parcel reply = null;
        try {
            reply = zzb(12035, zza());
            int readInt = reply.readInt();
            reply.recycle();
            return readInt;
        } catch (Throwable th) {
            rethrow(th);
            return 0;
        }
    }

    /**
     * readString returns null if the service wrote a null string. getCurrentGameId (5007) and
     * getCurrentGameName (5012) read their replies the same way.
     */
    public final String getCurrentAccountName() {
        Parcel reply = null;
        try {
            reply = zzb(5003, zza());
            String readString = reply.readString();
            reply.recycle();
            return readString;
        } catch (Throwable th) {
            rethrow(th);
            return null;
        }
    }

    public final String getCurrentGameId() {
        Parcel reply = null;
        try {
            reply = zzb(5007, zza());
            String readString = reply.readString();
            reply.recycle();
            return readString;
        } catch (Throwable th) {
            rethrow(th);
            return null;
        }
    }

    public final String getCurrentGameName() {
        Parcel reply = null;
        try {
            reply = zzb(5012, zza());
            String readString = reply.readString();
            reply.recycle();
            return readString;
        } catch (Throwable th) {
            rethrow(th);
            return null;
        }
    }

    /**
     * Sends an empty request under code 5006 and declares RemoteException, so a dead binder
     * surfaces to the caller as a checked exception.
     */
    public final void disconnectFromService() throws RemoteException {
        zzc(5006, zza());
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // At each call site T is inferred as an unchecked type, and the cast to T is unchecked and
        // erased. No ClassCastException occurs, the original Throwable is thrown as is, and the
        // RuntimeException return value is never produced.
        throw (T) th;
    }
}
