/*
 * Defines the base class that individual ad providers extend, with defaults that report every ad
 * type as unsupported and lifecycle hooks that only log. Events and banner calls are forwarded to
 * a parent worker, which is stored by setParentAdvertWorker. The tracing helper reads the current
 * stack to label each log line with the method that asked for it. Because the class is abstract,
 * it does not implement SetUsePersonalisedAds, GetUsePersonalisedAds or ServeAds, so concrete
 * subclasses must.
 */
package com.tordeno.dev.raz0r;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;

public abstract class AdvertProvider implements AdvertProviderInterface
{
    /**
     * Stays null until setParentAdvertWorker runs; every callback and banner routine below
     * dereferences it, so calling them earlier throws NullPointerException.
     */
    private Adverts_RazorNativeWorkerInterface	m_AdvertWorker = null;
    
    //===============
    //Parent Advert Worker Routines
    //===============
    final public void setParentAdvertWorker(Adverts_RazorNativeWorkerInterface advertWorker)
    {
    	m_AdvertWorker = advertWorker;
    }

    //=========
    //Callbacks
    //=========
    public void VideoStarted(final int adstarted_type)
    {
        // Each callback logs the type code and passes it unchanged to the matching worker method.
        DebugTraceAds("result=" + adstarted_type);
        m_AdvertWorker.VideoStarted(adstarted_type);
    }    

    public void VideoFinished(final int adclosed_type)
    {
        DebugTraceAds("result=" + adclosed_type);
        m_AdvertWorker.VideoFinished(adclosed_type);
    }

    public void InterstitialStarted(final int adstarted_type)
    {
        DebugTraceAds("result=" + adstarted_type);
        m_AdvertWorker.InterstitialStarted(adstarted_type);
    }

    public void InterstitialFinished(final int adclosed_type)
    {
        DebugTraceAds("result=" + adclosed_type);
        m_AdvertWorker.InterstitialFinished(adclosed_type);
    }

    //===============
    //Advert Routines
    //===============
    public void CreateBannerLayer(RazorNativeActivity activity, AdvertProviderInterface provider)
    {
        DebugTraceAds();
        m_AdvertWorker.CreateBannerLayer(activity, provider);
    }

    public void CreateBanner(RazorNativeActivity activity)
    {
        // The activity argument is not passed on, because the worker's CreateBanner takes no
        // arguments.
        DebugTraceAds();
        m_AdvertWorker.CreateBanner();
    }

    public LinearLayout getBannerLayer()
    {
        DebugTraceAds();
        return m_AdvertWorker.getBannerLayer();
    }

    //==========
    //Debugging
    //==========
    public void DebugTraceAds()
    {
    	// Passing null means no message text is added, and the stack walk below skips this frame
    	// too.
    	DebugTraceAds(null);
    }

    public void DebugTraceAds(String message)
    {
        // Tracing stays on unless a subclass overrides showDebugTraceAds.
        if (!showDebugTraceAds()) return;

        boolean here = false;
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        StackTraceElement caller = null;
        // The caller is the first frame after the DebugTraceAds frames
        for (StackTraceElement trace:traces)
        {
            // Frames run from innermost outward, so getStackTrace is passed while here is false,
            // every DebugTraceAds frame sets here, and the first other frame is the requester;
            // e.g. onResume calling DebugTraceAds(), which calls DebugTraceAds(null), yields
            // onResume.
            if (trace.getMethodName().equals("DebugTraceAds"))
            {
                here = true;
            }
            else if (here)
            {
                caller = trace;
                break;
            }
        }

        // getSimpleName is empty for anonymous classes, so the line below falls back to the last
        // segment of the caller's class name; it does the same when that segment contains '$',
        // e.g. "a.b.Foo$1" gives "Foo$1".
        String classname = getClass().getSimpleName();
        String methodname = "?";
        if (caller != null)
        {
            String c = caller.getClassName();
            String m = c.substring(c.lastIndexOf(".")+1);
            if (classname.equals("") || m.contains("$")) classname = m;
            methodname = caller.getMethodName();
        }

        // For example, this gives tag "raz0r BAD_NAME" unless getProviderName is overridden, and
        // text "MyProvider::onResume() ".
        Log.w("raz0r " + getProviderName(), classname + "::" + methodname + "() " + ((message==null)?"":message));
    }

    public void DebugMessageAds(String message)
    {
        // Unlike DebugTraceAds, this skips the stack lookup and ignores showDebugTraceAds.
        Log.w("raz0r " + getProviderName(), ((message==null)?"":message));
    }

    //=========
    //Lifecycle
    //=========
    public void onCreate(RazorNativeActivity activity)  { DebugTraceAds(); }
    /**
     * Like onCreate above, each default lifecycle hook only traces.
     */
    public void onStart(RazorNativeActivity activity)   { DebugTraceAds(); }
    public void onRestart(RazorNativeActivity activity) { DebugTraceAds(); }
    public void onResume(RazorNativeActivity activity)  { DebugTraceAds(); }
    public void onPause(RazorNativeActivity activity)   { DebugTraceAds(); }
    public void onStop(RazorNativeActivity activity)    { DebugTraceAds(); }
    public void onDestroy(RazorNativeActivity activity) { DebugTraceAds(); }
    public void onActivityResult(RazorNativeActivity activity, int requestCode, int resultCode, Intent data) { DebugTraceAds(); }
    public void onSaveInstanceState(RazorNativeActivity activity, Bundle outState) { DebugTraceAds(); }
        
    //=========
    //Base
    //=========
    public String getProviderName() { return "BAD_NAME"; }
    public boolean onBackPressed()  { DebugTraceAds(); return false; }
    
    //========
    //Advert Info
    //========
    public boolean supportsBanner() { DebugTraceAds(); return false; }
    /**
     * Banners default to unsupported with zero width and height until a subclass overrides these.
     */
    public boolean canDoBanner() { DebugTraceAds(); return false; }
    public void computeBannerDimensions(RazorNativeActivity activity, int screen_width) { DebugTraceAds(); }
    public int getBannerWidth() { DebugTraceAds(); return 0; }
    public int getBannerHeight() { DebugTraceAds(); return 0; }
    /**
     * Unlike its neighbours, this method does not trace and is not declared in
     * AdvertProviderInterface.
     */
    public AdSize getBannerAdSize() { return AdSize.SMART_BANNER; }
    //--------
    public void removeBanner() { DebugTraceAds(); }
        
    /**
     * Interstitial and video methods default to false, meaning unsupported, unavailable, not
     * cached or not shown.
     */
    public boolean supportsInterstitial() { DebugTraceAds(); return false; }
    public boolean canDoInterstitial() { DebugTraceAds(); return false; }
    public boolean cacheInterstitial() { DebugTraceAds(); return false; }
    public boolean showInterstitial() { DebugTraceAds(); return false; }
    
    public boolean supportsVideo() { DebugTraceAds(); return false; }
    public boolean canDoVideo() { DebugTraceAds(); return false; }
    public boolean cacheVideo() { DebugTraceAds(); return false; }
    public boolean showVideo() { DebugTraceAds(); return false; }

    //===========
    //DEBUG ONLY
    //===========
    public boolean showDebugTraceAds() { return true; }
}
