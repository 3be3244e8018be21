// Stand-in for Google's Mobile Ads SDK (not served here): the smart banner size.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
