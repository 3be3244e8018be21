// Stand-in for Firebase Authentication (see FirebaseAuth): a sign-in credential.
package com.google.firebase.auth;

public class AuthCredential {
}
