// Stand-in for Google Play services (not served here): the API exception, with its status code.
package com.google.android.gms.common.api;

public class b_2 extends Exception {
    public b_2(int statusCode) {
        super("status " + statusCode);
    }
}
