/*
 * Lets native code find another Play Games player through the system search screen and reports the
 * first result through a native callback. searchForPlayer starts the search screen, and the
 * outcome arrives later through onActivityResult, which GPGS forwards here. The callback gets
 * either the first player's id and name or two empty strings. searchForPlayerById only writes the
 * loaded name to the log.
 */
package com.tordeno.dev.raz0r;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class GPGPlayer {

    private Activity mActivity;
    private GPGS mGPGS;
    /**
     * Recreated on each search from the account that is current at that moment.
     */
    private PlayersClient mPlayersClient = null;


    public GPGPlayer(Activity activity, GPGS gpgs)
    {
        mActivity = activity;
        mGPGS = gpgs;
    }

    /**
     * Receives every activity result and acts only on the player search request code. resultCode
     * is not checked; only whether results are present matters.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
                                 Intent intent)
    {
        if (requestCode == GPGS.RC_PLAYER_SEARCH) {
            if (intent != null) {
                // Only the first player is reported, even when several are returned; an empty or
                // missing list falls through to the empty-string callback.
                ArrayList<Player> players = intent.getParcelableArrayListExtra("player_search_results");

                if( players != null && players.size()>0 )
                {
                    Native_GPGS_SearchCallback(players.get(0).getPlayerId(),players.get(0).getDisplayName());
                    return;
                }

                // if no one was found bail out
            }
            // failed to find anyone
            Native_GPGS_SearchCallback("","");
        }
    }

    /**
     * If the search intent cannot be obtained, the empty callback is sent directly, so native code
     * still gets an answer.
     */
    public void searchForPlayer() {

        GoogleSignInAccount account = mGPGS.GetSignedInAccount();
        mPlayersClient = Games.getPlayersClient(mActivity, account);


        Task<Intent> intentTask = mPlayersClient.getPlayerSearchIntent();
        intentTask.addOnCompleteListener(new OnCompleteListener<Intent>() {
            @Override
            public void onComplete(Task<Intent> task) {
                if (task.isSuccessful()) {
                    Intent i = task.getResult();
                    mActivity.startActivityForResult(i, GPGS.RC_PLAYER_SEARCH);
                } else {
                    Native_GPGS_SearchCallback("","");
                }
            }
        });
    }

    public void searchForPlayerById(String id)
    {
        GoogleSignInAccount account = mGPGS.GetSignedInAccount();
        mPlayersClient =  Games.getPlayersClient(mActivity, account);

        // Only logs the loaded player's display name. No native callback is made, and a failed
        // load is not handled.
        mPlayersClient.loadPlayer(id).addOnSuccessListener(new OnSuccessListener<AnnotatedData<Player>>() {
            @Override
            public void onSuccess(AnnotatedData<Player> playerData) {
                GPGS.LOG("search for:"+playerData.get().getDisplayName());
            }
        });
    }

    /**
     * Receives the found player's id and display name, or two empty strings when nothing was
     * found.
     */
    public static native void Native_GPGS_SearchCallback(String id, String displayname );

}
