// Stand-in for Google Sign-In (not served here): the sign-in client.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    GoogleSignInClient() { }

    /** The intent of the sign-in screen. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** The last account signed in, or a failure when there is none. */
    public Task<GoogleSignInAccount> silentSignIn() {
        // Reads the saved account instead of asking Google, unlike Google Sign-In.
        SharedPreferences prefs = GoogleSignIn.prefs();
        if (!prefs.contains("id")) return new Task<>(null, new ApiException(4));
        return new Task<>(new GoogleSignInAccount(prefs.getString("id", ""), prefs.getString("name", ""), prefs.getString("code", "")), null);
    }

    public Task<Void> signOut() {
        // Clears every saved field, so silentSignIn fails afterwards.
        GoogleSignIn.prefs().edit().clear().commit();
        return new Task<>(null, null);
    }
}
