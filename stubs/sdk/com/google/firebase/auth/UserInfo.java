// Stand-in for Firebase Authentication (see FirebaseAuth): a provider entry of a user.
package com.google.firebase.auth;

public interface UserInfo {
    String getProviderId();

    String getDisplayName();

    String getUid();
}
