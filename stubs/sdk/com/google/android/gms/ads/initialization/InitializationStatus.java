// Stand-in for Google's Mobile Ads SDK (not served here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
