// Stand-in for Firebase Authentication (see FirebaseAuth): a user.
package com.google.firebase.auth;

import java.util.List;

public interface FirebaseUser extends UserInfo {
    /** The provider entries. */
    List<? extends UserInfo> getProviderData();
}
