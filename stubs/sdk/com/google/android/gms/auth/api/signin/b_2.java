// Stand-in for Google Sign-In (not served here): the sign-in client.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

public class b_2 {
    b_2() { }

    /** The intent of the sign-in screen. */
    public Intent d() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** Silent sign-in: the last account signed in, or a failure when there is none. */
    public Task<GoogleSignInAccount> f() {
        SharedPreferences prefs = a_2.prefs();
        if (!prefs.contains("id")) return new Task<>(null, new com.google.android.gms.common.api.b_2(4));
        return new Task<>(new GoogleSignInAccount(prefs.getString("id", ""), prefs.getString("name", ""), prefs.getString("code", "")), null);
    }

    public Task<Void> signOut() {
        a_2.prefs().edit().clear().commit();
        return new Task<>(null, null);
    }
}
