/*
 * Shared base for the ad mediator. onCreate reads the app id and ad unit ids from the host app's
 * BuildConfig by reflection. If any unit id exists, it then inflates a consent dialog whose
 * buttons store the user's choice, set personalisation and call ServeAds. The no-op stubs are
 * meant to be overridden by a subclass, so ServeAds, SetBannerVisibility and SetUsePersonalisedAds
 * reach real ad code through them. CreateBannerLayer puts a transparent, centred LinearLayout of
 * the current banner pixel size into the activity's shared frame layout, replacing any earlier
 * layer. The native AdStarted and AdEnded methods report ad events to native code, keyed by the
 * eAD type constants.
 */
package com.tordeno.dev.raz0r;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

class AdMediationBase
{
    protected String m_AppID;
	protected String m_BannerAdUnitId;
	protected String m_InterstitialAdUnitId;
	protected String m_RewardAdUnitId;

    protected RazorNativeActivity 	m_Activity;
    /**
     * Inflated in onCreate and added to the activity frame layout by ShowConsentForm; each button
     * handler detaches it from whatever parent it has.
     */
    protected View					m_Consentview = null;
    protected boolean				m_PersonalisedAds = true;
    protected boolean               m_WithinEU = false;
    /**
     * Starts true and nothing in this class clears it; the subclass reads it to refuse caching and
     * readiness until its ServeAds runs.
     */
    protected boolean               m_ConsentBlock = true;
    private LinearLayout				m_BannerLayer		= null;
    private FrameLayout				m_ParentFrameLayout	= null;

    // These two variables are stored in pixels not DPI / DP. Act accordingly.
	protected int					m_BannerWidth = 0;
	protected int					m_BannerHeight = 0;
	protected boolean               m_Visibility = true;

    /**
     * Ad type codes passed to Cache, IsReady, Show and the native callbacks; any other value maps
     * to "Unknown" in GetStringForAdType and to false in IsSupported.
     */
    public static final int      eAD_INTER = 0;
    public static final int      eAD_VIDEO = 1;
    public static final int      eAD_BANNER = 2;

    /**
     * Implemented in native code. The first argument is an eAD constant and the second is 1 or 0,
     * e.g. the subclass sends AdStarted(type, 0) when Show finds no ready ad.
     */
    public static final  native void		AdEnded(int type, int answered);
    public static final  native void		AdStarted(int type, int shown);

    // COMMON CODE //////////////////
    public void CreateBannerLayer()
    {
        // Remove any previous banner layer so that two banner layers are never created.
        if (m_BannerLayer != null)
        {
            // Children are removed and the old layer is detached from the frame layout it was
            // added to, before both references are replaced below.
            m_BannerLayer.removeAllViews();
            m_ParentFrameLayout.removeView(m_BannerLayer);
            m_ParentFrameLayout = null;
            m_BannerLayer = null;
        }

        // Reads the activity's static frame layout and current activity, so this must run on the
        // UI thread after those are set; the subclass calls it inside runOnUiThread.
        m_ParentFrameLayout = RazorNativeActivity.framelayout;
        m_BannerLayer = new LinearLayout(RazorNativeActivity.CurrentActivity);
        // Zero alpha makes the layer fully transparent, so only the ad inside it is visible.
        m_BannerLayer.setBackgroundColor(Color.parseColor("#00000000"));

        m_BannerLayer.setOrientation(LinearLayout.VERTICAL);
        m_BannerLayer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // Create and initialise the layout parameters for the LinearLayout
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(m_BannerWidth, m_BannerHeight);

        m_ParentFrameLayout.addView(m_BannerLayer, lp);
    }
    //////////////////////////////////

    // STUBS ////////////////////
    public boolean Cache(int eADType) { return false; };
    public void ComputeBannerDimensions() {};
    public void CreateBanner() {};
    protected void CreateInterstitial() {};
    protected void CreateRewarded() {};
    public void RemoveBanner() {};
    public boolean IsReady(int eADType) { return false; };
    public void ServeAds() {}
    public void SetBannerVisibility(boolean vis) {}
    public void SetUsePersonalisedAds(boolean use) {};
    public boolean Show(int eADType) { return false; }
    public void onSurfaceChanged(int width, int height) {}
    ////////////////////////////////////

