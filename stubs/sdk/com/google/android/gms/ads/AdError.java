// Stand-in for Google's Mobile Ads SDK (not served here): an ad error.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    /**
     * Gives only the message, whereas the SDK's AdError prints code, message and domain as JSON.
     */
    @Override
    public String toString() {
        return message;
    }
}
