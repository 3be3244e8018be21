// Stand-in for Firebase Authentication (see FirebaseAuth): a user.
package com.google.firebase.auth;

import java.util.List;

public interface u_2 {
    /** The user id. */
    String h();

    /** The provider entries. */
    List<? extends P_2> f2();
}