    // Implementations
    ////////////////////////////
    public int GetBannerHeight() { return m_BannerHeight; }
    public boolean GetBannerVisibility() { return m_Visibility; }
    public boolean GetEUStatus() { return m_WithinEU; }
    /**
     * Used for log text, e.g. eAD_VIDEO (1) gives "Rewarded".
     */
    public String GetStringForAdType(int eADType)
    {
        if (eADType == eAD_INTER) { return "Interstitial"; }
        else if (eADType == eAD_VIDEO) {return "Rewarded";}
        else if (eADType == eAD_BANNER) {return "Banner";}
        return "Unknown";
    }
    public boolean GetUsePersonalisedAds() { return m_PersonalisedAds; };
    /**
     * A type counts as supported only when its unit id was found in BuildConfig, e.g. with no
     * AD_REWARD_ID field getBuildConfigValue returns null and eAD_VIDEO is unsupported.
     */
    public boolean IsSupported(int eADType)
    {
        if (eADType == eAD_BANNER) {return (null != m_BannerAdUnitId);}
        else if (eADType == eAD_INTER) {return (null != m_InterstitialAdUnitId);}
        else if (eADType == eAD_VIDEO) {return (null != m_RewardAdUnitId);}
        return false;
    }
    ////////////////////////////

    protected void ShowConsentForm()
    {
        // The view is added on the UI thread and is only removed by the button handlers, so a
        // second call before a button press would add a view that already has a parent, which
        // ViewGroup.addView rejects with an exception.
        m_Activity.runOnUiThread(() ->
        {
            RazorNativeActivity.framelayout.addView(m_Consentview);
        });
    }

    public LinearLayout getBannerLayer()
    {
        return m_BannerLayer;
    }

    public int getBannerWidth()
    {
        return m_BannerWidth;
    }

    public Object getBuildConfigValue(String fieldName)
    {
        try
        {
            // The class name is built from the runtime package name, e.g. package a.b loads
            // a.b.BuildConfig.
            Class<?> clazz = Class.forName(m_Activity.getPackageName() + ".BuildConfig");
            Field field = clazz.getField(fieldName);
            // getField finds only public fields, and get(null) reads the value as a static field.
            return field.get(null);
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }

        // Every caught failure ends here, so callers see null and treat that setting as absent.
        return null;
    }

    public void onCreate(RazorNativeActivity activity)
    {
        m_Activity = activity;

        // Each id that cannot be read becomes null, which IsSupported later reports as that ad
        // type being unsupported.
        m_AppID                 = (String) getBuildConfigValue("AD_APP_ID");
        m_BannerAdUnitId        = (String) getBuildConfigValue("AD_BANNER_ID");
        m_InterstitialAdUnitId  = (String) getBuildConfigValue("AD_INTER_ID");
        m_RewardAdUnitId        = (String) getBuildConfigValue("AD_REWARD_ID");

        // With no unit ids, no consent view is built and m_Consentview stays null.
        if (m_BannerAdUnitId == null && m_InterstitialAdUnitId == null && m_RewardAdUnitId == null)
        {
            return;
        }

        SetBannerVisibility(false);

        LayoutInflater inflater = LayoutInflater.from(m_Activity);

        String package_name = m_Activity.getPackageName();

        // The layout and the three ids are looked up by name at runtime, so the app's resources
        // must define consent_dialog, consent_yesbutton, consent_nobutton and privacylinkview.
        m_Consentview = inflater.inflate(m_Activity.getResources().getIdentifier("consent_dialog","layout",package_name), null);

        int yesbutton_id = m_Activity.getResources().getIdentifier("consent_yesbutton", "id", package_name);
        int nobutton_id  = m_Activity.getResources().getIdentifier("consent_nobutton", "id", package_name);
        int privacy_link = m_Activity.getResources().getIdentifier("privacylinkview", "id", package_name);

        Button yesbutton = m_Consentview.findViewById(yesbutton_id);
        TextView nobutton  = m_Consentview.findViewById(nobutton_id);
        TextView privacylinkview = m_Consentview.findViewById(privacy_link);

        yesbutton.setOnClickListener(view ->
        {
            // Both handlers mark CONSENT as given and save the personalisation choice before
            // removing the dialog. They differ only in the PERSONALISED_ADS value and the flag
            // passed to SetUsePersonalisedAds.
            m_Activity.SaveData_WriteBool("CONSENT", true);
            m_Activity.SaveData_WriteBool("PERSONALISED_ADS", true);
            ((ViewGroup)m_Consentview.getParent()).removeView(m_Consentview);
            SetUsePersonalisedAds(true);
            // ServeAds comes after SetUsePersonalisedAds so the first ad requests, built from
            // m_PersonalisedAds, already carry the user's choice.
            ServeAds();
        });

        nobutton.setOnClickListener(view ->
        {
            m_Activity.SaveData_WriteBool("CONSENT", true);
            m_Activity.SaveData_WriteBool("PERSONALISED_ADS", false);
            ((ViewGroup)m_Consentview.getParent()).removeView(m_Consentview);
            SetUsePersonalisedAds(false);
            ServeAds();
        });

        // LinkMovementMethod makes links inside the privacy text respond to taps.
        privacylinkview.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
