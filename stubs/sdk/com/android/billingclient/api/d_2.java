// Stand-in for Google's Play Billing library (not served here): a billing result.
package com.android.billingclient.api;

public class d_2 {
    private final int code;
    private final String message;

    d_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The debug message. */
    public String a() { return message; }

    /** The response code: 0 OK, 1 cancelled, 8 not owned. */
    public int b() { return code; }

    @Override
    public String toString() { return code + " " + message; }
}
