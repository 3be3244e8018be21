// Stand-in for Firebase Authentication (not served here; used only with a server client id, which
// this program does not set): no Firebase project stands behind it, so sign-in fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    /**
     * Needs no initialized Firebase app here, while the library throws without one.
     */
    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return new Task<>(null, new IllegalStateException("no Firebase project"));
    }

    /** The signed-in user: none. */
    public FirebaseUser getCurrentUser() {
        return null;
    }
}
