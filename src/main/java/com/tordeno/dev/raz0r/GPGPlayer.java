package com.tordeno.dev.raz0r;

import P2.b_2;
import P2.g_2;
import P2.m_2;
import P2.s_2;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

/**
 * Player search. Results reach native code through Native_GPGS_SearchCallback.
 */
public class GPGPlayer {

    private Activity mActivity;
    private GPGS mGPGS;
    private s_2 mPlayersClient = null;


    public GPGPlayer(Activity activity, GPGS gpgs)
    {
        mActivity = activity;
        mGPGS = gpgs;
    }

    /**
     * Receives every activity result but acts only on RC_PLAYER_SEARCH. Only the first player
     * found is reported. A null intent or an empty list reports empty strings, so each search
     * result produces exactly one callback.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
                                 Intent intent)
    {
        if (requestCode == GPGS.RC_PLAYER_SEARCH) {
            if (intent != null) {
                ArrayList<m_2> players = intent.getParcelableArrayListExtra("player_search_results");

                if( players != null && players.size()>0 )
                {
                    Native_GPGS_SearchCallback(players.get(0).d(),players.get(0).S1());
                    return;
                }

                // if no one was found bail out
            }
            // failed to find anyone
            Native_GPGS_SearchCallback("","");
        }
    }

    /**
     * On success the search screen opens and its outcome arrives through onActivityResult. If the
     * intent cannot be obtained, empty strings are reported straight away.
     */
    public void searchForPlayer() {

        GoogleSignInAccount account = mGPGS.GetSignedInAccount();
        mPlayersClient = g_2.c(mActivity, account);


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

    /**
     * The loaded player is only logged. No native callback fires for this lookup.
     */
    public void searchForPlayerById(String id)
    {
        GoogleSignInAccount account = mGPGS.GetSignedInAccount();
        mPlayersClient =  g_2.c(mActivity, account);

        mPlayersClient.loadPlayer(id).addOnSuccessListener(new OnSuccessListener<b_2>() {
            @Override
            public void onSuccess(b_2 playerBuffer) {
                GPGS.LOG("search for:"+((m_2) playerBuffer.a()).S1());
            }
        });
    }

    public static native void Native_GPGS_SearchCallback(String id, String displayname );

}
