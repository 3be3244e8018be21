// Stand-in for Google Sign-In (not served here): a signed-in account.
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

/**
 * Serializable here, so it travels as an intent extra; the library's account is Parcelable.
 */
public class GoogleSignInAccount implements Serializable {
    private final String id;
    private final String displayName;
    private final String serverAuthCode;

    public GoogleSignInAccount(String id, String displayName, String serverAuthCode) {
        this.id = id;
        this.displayName = displayName;
        this.serverAuthCode = serverAuthCode;
    }

    public String getId() { return id; }

    public String getDisplayName() { return displayName; }

    public String getServerAuthCode() { return serverAuthCode; }
}
