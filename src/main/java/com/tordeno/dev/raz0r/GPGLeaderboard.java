/*
 * Wraps the Play Games leaderboards client to submit scores and open leaderboard screens. Each
 * call gets the signed-in account from the shared GPGS object and does nothing when no one is
 * signed in. Both display methods start their screen with the same leaderboard request code, so
 * the activity result does not show which screen was opened.
 */
package com.tordeno.dev.raz0r;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnSuccessListener;

public class GPGLeaderboard {


    private Activity mActivity;
    private GPGS mGPGS;

    GPGLeaderboard(Activity activity, GPGS gpgs)
    {
        mActivity = activity;
        mGPGS = gpgs;
    }

    public void PostScore(String leaderboard_id, long score)
    {
        // check if we're logged in
        final GoogleSignInAccount account = mGPGS.GetSignedInAccount();
        if (account == null) {
            return;
        }

        // Submission is not awaited, and neither success nor failure is reported back.
        Games.getLeaderboardsClient(mActivity, account).submitScore(leaderboard_id,score);
    }


    public void Show(String leaderboard_id)
    {

        // check if we're logged in
        final GoogleSignInAccount account = mGPGS.GetSignedInAccount();
        if (account == null) {
            return;
        }

        // The intent arrives asynchronously, and the screen is started only if the task succeeds.
        Games.getLeaderboardsClient(mActivity, account).getLeaderboardIntent(leaderboard_id)
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        mActivity.startActivityForResult(intent, GPGS.RC_SHOW_LEADERBOARD);
                    }
                });

    }

    /**
     * Opens the list of every leaderboard instead of a single one by id.
     */
    public void ShowAll()
    {

        // check if we're logged in
        final GoogleSignInAccount account = mGPGS.GetSignedInAccount();
        if (account == null) {
            return;
        }

        Games.getLeaderboardsClient(mActivity, account).getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        mActivity.startActivityForResult(intent, GPGS.RC_SHOW_LEADERBOARD);
                    }
                });

    }
}
