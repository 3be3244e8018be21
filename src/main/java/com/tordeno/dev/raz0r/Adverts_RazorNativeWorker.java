/*
 * Routes activity lifecycle events and advert requests to a set of registered ad providers, and
 * manages the banner layer those providers draw into. Providers are added by name with addProvider
 * before onCreate. Each lifecycle callback is forwarded to every provider in map order, and
 * onCreate then builds the consent helper around the provider added last. Interstitials and videos
 * can be cached or shown only after onStart. The banner layer is a LinearLayout on the activity's
 * shared frame layout, sized from one provider's banner dimensions and rebuilt on the UI thread
 * when the orientation flips. Interstitial and video start and finish events are passed on to
 * native code.
 */
package com.tordeno.dev.raz0r;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;

import java.util.HashMap;
import java.util.Iterator;

public class Adverts_RazorNativeWorker extends RazorNativeWorker implements Adverts_RazorNativeWorkerInterface {

    /**
     * Activity captured in onCreate. ShowConsentForm, RemoveBanner, SetBannerVisibility and
     * orientation rebuilds use it to post work to the UI thread, so none of them can run before
     * onCreate.
     */
    private RazorNativeActivity m_RzActivity                                = null;
    /**
     * Consent helper, created only in onCreate; GetEUStatus and GetPersonalisationStatus read
     * through it.
     */
    private Consent             GDPR;
    /**
     * Registered providers keyed by getProviderName(). Every name-based lookup, from the advert
     * methods and the banner code alike, goes through FindAdvertProvider.
     */
    private HashMap<String, AdvertProviderInterface> advertProviderList;
    /**
     * Provider passed to the most recent addProvider call. It is the one handed to the consent
     * helper, which sets its personalisation and tells it when to serve ads.
     */
    private AdvertProviderInterface m_ADMOB = null;
    /**
     * Set once every provider has had onStart. Until then, CacheAd and ShowAd return false without
     * asking any provider. Nothing in this class sets it back to false.
     */
    private boolean             m_AdvertsReady = false;

    // The master banner layer...
    private LinearLayout        m_BannerLayer = null;
    /**
     * Frame layout the banner layer hangs on. It is taken from RazorNativeActivity.framelayout
     * each time the layer is built and cleared whenever the layer is removed.
     */
    private FrameLayout         m_ParentFrameLayout = null;
    /**
     * Name of the provider whose dimensions sized the current layer; CreateBanner and orientation
     * rebuilds look that provider up again by this name.
     */
    private String              m_BannerProviderName = "";

    /**
     * Banner size in pixels as reported by the provider in ComputeBannerHeight. It is used
     * directly as the layer's layout size.
     */
    private int                 m_BannerHeightInPixels = 0;
    private int                 m_BannerWidthInPixels = 0;

    /**
     * Screen size captured when the layer was last built. onSurfaceChanged compares it with the
     * live display to detect an orientation change.
     */
    private int                 m_ScreenHeightInPixels = 0;
    private int                 m_ScreenWidthInPixels = 0;

    /**
     * Anchored adaptive banner size for the current orientation, computed from the screen width in
     * density-independent pixels.
     */
    private AdSize              m_AdSize ;

    /*
        Constructor init ...
    */
    public Adverts_RazorNativeWorker()
    {
        GDPR = null;

        // Providers arrive later through addProvider, and the consent helper waits for onCreate.
        advertProviderList = new HashMap<>();
    }

    /**
     * Rejects a provider whose runtime class matches an already registered one. It logs both class
     * names and throws AssertionError. Only classes are compared here, not provider names.
     */
    private void ensureSingleProvider(AdvertProviderInterface api)
    {
        Iterator<AdvertProviderInterface> itr_clazzes = advertProviderList.values().iterator();

        while(itr_clazzes.hasNext())
        {
            AdvertProviderInterface clazz = itr_clazzes.next();
            if(api.getClass().equals(clazz.getClass()))
            {
               Log.e("raz0r","Error: Provider implementing "+api.getClass().getSimpleName()+" already registered. \n   Old Class: "+clazz.getClass().getSimpleName()+"\n   New Class: "+api.getClass().getSimpleName());
               throw new AssertionError("Abort");
            }
        }

        Log.i("raz0r","Registered a single AdvertProvider class instance of type "+api.getClass().getSimpleName());
    }

    /**
     * Each provider gets its back-reference to this worker before its own onCreate runs, so the
     * link already exists during the provider's setup.
     */
    private void callProviderOnCreate(RazorNativeActivity activity)
    {
        for( AdvertProviderInterface api : advertProviderList.values() ){
             api.setParentAdvertWorker(this);
             api.onCreate(activity);
        }
    }

