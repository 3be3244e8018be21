// Stand-in for Google's Play Billing library (not served here): a billing result.
package com.android.billingclient.api;

public class BillingResult {
    private final int code;
    private final String message;

    BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getDebugMessage() { return message; }

    /** One of BillingClient.BillingResponseCode. */
    public int getResponseCode() { return code; }

    @Override
    public String toString() { return code + " " + message; }
}
