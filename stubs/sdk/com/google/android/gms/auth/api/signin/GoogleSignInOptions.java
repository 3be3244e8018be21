// Stand-in for Google Sign-In (not served here): sign-in options.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** Games sign-in. */
    public static final GoogleSignInOptions n = new GoogleSignInOptions();

    public static class a_2 {
        public a_2(GoogleSignInOptions options) { }

        /** Asks for a server auth code. */
        public a_2 e(String serverClientId) { return this; }

        public GoogleSignInOptions a() { return new GoogleSignInOptions(); }
    }
}
