// Stand-in for Firebase Authentication (see FirebaseAuth): a provider entry of a user.
package com.google.firebase.auth;

public interface P_2 {
    /** The provider id. */
    String C0();

    /** The display name. */
    String h();

    /** The user id. */
    String d();
}
