/*
 * Runs Google sign-in for Play Games and reports progress to native code as a state number plus
 * the local player's id and name. signIn starts the interactive screen, whose result comes back
 * through onActivityResult, while signInSilently uses the client's silent sign-in. Both paths end
 * in checkSignIn, which stores the account and, on success, calls FetchLocal. FetchLocal either
 * reports the Google account directly or, when a server client string is set, trades the server
 * auth code for a Firebase credential and reports the Play Games provider identity. Every state
 * change goes through setState, so native code always receives the new value of State.
 */
package com.tordeno.dev.raz0r;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PlayGamesAuthProvider;
import com.google.firebase.auth.UserInfo;

import java.util.List;

public class GPGSignIn  {

    private Activity mActivity;
    private GPGS mGPGS;

    /**
     * Holds the last state sent to native code; signInSilently uses SIS_SIGNING_IN to skip
     * overlapping attempts.
     */
    private SignInState State = SignInState.SIS_UNKNOWN;
    /**
     * The account the other helpers reach through GPGS. It is set from the sign-in task result and
     * cleared only on a successful sign-out.
     */
    private GoogleSignInAccount mAccount = null;
    private GoogleSignInClient mGoogleSignInClient = null;

    private FirebaseAuth mAuth = null;

    public GPGSignIn(Activity activity, GPGS gpgs)
    {
        mActivity = activity;
        mGPGS = gpgs;

        String serverClient = mGPGS.GetServerString();

        GPGS.LOG("SERVERCLIENT "+serverClient);

        // "none" means no server client id: the plain games sign-in options are used and no auth
        // code is requested. Any other string is passed as the server client id so that an auth
        // code is requested.
        if( serverClient.equals("none") )
        {
            mGoogleSignInClient = GoogleSignIn.getClient(activity,
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
        }
        else {
            mGoogleSignInClient = GoogleSignIn.getClient(activity,
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                    .requestServerAuthCode(serverClient)
                    .build());

            mAuth = FirebaseAuth.getInstance();

        }
    }


    /**
     * Both paths choose by the same "none" test as the constructor, so the Firebase path runs only
     * when a server auth code was requested. Each success path reports the player first and then
     * sets SIS_SIGNED_IN.
     */
    public void FetchLocal()
    {
        final GoogleSignInAccount account = mGPGS.GetSignedInAccount();
        if (account == null) {
            // bail
            return;
        }

        // fetch local player details - firebase if available

        GPGS.LOG("Checking credentials");
        if( mGPGS.GetServerString().equals("none")) {
            GPGS.LOG("Using non-firebase player id : "+account.getDisplayName());
            Native_GPGS_LocalPlayerCallback(account.getId(),account.getDisplayName());
            setState(SignInState.SIS_SIGNED_IN);
        }
        else
        {
            FirebaseAuth auth = FirebaseAuth.getInstance();

            // The listener is bound to the activity, so the Tasks API drops it if the activity
            // stops before the task completes, and then no callback fires.
            auth.signInWithCredential(PlayGamesAuthProvider.getCredential(account.getServerAuthCode())).addOnCompleteListener(mActivity, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    if( task.isSuccessful() )
                    {
                        FirebaseUser user = auth.getCurrentUser();
                        GPGS.LOG("FIREBASE USERID : "+user.getDisplayName());
                        List<? extends UserInfo> providerData = user.getProviderData();
                        // Only the provider entry whose id matches the Play Games provider is
                        // reported. If no entry matches, the loop ends and execution falls through
                        // to the failure path below.
                        for( UserInfo provider : providerData )
                        {
                            if( provider.getProviderId().equals("playgames.google.com"))
                            {
                                GPGS.LOG("FIREBASE GPG USERID : "+provider.getDisplayName());
                                Native_GPGS_LocalPlayerCallback(provider.getUid(),provider.getDisplayName());
                                setState(SignInState.SIS_SIGNED_IN);
                                return;
                            }
                        }
                    }
                    // On failure, native code gets empty strings and the player is signed out.
                    GPGS.LOG("Firebase auth not success");
                    if( task.getException() != null ) {
                        task.getException().printStackTrace();
                    }
                    Native_GPGS_LocalPlayerCallback("","");
                    setState(SignInState.SIS_SIGNED_OUT);
                }
            });

        }
    }

    GoogleSignInAccount GetSignedInAccount(){return mAccount;}

    /**
     * Success with a non-null account moves on to FetchLocal, which sets the signed-in state. A
     * failed task, a null account or an ApiException sets SIS_SIGNED_OUT, and mAccount changes
     * only when getResult returns.
     */
    public void checkSignIn(Task<GoogleSignInAccount> task) {
        if (task.isSuccessful()) {
            GPGS.LOG("Checking sign in ");
            try {
                mAccount = task.getResult(ApiException.class);

                if (mAccount != null) {
                    GPGS.LOG("Account not null");
                    FetchLocal();
                }
                else
                {
                    GPGS.LOG("GPS failed to sign in : mAccount null");
                    setState(SignInState.SIS_SIGNED_OUT);
                }
            }
            catch(ApiException r) {
                GPGS.LOG("GPS failed to sign in : " + r.getMessage());
                setState(SignInState.SIS_SIGNED_OUT);
            }
        }
        else
        {
            GPGS.LOG("Task failed");
            setState(SignInState.SIS_SIGNED_OUT);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        GPGS.LOG("GPS checking onActivityResult requestcode :" + requestCode + " resultcode:" + resultCode);
        // Only the interactive sign-in result is handled here; the intent carries the account task
        // for that request.
        if (requestCode == GPGS.RC_SIGN_IN) {
            Task<GoogleSignInAccount> task =
                    GoogleSignIn.getSignedInAccountFromIntent(intent);
            checkSignIn(task);
        }
    }

    /**
     * Native code receives the enum ordinal, so reordering SignInState changes the numbers it
     * sees.
     */
    public void setState(SignInState state){
        State = state;
        GPGS.LOG("Changed state to "+state.toString());
        Native_GPGS_SignInStateCallback(state.ordinal());
    }

    /**
     * Unlike signInSilently, this goes ahead even when a sign-in is already in progress.
     */
    public void signIn(){

        GPGS.LOG("Signing in explicitly...");
        setState(SignInState.SIS_SIGNING_IN);
        mActivity.startActivityForResult( mGoogleSignInClient.getSignInIntent(),GPGS.RC_SIGN_IN);

    }

    public void signInSilently(){

        if( State == SignInState.SIS_SIGNING_IN )
        {
            GPGS.LOG("Skipping redundant call to sign in ");
            return;
        }
        GPGS.LOG("Signing in silently...");
        setState(SignInState.SIS_SIGNING_IN);

        Task<GoogleSignInAccount> task =  mGoogleSignInClient.silentSignIn();

        // The silent sign-in task can already be complete when it is returned, so it is handled at
        // once instead of through a listener.
        if( task.isSuccessful() )
        {
            GPGS.LOG("Silent sign in task successful - already signed in?");
            checkSignIn(task);
        }
        else
        {
            GPGS.LOG("Silent sign in the long way");
            task.addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> task) {
                    GPGS.LOG("Silent sign in completed.");
                    checkSignIn(task);
                }
            });
        }
    }

    /**
     * If sign-out fails, the state becomes SIS_UNKNOWN and mAccount is kept, so the other helpers
     * still act as signed in.
     */
    public void signOut(){

        setState(SignInState.SIS_SIGNING_OUT);

        mGoogleSignInClient.signOut().addOnCompleteListener(mActivity,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            GPGS.LOG("signOut(): success");
                            mAccount = null;
                            setState(SignInState.SIS_SIGNED_OUT);
                        } else {
                            GPGS.LOG("signOut() failed!");
                            setState(SignInState.SIS_UNKNOWN);
                        }
                    }
                });
    }



    public static native void Native_GPGS_LocalPlayerCallback(String id, String displayname );
    /**
     * Receives SignInState ordinals.
     */
    public static native void Native_GPGS_SignInStateCallback( int newstate);

}
