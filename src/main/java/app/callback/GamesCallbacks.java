/*
 * Binder callback interface passed to the games service as the first argument of most
 * GamesServiceProxy requests. Fourteen of its methods deliver a DataHolder: two of them also pass
 * RemoteResultCallback objects, and one passes a second DataHolder. The rest carry an int status
 * code, alone or with a message string, Bundle, boolean or ResultHolder. The exception is
 * onDisconnected, which takes no arguments.
 */
package app.callback;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.common.data.DataHolder;

import remote.RemoteResultCallback;
import result.ResultHolder;

public interface GamesCallbacks extends IInterface {

    void onPlayerData(DataHolder dataHolder);

    void onGameData(DataHolder dataHolder);

    void onStatusMessage(int statusCode, String message);

    void onLeaderboardData(DataHolder dataHolder);

    void onAchievementData(DataHolder dataHolder);

    void onInvitationData(DataHolder dataHolder);

    void onRoomData(DataHolder dataHolder, RemoteResultCallback callback);

    void onResultCode(int statusCode, ResultHolder resultHolder);

    void onErrorMessage(int statusCode, String message);

    void onTwoDataLoaded(DataHolder dataHolder, DataHolder dataHolder2);

    void onBundleResult(int statusCode, Bundle bundle);

    void onBooleanResult(int statusCode, boolean value);

    void onSnapshotData(DataHolder dataHolder);

    void onMatchData(DataHolder dataHolder);

    void onRequestData(DataHolder dataHolder);

    void onMultiResults(DataHolder dataHolder, String str, RemoteResultCallback firstCallback, RemoteResultCallback secondCallback, RemoteResultCallback thirdCallback);

    void onEventData(DataHolder dataHolder);

    void onPlayerListData(DataHolder dataHolder);

    void onProfileData(DataHolder dataHolder);

    void onStatusCode(int statusCode);

    void onDisconnected();

}