    private void callProviderOnStart(RazorNativeActivity activity)
    {
        for( AdvertProviderInterface api : advertProviderList.values() )
             api.onStart(activity);

        // Marked ready only after every provider's onStart has returned; an exception from a
        // provider leaves it false.
        m_AdvertsReady = true;
    }


    private void callProviderOnRestart(RazorNativeActivity activity)
    {
        for( AdvertProviderInterface api : advertProviderList.values() )
            api.onRestart(activity);
    }


    private void callProviderOnResume(RazorNativeActivity activity)
    {
        for( AdvertProviderInterface api : advertProviderList.values() )
            api.onResume(activity);
    }

    private void callProviderOnPause(RazorNativeActivity activity)
    {
        for( AdvertProviderInterface api : advertProviderList.values() )
            api.onPause(activity);
    }


    private void callProviderOnStop(RazorNativeActivity activity)
    {
        for( AdvertProviderInterface api : advertProviderList.values() )
            api.onStop(activity);
    }

    private void callProviderOnDestroy(RazorNativeActivity activity)
    {
        for( AdvertProviderInterface api : advertProviderList.values() )
            api.onDestroy(activity);

        // The map is emptied and then dropped after the destroy calls, so after onDestroy no
        // method that reads the provider map can be used.
        advertProviderList.clear();
        advertProviderList = null;
    }



    /**
     * Stops at the first provider that consumes the back press and returns true, or returns false
     * if none does. HashMap iteration order is unspecified, so which provider is asked first is
     * not fixed.
     */
    private boolean callProviderOnBackPressed(RazorNativeActivity activity)
    {

        for( AdvertProviderInterface api : advertProviderList.values() )
             if(api.onBackPressed()) return true;

        return false;
    }


    private void callProviderOnActivityResult(RazorNativeActivity activity, int requestCode, int resultCode, Intent data)
    {
        for( AdvertProviderInterface api : advertProviderList.values() )
                api.onActivityResult(activity, requestCode, resultCode, data);
    }

    private void callProviderOnSaveInstanceState(RazorNativeActivity activity, Bundle outState)
    {
        for( AdvertProviderInterface api : advertProviderList.values() )
                api.onSaveInstanceState(activity,outState);
    }

    /**
     * Logs a debug line and returns null when no provider is registered under that name; every
     * caller checks for null and returns early.
     */
    private AdvertProviderInterface FindAdvertProvider(String providername){
        AdvertProviderInterface api = advertProviderList.get(providername);

        if(api == null)
             RazorNativeActivity.Debug("FindAdvertProvider("+providername+") failed");

        return api;
    }


    /**
     * Measures the display and stores the screen size. It then asks the provider to size its
     * banner for the full screen width in pixels and copies back the provider's banner width,
     * height and name.
     */
    private void ComputeBannerHeight(RazorNativeActivity activity, AdvertProviderInterface AdvertProvider)
    {
        Display display = RazorNativeActivity.CurrentActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density  = RazorNativeActivity.CurrentActivity.getResources().getDisplayMetrics().density;
        m_ScreenHeightInPixels = outMetrics.heightPixels;
        m_ScreenWidthInPixels  = outMetrics.widthPixels;

        // Converts pixels to dp for the adaptive size. For example, a 1080-pixel-wide screen at
        // density 2.75 gives (int)(1080 / 2.75) = 392 dp.
        int adWidth = (int)(m_ScreenWidthInPixels / density);
        m_AdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);


