// Stand-in for Google's AdMob mediation adapter (not served here): the key for AdMob's request extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
