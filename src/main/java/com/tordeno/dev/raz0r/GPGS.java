/*
 * Single entry point for Play Games features, owning one helper each for sign-in, achievements,
 * leaderboards and player search and forwarding calls to them. Init must run before any other
 * call, because it creates the helpers and stores the server string that the sign-in helper reads
 * in its constructor. The helpers call back into this object for the signed-in account, so they
 * all share the one account held by the sign-in helper.
 */
package com.tordeno.dev.raz0r;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GPGS {

    private Activity mActivity;
    private GPGAchievements mAchievements;
    private GPGLeaderboard mLeaderboard;
    private GPGPlayer mPlayer;
    private GPGSignIn mSignIn;

    /**
     * Request codes passed to startActivityForResult. They must stay distinct, because each
     * helper's onActivityResult picks out its own results by code.
     */
    public static final int  RC_SIGN_IN = 9500;
    public static final int  RC_PLAYER_SEARCH = 9600;
    public static final int RC_SHOW_ACHIEVEMENTS = 9700;
    public static final int RC_SHOW_LEADERBOARD = 9800;

    private static final String TAG = "GPGS";
    private String ServerString = null;

    private static boolean WantsDebug = true;

    public static final void LOG(String str)
    {
        Log.d(TAG, str);
    }

    /**
     * Null until a sign-in completes and again after a successful sign-out; the helpers treat null
     * as not signed in.
     */
    public GoogleSignInAccount GetSignedInAccount(){
        return mSignIn.GetSignedInAccount();
    }

    /**
     * ServerString must be set before GPGSignIn is constructed, because its constructor calls
     * equals on it. A null server would therefore fail there, and "none" selects sign-in without a
     * server auth code.
     */
    public void Init(Activity activity, String server){

        mActivity = activity;
        ServerString = server;

        mAchievements = new GPGAchievements(activity,this);
        mLeaderboard = new GPGLeaderboard(activity,this);
        mPlayer = new GPGPlayer(activity,this);
        mSignIn = new GPGSignIn(activity,this);

    }

    /**
     * Reports the local player's id and name to native code, through Firebase when the server
     * string is anything other than "none".
     */
    public void FetchLocalPlayer()
    {
        mSignIn.FetchLocal();
    }

    public void signIn(){
        mSignIn.signIn();
    }

    public void signInSilently(){
        mSignIn.signInSilently();
    }

    public void signOut(){
        mSignIn.signOut();
    }

    ////////////////////////
    // ACHIEVEMENTS

    public void SetAchievementValue(String id,int value){
        mAchievements.SetAchievementValue(id, value);
    }

    public void ReadAllAchievements()
    {
        mAchievements.ReadAllAchievements();
    }

    public String GetAchievementIdFromIndex(int index)
    {
        return mAchievements.GetAchievementIdFromIndex(index);
    }

    public int GetAchievementValue(String id)
    {
        return mAchievements.GetAchievementValue(id);
    }

    public int GetAchievementValueFromIndex(int index)
    {
        return  mAchievements.GetAchievementValueFromIndex(index);
    }

    public int GetNumAchievements()
    {
        return mAchievements.GetNumAchievements();
    }

    public void ShowAchievements()
    {
        mAchievements.Show();
    }

    ////////////////////////
    // LEADERBOARDS
    public void PostToLeaderboard(String id,long value){

        mLeaderboard.PostScore(id,value);

    }

    public void ShowLeaderboard(String id){

        mLeaderboard.Show(id);
    }

    public void ShowAllLeaderboards(){
        mLeaderboard.ShowAll();
    }


    /**
     * Must be called from the host activity's onActivityResult. Both helpers see every result, and
     * each one filters by its own request code.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
                                 Intent intent)
    {
        LOG("GPGS checking onActivityResult requestcode :"+requestCode+" resultcode:"+resultCode);
        mSignIn.onActivityResult(activity,requestCode,resultCode,intent);
        mPlayer.onActivityResult(activity,requestCode,resultCode,intent);
    }


    ///////////////////////////
    /// Player
    public void searchforPlayer(){
        mPlayer.searchForPlayer();
    }

    public void searchForPlayerById(String id)
    {
        mPlayer.searchForPlayerById(id);
    }

    public String GetServerString()
    {
        return ServerString;
    }
}
