// Stand-in for Firebase Authentication (see FirebaseAuth): the Play Games credential.
package com.google.firebase.auth;

public class PlayGamesAuthProvider {
    public static AuthCredential getCredential(String serverAuthCode) {
        // The auth code is ignored here.
        return new AuthCredential();
    }
}
