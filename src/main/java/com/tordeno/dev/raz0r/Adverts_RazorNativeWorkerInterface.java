/*
 * Declares the banner, advert and ad-event operations that the advert worker adds on top of the
 * base worker lifecycle. In Adverts_RazorNativeWorker, the four event methods forward ad start and
 * finish to native code.
 */
package com.tordeno.dev.raz0r;

import android.widget.LinearLayout;

interface Adverts_RazorNativeWorkerInterface extends RazorNativeWorkerInterface {
     public LinearLayout getBannerLayer();
     public void CreateBannerLayer(RazorNativeActivity activity, AdvertProviderInterface AdvertProvider);
     public void CreateBanner();
     public void RemoveBanner();
     public int GetBannerHeight();
     public void SetBannerVisibility(boolean ShowBanner);
     public void onSurfaceChanged(int width, int height);

     /**
      * In the implementation, adtype is matched against eAD_BANNER, eAD_INTER and eAD_VIDEO, and
      * any other value yields false.
      */
     public boolean IsSupported(String adprovidername, String adtype);
     public boolean CanDoAd(String providerName, String adtype);
     public boolean CacheAd(String providerName, String adtype);
     public boolean ShowAd(String providerName, String adtype);

     public void VideoStarted(int AdProviderEnum);
     public void VideoFinished(int AdProviderEnum);
     public void InterstitialStarted(int AdProviderEnum);
     public void InterstitialFinished(int AdProviderEnum);
}
