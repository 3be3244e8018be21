// Stand-in for Firebase Authentication (see FirebaseAuth): the Play Games credential.
package com.google.firebase.auth;

public class L_2 {
    public static AuthCredential a(String serverAuthCode) {
        return new AuthCredential();
    }
}