        AdvertProvider.computeBannerDimensions(activity, m_ScreenWidthInPixels);
        int bannerheightinpixels = AdvertProvider.getBannerHeight();
        m_BannerWidthInPixels    = AdvertProvider.getBannerWidth();
        m_BannerHeightInPixels   = bannerheightinpixels;
        m_BannerProviderName     = AdvertProvider.getProviderName();
    }
    //-------------------------------------------------------------------------------------
    // Adds a provider.
    //-------------------------------------------------------------------------------------
    public Adverts_RazorNativeWorker addProvider(AdvertProviderInterface api)
    {
        // Returns this so registrations can be chained. Registration must happen before onCreate,
        // which only reaches providers already in the map.
        ensureSingleProvider(api);

        // Each call overwrites m_ADMOB, so the provider added last is the one the consent helper
        // will drive.
        m_ADMOB = api;
        // Keyed by name, so a provider of a different class that reports a name already in use
        // replaces the earlier entry without error.
        advertProviderList.put(api.getProviderName(), api);
        return this;
    }

    @Override
    public LinearLayout getBannerLayer()    {    return m_BannerLayer;    }

    //-------------------------------------------------------------------------------------
    // Implements RazorNativeWorkerInterface
    //-------------------------------------------------------------------------------------
    @Override
    public void onCreate(RazorNativeActivity activity, Bundle savedInstanceState) {
        m_RzActivity = activity;
        callProviderOnCreate(activity);
        // Created after the providers' onCreate, so the provider it controls is already set up
        // when consent starts changing personalisation and serving ads.
        GDPR = new Consent();
        GDPR.onCreate(activity, m_ADMOB);
    }

    /*
        EU GDPR status.
    */
    public boolean GetEUStatus(){  return GDPR.GetEUStatus();     }
    /*
        Check consent
    */
    public boolean GetPersonalisationStatus(){ return GDPR.GetConsentStatus(); }
    /*
        Show the screen allowing the user to manage their GDPR personalisation
        configuration options.
    */
    public void ShowConsentForm()
    {
        // Posted to the UI thread because loading and showing the consent form works with views.
        m_RzActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                 GDPR.ShowForm();
            }
        } );

    }

    //-------------------------------------------------------------------------------------
    // Implements RazorNativeWorkerInterface
    //-------------------------------------------------------------------------------------
    @Override
    public void onStart(RazorNativeActivity activity) {
        callProviderOnStart(activity);
    }
    //-------------------------------------------------------------------------------------
    // Implements RazorNativeWorkerInterface
    //-------------------------------------------------------------------------------------
    @Override
    public void onRestart(RazorNativeActivity activity) {
        callProviderOnRestart(activity);
    }
    //-------------------------------------------------------------------------------------
    // Implements RazorNativeWorkerInterface
    //-------------------------------------------------------------------------------------
    @Override
    public void onResume(RazorNativeActivity activity) {
        callProviderOnResume(activity);
    }
    //-------------------------------------------------------------------------------------
    // Implements RazorNativeWorkerInterface
    //-------------------------------------------------------------------------------------
    @Override
    public void onPause(RazorNativeActivity activity){
        callProviderOnPause(activity);
    }
    //-------------------------------------------------------------------------------------
    // Implements RazorNativeWorkerInterface
    //-------------------------------------------------------------------------------------
    @Override
    public void onStop(RazorNativeActivity activity) {
        callProviderOnStop(activity);
    }

    //-------------------------------------------------------------------------------------
    // Implements RazorNativeWorkerInterface
    //-------------------------------------------------------------------------------------
    @Override
    public void onDestroy(RazorNativeActivity activity) {
        callProviderOnDestroy(activity);
    }

    //-------------------------------------------------------------------------------------
    // Implements RazorNativeWorkerInterface
    //-------------------------------------------------------------------------------------
    @Override
    public boolean onBackPressed(RazorNativeActivity activity) {
        return callProviderOnBackPressed(activity);
    }
    //-------------------------------------------------------------------------------------
    // Implements RazorNativeWorkerInterface
    //-------------------------------------------------------------------------------------
    @Override
    public void onActivityResult(RazorNativeActivity activity, int requestCode, int resultCode, Intent data) {
        callProviderOnActivityResult(activity, requestCode, resultCode, data);
    }
    //-------------------------------------------------------------------------------------
    // Implements RazorNativeWorkerInterface
    //-------------------------------------------------------------------------------------
    @Override
    public void onSaveInstanceState(RazorNativeActivity activity, Bundle outState) {
        callProviderOnSaveInstanceState(activity, outState);
    }



    //-------------------------------------------------------------------------------------
    // Implements RazorNativeWorkerInterface
    //-------------------------------------------------------------------------------------
    @Override
    public void onSurfaceChanged(int width, int height){

        // There is nothing to rebuild until a banner layer exists.
        if(m_BannerLayer==null) return;

        AdvertProviderInterface AdvertProvider;

        Display display = RazorNativeActivity.CurrentActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Orientation code 1 means width is less than height, 0 otherwise, so a square screen
        // counts as 0 in both lines. Example: a layer built at 1080x1920 gives 1, and a display
        // now at 1920x1080 gives 0, so the layer is rebuilt.
        int existing_orientation = m_ScreenWidthInPixels < m_ScreenHeightInPixels ? 1 : 0;
        int current_orientation  = outMetrics.widthPixels >= outMetrics.heightPixels ? 0 : 1;

        RazorNativeActivity.Debug("was: "+m_ScreenWidthInPixels+" "+m_ScreenHeightInPixels+" now: "+outMetrics.widthPixels+" "+outMetrics.heightPixels);

        if( existing_orientation == current_orientation )
         {RazorNativeActivity.Debug("Banner same orientation, returning.");return;}

        RazorNativeActivity.Debug("Banner different orientation, changing.");

        // Rebuilds using the provider that sized the previous layer.
        AdvertProvider = FindAdvertProvider(m_BannerProviderName);
        if(AdvertProvider==null) return;

        final AdvertProviderInterface provider = AdvertProvider;
        // Rebuilding the layer changes views, so it is posted to the UI thread. The provider then
        // puts its banner into the new layer.
        m_RzActivity.runOnUiThread(new Runnable()
            {    public void run() {CreateBannerLayer(m_RzActivity,provider); provider.CreateBanner(m_RzActivity);}} );

    }

    @Override
    public void CreateBanner()
    {
        AdvertProviderInterface AdvertProvider;

         // Uses the provider whose name was recorded when the banner layer was last built.
         AdvertProvider = FindAdvertProvider(m_BannerProviderName);
         if(AdvertProvider==null) return;

         AdvertProvider.CreateBanner(m_RzActivity);
    }


    //-------------------------------------------------------------------------------------
    // Implements RazorNativeWorkerInterface
    // This adds a CENTERED linear layout that contains a dynamically sized View. This is
    // added onto the 'framelayout' object declared inside RazorNativeActivity. This gives a
    // ViewGroup to which we can add any view of any size & shape.
    //-------------------------------------------------------------------------------------
    @Override
    public void CreateBannerLayer(RazorNativeActivity activity, AdvertProviderInterface AdvertProvider){

        // An existing layer is emptied and detached first, so a rebuild never leaves two layers on
        // the frame layout.
        if(m_BannerLayer != null)
        {
            m_BannerLayer.removeAllViews();
            m_ParentFrameLayout.removeView(m_BannerLayer);

            m_ParentFrameLayout = null;
            m_BannerLayer = null;
        }

        m_ParentFrameLayout = RazorNativeActivity.framelayout;

        /*
            This is for when Banner is first requested.
        */
            m_BannerLayer = new LinearLayout(RazorNativeActivity.CurrentActivity);
            // A fully transparent background means only the provider's banner view shows.
            m_BannerLayer.setBackgroundColor(Color.parseColor("#00000000"));
            m_BannerLayer.setOrientation(LinearLayout.VERTICAL);
            // Centres the banner view inside the layer when that view is smaller than the layer.
            m_BannerLayer.setGravity(Gravity.CENTER);

        /*
           Still initialising. This can be called again if the user rotates their device.
        */
            ComputeBannerHeight(activity, AdvertProvider);

        /*
            Now we add that linearlayout to the root 'm_ParentFrameLayout'.
        */
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(m_BannerWidthInPixels, m_BannerHeightInPixels);
            // The layer is sized exactly to the provider's banner in pixels, not to the whole
            // screen.
            m_ParentFrameLayout.addView(m_BannerLayer,params);

            float density  = RazorNativeActivity.CurrentActivity.getResources().getDisplayMetrics().density;

            // For example, a 1080x165 pixel layer at density 2.75 is logged as 392,60 DIP.
            RazorNativeActivity.Debug("Banner layer created "+m_BannerWidthInPixels+","+m_BannerHeightInPixels+" (pixels) or "+(int)(m_BannerWidthInPixels/density)+","+(int)(m_BannerHeightInPixels/density) + " (DIP)");


    }


    @Override
    public boolean IsSupported(String providerName, String adtype)
    {
        // Stays false for an unknown provider or for any adtype other than the three matched
        // below.
        boolean issupported = false;

        RazorNativeActivity.Debug(getClass().getSimpleName()+"::IsSupported() checking '"+providerName+"' & '"+adtype+"'");

        AdvertProviderInterface AdvertProvider;

        AdvertProvider = FindAdvertProvider(providerName);
        if(AdvertProvider==null) return issupported;

        // Switching on a null adtype string throws NullPointerException.
        switch (adtype)
        {
            case "eAD_BANNER":{issupported = AdvertProvider.supportsBanner();}break;
            case "eAD_INTER" :{issupported = AdvertProvider.supportsInterstitial();}break;
            case "eAD_VIDEO" :{issupported = AdvertProvider.supportsVideo();}break;
        }

     return issupported;
    }

    @Override
    public boolean CanDoAd(String providerName, String adtype)
    {
        // Uses the same dispatch as IsSupported, but through the provider's canDo methods.
        boolean issupported = false;
        AdvertProviderInterface AdvertProvider;

        AdvertProvider = FindAdvertProvider(providerName);
        if(AdvertProvider==null) return issupported;

        switch (adtype)
        {
            case "eAD_BANNER":{issupported = AdvertProvider.canDoBanner();}break;
            case "eAD_INTER" :{issupported = AdvertProvider.canDoInterstitial();}break;
            case "eAD_VIDEO" :{issupported = AdvertProvider.canDoVideo();}break;
        }

        return issupported;
    }

    @Override
    public boolean CacheAd(String providerName, String adtype)
    {
        boolean success = false;

        // Refuses until onStart has reached every provider.
        if(!m_AdvertsReady) return success;

        AdvertProviderInterface AdvertProvider;

        AdvertProvider = FindAdvertProvider(providerName);
        if(AdvertProvider==null) return success;

        // Only interstitials and videos can be cached; eAD_BANNER and any other string return
        // false.
        switch (adtype)
        {
            case "eAD_INTER" :{success = AdvertProvider.cacheInterstitial();} break;
            case "eAD_VIDEO" :{success = AdvertProvider.cacheVideo();}   break;
        }

        return success;
    }

    @Override
    public boolean ShowAd(String providerName, String adtype)
    {
        boolean success = false;

        if(!m_AdvertsReady) return success;

        AdvertProviderInterface AdvertProvider;

        AdvertProvider = FindAdvertProvider(providerName);
        if(AdvertProvider==null) return success;

        // Only interstitials and videos are shown here; the banner goes through CreateBanner
        // instead.
        switch (adtype)
        {
            case "eAD_INTER" :{success = AdvertProvider.showInterstitial();} break;
            case "eAD_VIDEO" :{success = AdvertProvider.showVideo();}   break;
        }

        return success;
    }



    /**
     * Passed to native code unchanged.
     */
    @Override
    public void VideoStarted(int AdProviderEnum){Adverts_VideoStarted(AdProviderEnum);}

    @Override
    public void VideoFinished(int AdProviderEnum){Adverts_VideoFinished(AdProviderEnum);}

    @Override
    public void InterstitialStarted(int AdProviderEnum){
        // Hide the banner while the interstitial is shown.
        SetBannerVisibility(false);

        Adverts_InterstitialStarted(AdProviderEnum);
    }

    @Override
    public void InterstitialFinished(int AdProviderEnum){

        // The banner is made visible again before native code hears that the interstitial ended.
        SetBannerVisibility(true);

        Adverts_InterstitialFinished(AdProviderEnum);
    }


    /**
     * These are declared native, so their bodies come from native code, and calling them before
     * that code is linked throws UnsatisfiedLinkError.
     */
    public static final native void Adverts_VideoStarted(int AdProviderEnum);

    public static final native void Adverts_VideoFinished(int AdProviderEnum);

    public static final native void Adverts_InterstitialStarted(int AdProviderEnum);

    public static final native void Adverts_InterstitialFinished(int AdProviderEnum);


    @Override
    public void RemoveBanner()
    {
        // All view removal is posted to the UI thread. The null check runs there, so a call with
        // no layer does nothing.
        m_RzActivity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {

                if(m_BannerLayer !=null )
                {
                    Iterator<AdvertProviderInterface> itr_clazzes = advertProviderList.values().iterator();
                    while(itr_clazzes.hasNext())
                    {
                        AdvertProviderInterface api = itr_clazzes.next();
                        // Every registered provider is told to drop its banner, not only the one
                        // that sized the layer.
                        api.removeBanner();
                    }

                    m_BannerLayer.removeAllViews();
                    m_ParentFrameLayout.removeView(m_BannerLayer);
                    m_ParentFrameLayout = null;
                    m_BannerLayer = null;
                }
            }});
    }



    @Override
    public int GetBannerHeight()
    {
        // Reports 0 while no layer is attached, even though the last computed height is still
        // stored.
        if(m_BannerLayer!=null) return m_BannerHeightInPixels;

        return 0;
    }


    @Override
    public void SetBannerVisibility(final boolean isVisible)
    {

        // The early return avoids posting work when there is no layer. The check is repeated
        // inside the runnable because RemoveBanner may clear the layer on the UI thread before it
        // runs.
        if(m_BannerLayer==null) return;

        if(isVisible) RazorNativeActivity.Debug("Setting banner to VISIBLE.");
        else          RazorNativeActivity.Debug("Setting banner to HIDDEN.");

        m_RzActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Hiding uses GONE rather than INVISIBLE, so the hidden layer takes no space in
                // the frame layout.
                if(isVisible)
                {  if(m_BannerLayer!=null) m_BannerLayer.setVisibility(LinearLayout.VISIBLE); }
                else
                { if(m_BannerLayer!=null) m_BannerLayer.setVisibility(LinearLayout.GONE);    }

            }
        });
    }

}
