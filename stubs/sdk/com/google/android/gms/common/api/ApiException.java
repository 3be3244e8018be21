// Stand-in for Google Play services (not served here): the API exception, with its status code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(int statusCode) {
        // The code survives only in the message; the library's exception also has getStatusCode.
        super("status " + statusCode);
    }
}
