// Stand-in for Google Sign-In (not served here): sign-in options.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions options) { }

        /**
         * The client id is ignored here, while the library makes sign-in return a server auth
         * code.
         */
        public Builder requestServerAuthCode(String serverClientId) { return this; }

        public GoogleSignInOptions build() { return new GoogleSignInOptions(); }
    }
}
