// Stand-in for Google Sign-In (not served here). The sign-in screen's result carries the account;
// the last account signed in is kept in the app's preferences for silent sign-in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    /** The extra of a sign-in result that holds the account. */
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    private static Context appContext;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        appContext = activity.getApplicationContext();
        return new GoogleSignInClient();
    }

    /** The account a sign-in result carries. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount) data.getSerializableExtra(EXTRA_ACCOUNT);
        if (account == null) return new Task<>(null, new ApiException(12501));
        // Unlike Google Sign-In, this saves the account to preferences so silentSignIn can return
        // it later; getClient must have run first, or prefs() has no context.
        prefs().edit().putString("id", account.getId()).putString("name", account.getDisplayName()).putString("code", account.getServerAuthCode()).commit();
        return new Task<>(account, null);
    }

    static SharedPreferences prefs() {
        return appContext.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }
}
