/*
 * Lists the calls that an ad provider must answer: attaching a parent worker, forwarding activity
 * lifecycle events, setting personalised-ad state and serving ads, and querying, preparing and
 * showing banner, interstitial and video ads. AdvertProvider gives defaults for most of these
 * calls, but not the personalised-ad ones.
 */
package com.tordeno.dev.raz0r;

import android.content.Intent;
import android.os.Bundle;

public interface AdvertProviderInterface
{
    /**
     * This must run before any AdvertProvider callback or banner routine, because those routines
     * dereference the worker.
     */
    void setParentAdvertWorker(Adverts_RazorNativeWorkerInterface advertWorker);
    
    //=========
    //Lifecycle
    //=========
    void onCreate(RazorNativeActivity activity);
    void onStart(RazorNativeActivity activity);
    void onRestart(RazorNativeActivity activity);
    void onResume(RazorNativeActivity activity);
    void onPause(RazorNativeActivity activity);
    void onStop(RazorNativeActivity activity);
    void onDestroy(RazorNativeActivity activity);
    void onActivityResult(RazorNativeActivity activity, int requestCode, int resultCode, Intent data);
    void onSaveInstanceState(RazorNativeActivity activity, Bundle outState);

    //=========
    //Base
    //=========
    String getProviderName();
    boolean onBackPressed();
    
    //========
    //Personalised Ads
    //========
    void SetUsePersonalisedAds(boolean state);
    /**
     * AdvertProvider leaves these three methods abstract, so each concrete provider defines how
     * the personalised-ad flag is kept and how ads are served.
     */
    boolean GetUsePersonalisedAds();
    void ServeAds();
    
    //========
    //Advert Info
    //========
    boolean supportsBanner();
    boolean canDoBanner();
    void computeBannerDimensions(RazorNativeActivity activity, int screen_width);
    int getBannerWidth();
    int getBannerHeight();
    void CreateBanner(RazorNativeActivity activity);
    void removeBanner();
        
    /**
     * Each ad type follows the same four queries: supported, currently able, cache, and show.
     */
    boolean supportsInterstitial();
    boolean canDoInterstitial();
    boolean cacheInterstitial();
    boolean showInterstitial();
    
    boolean supportsVideo();
    boolean canDoVideo();
    boolean cacheVideo();
    boolean showVideo();
}
