/*
 * Runs an Android activity that hosts a native game library: it loads the library, builds a frame
 * layout holding the GL view and an optional boot image, and passes lifecycle steps, key presses,
 * dialog answers and activity results to native methods. The native side calls back into the
 * public methods here for screen metrics, saved preferences, dialogs, toasts, URLs, audio playback
 * handles, file paths, alarms and game-service wrappers. Work for the GL thread is queued with
 * RunOnGLThread and drained by RunAllGLRunnables under a shared lock. onCreate must run first,
 * because it sets the static activity references, the preferences object and the device ID that
 * other methods read.
 */
package com.tordeno.dev.raz0r;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Also listens to the rotation-vector sensor and stores its latest three values for the Gyro_
 * getters. The listener is registered in onResume and removed in onPause.
 */
public class RazorNativeActivity extends Activity implements SensorEventListener
{
    // ----------------------------------------------------------------------------
	// Member Data
	//
// Begin Subscription

	public Subscription	m_Sub;

// End Subscription
	public static final int REQUEST_PHOTO_PICKER			= 1002;
	/**
	 * A subclass that returns true here makes SetScreenFlags hide the navigation and status bars.
	 * With the default false, SetScreenFlags returns at once.
	 */
	protected boolean RemoveNavBar()						{ return false; }

	// Subclasses can turn off Google Play Services support.
	protected boolean UsesGooglePlayServices()				{ return true; }
	/**
	 * Return codes of GooglePlus_GetServiceState.
	 */
	public static final int SERVICESTATE_AVAILABLE = 1;
	public static final int SERVICESTATE_UPDATE_REQUIRED = 2;
	public static final int SERVICESTATE_NOT_AVAILABLE = 3;
	
	/**
	 * Created in onCreate only when UsesGooglePlayServices() returns true, and null otherwise.
	 */
	public GPGS GPS	= null;

    private GamePrefs thePreferences = null;
    private Raz0rView glview;

	/**
	 * Copied from UseMediatedAds() during onCreate.
	 */
	public static boolean		MediatedAds;
	
	private static String ThePackageName;
	private String DeviceID = null;
	private Dialog loadingScreen = null;

	/**
	 * Set only by OnNativeInit, and only when the native side reports success.
	 */
	public static boolean  NativeSideInitialised = false;
	/**
	 * Both are set to this activity in onCreate, before the native library is loaded.
	 * DoEUPolicyCheck and IsAppInstalled read CurrentActivity, so they need onCreate to have run.
	 */
	public static Activity CurrentActivity;
	public static RazorNativeActivity	CurrentRaz0rActivity;
	/**
	 * Starts true, so Debug logs everything until OnNativeInit replaces it with the native
	 * preference.
	 */
	private static boolean ShowDebugOutput = true;
	/**
	 * Holds the value returned by NativeCreate in onCreate.
	 */
	private static boolean	IsDebugBuild;
	
	/**
	 * Pending work for the GL thread. It is only touched inside RunnablesLock, and it is replaced
	 * rather than cleared when drained.
	 */
	private ArrayList<Runnable> GLRunnables		= new ArrayList<Runnable>();
	private final Object RunnablesLock			= new Object();

    /**
     * The parent of glview after CreateFrameLayout has run. DestroyFrameLayout removes glview
     * through it.
     */
    private ViewGroup glViewParent = null;
    /**
     * Static and assigned on the UI thread by CreateFrameLayout. onCreate passes it to
     * setContentView and ShowBootImage adds to it, so it must be non-null by then.
     */
    public static FrameLayout framelayout;

	private ImagePicker GalleryImagePicker = new ImagePicker();
	
	private SensorManager mSensorManager = null;
    private Sensor mSensor = null;
	private float GyroX = 0;
	private float GyroY = 0;
	private float GyroZ = 0;
	/**
	 * Becomes true on the first sensor event and is never reset in this class. Until then, all
	 * three values read 0.
	 */
	private boolean GyroGood = false;
	
	private AssetManager	assetManager = null;

	private static final String SAVEDATA_HAS_BROUGHT_IAP = "SAVEDATA_HAS_BROUGHT_IAP";
	
	/**
	 * Static so that the static RemoveBootImage can reach it; null when no boot view is showing.
	 */
	private static View BootImageView = null;

	// ----------------------------------------------------------------------------
	// Member functions
	// ----------------------------------------------------------------------------
	
	public static void Debug(String s)
	{
		// Logs under the "raz0r" tag.
		DebugID("raz0r", s);
	}
	/**
	 * Any exception thrown while checking the flag or logging is swallowed, so a debug line cannot
	 * break its caller.
	 */
	public static void DebugID(String className, String s)
	{
		try
		{
			if(GetShowDebugOutput())
			{
				Log.d(className, s);
			}
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Returns false, rather than throwing, when the path cannot be checked.
	 */
	public static boolean DoesFileExist(String filePath)
	{
		try
		{
			File f = new File(filePath);
			
			return f.exists();
		}
		catch (Exception e)
		{
			// Fire and forget
		}
		
		return false;
	}
	
	
	/**
	 * Logs every extra of the intent between start and end markers. It does nothing when the
	 * intent has no extras.
	 */
	public static void DumpIntent(String intentName, Intent intent)
	{
		Bundle extras = intent.getExtras();
		if (extras != null) 
		{
			Debug("Dumping Intent start: " + intentName);
			for (String key: extras.keySet())
			{
				Debug("    [" + key + "=" + extras.get(key) + "]");

			}
			Debug("Dumping Intent end");
		}
	}
	
	public static boolean GetIsDebugBuild() 		{ return IsDebugBuild; }
	public static boolean GetShowDebugOutput()
	{
		return ShowDebugOutput;
	}
	public static String GetThePackageName()	{ return ThePackageName; }
	
	/**
	 * On failure both flags keep their earlier values, so debug output stays on.
	 */
	public static void OnNativeInit(boolean bSuccess)
	{
		if(bSuccess)
		{
			ShowDebugOutput = GetAppWantsToShowDebugOutput();
			NativeSideInitialised = true;
		}
	}
	
	public int GetAPILevel()
	{
		return android.os.Build.VERSION.SDK_INT;
	}
    
	/**
	 * Lookup set for NeedsEUWarning. A two-letter code matches when it equals a constant's name,
	 * ignoring case.
	 */
	private enum EUCountry
	{
		AT, BE, BG, HR, CY, CZ, DK, EE, FI, FR, DE, GR, HU,
		IE, IT, LV, LT, LU, MT, NL, PL, PT, RO, SK, SI, ES, SE,
		GB, GF, PF, TF, EL, UK,

		ME,IS,AL,RS,TR,MK,
		;

	    /**
	     * Scans every constant in turn. Null, or a string of any other length, finds no match and
	     * returns false.
	     */
	    public static boolean contains(final String string) 
	    {
	        for (final EUCountry c : EUCountry.values()) 
	        {
	            if (c.name().equalsIgnoreCase(string))
	            {
	                return true;
	            }
	        }

	        return false;
	    }
	}
	
	// ----------------------------------------------------------------------------
	
	// Checks the SIM country, then the network country, then the time zone.
	// Any failed check is treated as a possible EU user.
	public static boolean NeedsEUWarning(Activity activity)
	{
		// Example: a SIM code "fr" becomes "FR", matches, and returns true at once. A SIM "us", a
		// GSM phone on network "us" and time zone "America/New_York" leave all three flags true,
		// so the method returns false. A time zone ID "UTC" is shorter than 10 characters, clears
		// the time flag and gives true.
		boolean EuropeanSimValueGood;
		boolean EuropeanNetworkValueGood;
		boolean EuropeanTimeValueGood;

		// The SIM and network flags start false, so an exception in their blocks leaves them
		// false. The time flag starts true because its own block clears it on failure.
		EuropeanSimValueGood		= false;
		EuropeanNetworkValueGood	= false;
		EuropeanTimeValueGood		= true;

		try
		{
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE); 
			String sim = tm.getSimCountryIso();

			if(sim==null)				
			{
				EuropeanSimValueGood=true;
			}
			else
			if(sim.length()!=2 )
			{
				EuropeanSimValueGood=true;
			}
			else
			{
				if(EUCountry.contains( sim.toUpperCase()) )
				{
					Debug("is EU User (sim)");
					return(true); // confirmed EU
				}
				else
				{
					EuropeanSimValueGood=true; 
				}
			}
		}
		catch(Exception e)
		{
		}

		try
		{
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE); 
			// CDMA phones and phones with no radio skip the network country lookup and count as
			// passing.
			if(tm.getPhoneType()==TelephonyManager.PHONE_TYPE_CDMA || tm.getPhoneType()==TelephonyManager.PHONE_TYPE_NONE)
			{
				// Assume they are not European.		
				EuropeanNetworkValueGood=true;
			}
			else
			{
				String network = tm.getNetworkCountryIso();

				if(network==null)
				{
					EuropeanNetworkValueGood=true;
				}
				else
				if(network.length()!=2)
				{
					EuropeanNetworkValueGood=true;
				}
				else
				{
					if(EUCountry.contains(network.toUpperCase()))
					{
						Debug("is EU User (network)");
						return(true); // confirmed EU
					}
					else
					{
						EuropeanNetworkValueGood=true; 
					}
				}
			}
		}
		catch(Exception e)
		{
			EuropeanNetworkValueGood=false;
		}

		try
		{
			String timeZoneID = TimeZone.getDefault().getID().toLowerCase();

			// A time zone ID needs at least 10 characters to be judged. Shorter ones such as "utc"
			// or "gmt" fail the check, which the final test turns into true.
			if(timeZoneID.length()<10)
			{
				EuropeanTimeValueGood=false;
			}	
			else
			if(timeZoneID.contains("euro"))
			{
				Debug("is EU User (time)");
				// Has to be EU to be in that category!
				return(true);
			}
		}
		catch(Exception e)
		{
			EuropeanTimeValueGood=false;
		}

		if(!EuropeanSimValueGood || !EuropeanNetworkValueGood || !EuropeanTimeValueGood)
		{
			// Will go here if any check threw or the time zone was too short to judge.
			Debug("is EU User (err)");
			return(true);
		}	

		return(false);
	}

	/**
	 * Tapping the notification opens activityClass, and setAutoCancel removes the notification
	 * after the tap. Posting again with the same notificationID replaces the earlier notification.
	 */
	public static void ShowNotification(Context context, Class<?> activityClass, int notificationID, String title, String text, int iconRes)
	{
		Context appContext = context.getApplicationContext();
		Intent intent = new Intent(appContext, activityClass);
		// The request code is the current time cast to int, so each call gets its own
		// PendingIntent instead of matching an earlier one.
		PendingIntent pi = PendingIntent.getActivity(appContext, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE);

		Notification.Builder builder = new Notification.Builder(appContext);
		// From Android 8 a notification is posted only through a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// The channel ID is fixed and the channel is named after the app label. Creating a
			// channel that already exists does not add a second one.
			NotificationChannel channel = new NotificationChannel("raz0r", appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT);
			((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
			builder.setChannelId(channel.getId());
		}
		builder.setSmallIcon(iconRes);
		builder.setContentTitle(title);
		builder.setContentText(text);
		builder.setAutoCancel(true);
		builder.setContentIntent(pi);

		NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(notificationID, builder.build());
	}

	/**
	 * Wraps glview in a new full-screen framelayout and remembers glview's parent. Called on the
	 * UI thread, as from onCreate, runOnUiThread runs the body at once, so framelayout exists when
	 * this returns.
	 */
	void CreateFrameLayout()
	{
		final RazorNativeActivity ctx = this;
		runOnUiThread(new Runnable()
		{
			public void run() 
			{
        		framelayout = new FrameLayout(ctx);
        		
        		framelayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        		framelayout.addView(glview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        		glViewParent = (ViewGroup) glview.getParent();
			}
		});
	}
	
	/**
	 * Undoes CreateFrameLayout on the UI thread. The null check makes a second call do nothing.
	 */
	void DestroyFrameLayout()
	{
		runOnUiThread(new Runnable()
		{
			public void run() 
			{
        		if(framelayout!=null)
        		{      
            		Debug("************************ REMOVING VIEW  ************************");
        			glViewParent.removeView(glview);
                    ViewGroup parent = (ViewGroup) framelayout.getParent();
                    parent.removeView(framelayout);
        			framelayout = null;
        		}
			}
		});
	}

    // ---------------------------------------------------------------------------------------
	public void DoEUPolicyCheck(int resId)
	{
		// The notice appears only while the EUPREFS value is false. That value is written straight
		// after the dialog is posted, not when OK is pressed. Pressing OK reports resId through
		// HandleDialogBoxResult.
		if(NeedsEUWarning(CurrentActivity)==true)
		{
			if(thePreferences.ReadBool("EUPREFS", false)==false)
			{
				PopupOkDialog(
					"Google EU Policy Notice",
					"This app uses non-identifiable (anonymous) game data to improve targetted ads and analytics."
				,resId);
				thePreferences.Write( "EUPREFS", true );
			}
		}
	}
	
	/**
	 * Each GPS_ method passes the call to GPS when it exists. Without GPS, getters return an empty
	 * string or 0 and actions do nothing.
	 */
	public String GPS_GetAchievementIdFromIndex(int index)
	{
		if(GPS!=null)
			return GPS.GetAchievementIdFromIndex(index);
		else
			return "";
	}
	
	public int GPS_GetAchievementValue(String id)
	{
		if(GPS!=null)
			return GPS.GetAchievementValue(id);
		else
			return 0;
	}
	
	public int GPS_GetAchievementValueFromIndex(int index)
	{
		if(GPS!=null)
			return GPS.GetAchievementValueFromIndex(index);
		else
			return 0;
	}
	
	public int GPS_GetNumAchievements()
	{
		if(GPS!=null)
			return GPS.GetNumAchievements();
		else
			return 0;
	}
	
	public void GPS_PostToLeaderboard(String leaderboard, long score)
	{
		if(GPS!=null)
			GPS.PostToLeaderboard(leaderboard, score);
	}
	
	public void GPS_ReadAllAchievements()
	{
		if(GPS!=null)
			GPS.ReadAllAchievements();
	}
	
	public void GPS_SearchForPlayer()
	{
		if(GPS!=null)
			GPS.searchforPlayer();
	}
	
	public void GPS_SetAchievementValue(String id, int value)
	{
		if(GPS!=null)
			GPS.SetAchievementValue(id, value);
	}
		
	public void GPS_ShowAchievements()
	{
		if(GPS!=null)
			GPS.ShowAchievements();
	}
	
	public void GPS_ShowAllLeaderboards()
	{
		if(GPS!=null)
			GPS.ShowAllLeaderboards();
	}
	
	public void GPS_ShowLeaderboard(String leaderboard)
	{
		if(GPS!=null)
			GPS.ShowLeaderboard(leaderboard);
	}
	
	public void GPS_SignIn()
	{
		if(GPS!=null)
			GPS.signIn();
	}
	
	public void GPS_SignInSilently()
	{
		if(GPS!=null)
			GPS.signInSilently();
	}
	
	public void GPS_SignOut()
	{
		if(GPS!=null)
			GPS.signOut();
	}

	/**
	 * getIdentifier returns 0 when the package has no drawable named "logo". ShowBootImage treats
	 * 0 as no image.
	 */
	protected int GetBootImageResource()
	{
		return getResources().getIdentifier("logo", "drawable", getPackageName());
	}

	public String GetDeviceID()
	{
		return DeviceID;
	}
	
	/**
	 * Sets only the title and message; callers add the icon and buttons and show the dialog.
	 */
	public Builder GetDialogBuilder(String title, String text)
	{
		Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(title);
		dialog.setMessage(text);
		return dialog;
	}

	/**
	 * Reads the same key that SetHasPurchasedAnything writes, and returns false until that has
	 * happened.
	 */
	public boolean GetHasPurchasedAnything() // The ads are removed in this case
	{
		return( GetPrefs().ReadBool( PREFS_HAS_BROUGHT_NO_ADS, false ) );
	}

	public String GetLanguageCode()
	{
		return Locale.getDefault().getLanguage();
	}

	// Only check this periodically to avoid CPU overhead
	private long LastServicePoll	= 0;
	/**
	 * LastServicePoll holds the uptime at which the next poll is due, not when the last one
	 * happened. LastNetworkState caches the result: 0 before any poll, 1 for connected, 2 for not
	 * connected.
	 */
	private int LastNetworkState	= 0;
	/**
	 * Polls the connectivity service at most once per 10 seconds of uptime. Example: a call at
	 * uptime 5000 ms polls and sets the next due time to 15000, and calls before then return the
	 * cached state. An exception returns 0 and leaves the cached state as it was.
	 */
	public int GetNetworkState()
	{
		try
		{
			long CurrentTime = SystemClock.uptimeMillis();
			
			if(LastServicePoll<CurrentTime)
			{
				LastServicePoll	  = CurrentTime + 10000;
				ConnectivityManager conManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			    NetworkInfo activeNetwork = conManager.getActiveNetworkInfo();
			    if(activeNetwork==null) 
			    {
			    	// No active network, e.g. all data connections disabled.
			    	LastNetworkState = 2;
			    }
			    else
			    {
			    	LastNetworkState = ( activeNetwork.isConnected()) ? 1 : 2;
			    }
			 }
		}	
		catch(Exception e)
		{
			return(0); // fail
		}		    

		return(LastNetworkState);
	}

    public GamePrefs GetPrefs()
    {
    	return(thePreferences);
    }

    /**
     * Falls back to getHeight() when getSize() is missing, and to 0 on any other exception. On one
     * device model, matched through Build.MODEL, 20 pixels are subtracted.
     */
    public int GetScreenHeight()
    {
    	WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    	Display d = w.getDefaultDisplay();
		int ScreenHeight;
		try
		{
		    Point p = new Point();
		    d.getSize(p);
		    ScreenHeight = p.y;
		} 
		catch (NoSuchMethodError e) 
		{
			// getSize() is missing on this version of android, fall back to getHeight().
		    ScreenHeight = d.getHeight();
		}
		catch(Exception e)
		{
			Debug( "GetScreenWidth failed " + e.toString() );
			ScreenHeight = 0;
		}

		if("Kindle Fire".equals(android.os.Build.MODEL))
		{
			ScreenHeight-=20;
		}

    	return(ScreenHeight);
    }

	/**
	 * Estimates the screen diagonal in inches from pixels over dpi on each axis. Example: 1080 px
	 * at 400 xdpi is 2.7, and 1920 px at 400 ydpi is 4.8, giving sqrt(7.29 + 23.04) ≈ 5.51.
	 * Returns 7 if anything throws.
	 */
	public float GetScreenPhysicalScreenSize()
	{
		double x,y;
		
	    try
	    {
	    	DisplayMetrics dm = new DisplayMetrics();
	    	getWindowManager().getDefaultDisplay().getMetrics(dm);
	        x = Math.pow(GetScreenWidth()/dm.xdpi,2);
	        y = Math.pow(GetScreenHeight()/dm.ydpi,2);
	        return (float)Math.sqrt(x+y);
	    }
	    catch(Exception e)
	    {
	    	return(7); // some estimate when this method cant be used.
	    }
	}

    /**
     * Works like GetScreenHeight, but returns 0 straight away on failure and has no device-model
     * adjustment.
     */
    public int GetScreenWidth()
    {
    	WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    	Display d = w.getDefaultDisplay();
	
		int ScreenWidth;

		try
		{
		    Point p = new Point();
		    d.getSize(p);
		    ScreenWidth = p.x;
		} 
		catch (NoSuchMethodError e) 
		{
			// getSize() is missing on this version of android, fall back to getWidth().
		    ScreenWidth = d.getWidth();
		} 
		catch(Exception e)
		{
			Debug( "GetScreenWidth failed " + e.toString() );
			return(0);
		}

    	return(ScreenWidth);
    }

    /**
     * Returns the horizontal density in dots per inch, or 0 when the metrics cannot be read.
     * GetScreenYDPI does the same for the vertical axis.
     */
    public float GetScreenXDPI()
    {
    	WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    	Display d = w.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		try
		{
		    d.getMetrics(dm);
		    return dm.xdpi;
		} 
		catch (NoSuchMethodError e) 
		{
			// Ignore, 0 is returned
		}
		catch(Exception e)
		{
			Debug( "GetScreenXDPI failed " + e.toString() );
		}

		return 0;
    }

    public float GetScreenYDPI()
    {
    	WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    	Display d = w.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		try
		{
		    d.getMetrics(dm);
		    return dm.ydpi;
		} 
		catch (NoSuchMethodError e) 
		{
			// Ignore, 0 is returned
		}
		catch(Exception e)
		{
			Debug( "GetScreenYDPI failed " + e.toString() );
		}
		return 0;
    }

	/**
	 * Passed to GPS.Init in onCreate; subclasses can override it.
	 */
	protected String GetServerString()
	{
		return "none";
	}

	/**
	 * Maps the availability check to the SERVICESTATE_ constants. Success gives AVAILABLE, and a
	 * user-recoverable SERVICE_VERSION_UPDATE_REQUIRED gives UPDATE_REQUIRED. Every other code,
	 * and any exception, gives NOT_AVAILABLE.
	 */
	public int GooglePlus_GetServiceState()
	{
	    try
	    {
	        int returnValue = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	        if (returnValue == ConnectionResult.SUCCESS)
	        {
	            return SERVICESTATE_AVAILABLE;
	        }
	        else if(GooglePlayServicesUtil.isUserRecoverableError(returnValue) && returnValue == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED)
	        {
	        	Debug("GooglePlus service NEEDS UPDATE.");
	        	return SERVICESTATE_UPDATE_REQUIRED;
	        }
	     }
	     catch (Exception ignored){}
	     
	     Debug("GooglePlus service UNAVAILABLE.");
	     return SERVICESTATE_NOT_AVAILABLE;
	}

	/**
	 * onActivityResult passes every result here after GPS has seen it.
	 */
	public static native void GooglePlus_Native_OnActivityResult(Object activity_object, int requestCode, int resultCode, Object data_object);

	/**
	 * The Gyro_ getters return the first three rotation-vector components written by
	 * onSensorChanged. Gyro_GetGood tells whether any event has arrived yet.
	 */
	public boolean Gyro_GetGood()
    {
    	return GyroGood;
    }

	public float Gyro_GetX()
    {
    	return GyroX;
    }

	public float Gyro_GetY()
    {
    	return GyroY;
    }

	public float Gyro_GetZ()
    {
    	return GyroZ;
    }
	
	/**
	 * Key shared by SetHasPurchasedAnything and GetHasPurchasedAnything.
	 */
	private static final String PREFS_HAS_BROUGHT_NO_ADS		= "PREFS_HAS_BROUGHT_NO_ADS";
	public void SetHasPurchasedAnything()
	{
		GetPrefs().Write(PREFS_HAS_BROUGHT_NO_ADS, true);
	}
	
	/**
	 * The argument goes to getPackageInfo as a package name, and NameNotFoundException means it is
	 * not installed. It uses CurrentActivity's package manager, so onCreate must have run.
	 */
	public boolean IsAppInstalled(String uri)
	{
	    PackageManager pm = CurrentActivity.getPackageManager();
	    boolean app_installed = false;
	    try
	    {
	        pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
	        app_installed = true;
	    }
	    catch (PackageManager.NameNotFoundException e )
	    {
	        app_installed = false;
	    }
	    return app_installed ;
	}
	
	/**
	 * Starts TextEnter with the settings as extras. The int flags become booleans (non-zero means
	 * true), and the three resource IDs come from overridable getters that default to 0.
	 */
	public void LaunchTextBoxPopup(String startingText, String title, String hintText, int bPassword, int bEmail, int bNumber, int maxLength)
	{
		Intent intent = new Intent(this, TextEnter.class);

		intent.putExtra("com.tordeno.dev.fantastic.START_TEXT",			startingText);
		intent.putExtra("com.tordeno.dev.fantastic.EXTRA_TITLE",			title);
		intent.putExtra("com.tordeno.dev.fantastic.EXTRA_HINT",			hintText);
		intent.putExtra("com.tordeno.dev.fantastic.EXTRA_IS_PASSWORD",		bPassword!=0);
		intent.putExtra("com.tordeno.dev.fantastic.EXTRA_IS_EMAIL",		bEmail !=0);
		intent.putExtra("com.tordeno.dev.fantastic.EXTRA_IS_NUMBER",		bNumber!=0);
		intent.putExtra("com.tordeno.dev.fantastic.EXTRA_MAX_LENGTH",		maxLength);

		intent.putExtra("com.tordeno.dev.fantastic.EXTRA_RES_BACKGROUND",		GetTextBoxRes_Background());
		intent.putExtra("com.tordeno.dev.fantastic.EXTRA_RES_GAME_LOGO",		GetTextBoxRes_GameLogo());
		intent.putExtra("com.tordeno.dev.fantastic.EXTRA_RES_TORDENO_LOGO",	GetTextBoxRes_TordenoLogo());

		startActivity(intent);
	}
	
	/**
	 * Hands the Mp3Playback back as a plain Object handle. The other Mp3Playback_ methods take
	 * that handle; for null or any other type they return false or 0.0f and do nothing.
	 */
	public Object Mp3Playback_Allocate(String path)
	{
		return Mp3Playback.Allocate(path);
	}
	
	public boolean Mp3Playback_GetIsPlaying(Object model)
	{
		if (model != null && model instanceof Mp3Playback)
		{
			return((Mp3Playback)model).GetIsPlaying();
		}
		return(false);
	}
	
	public float Mp3Playback_GetPlaybackTime(Object model)
	{
		if (model != null && model instanceof Mp3Playback)
		{
			return((Mp3Playback)model).GetPlaybackTime();
		}
		return(0.0f);
	}
	
	public boolean Mp3Playback_Pause(Object model)
	{
		if (model != null && model instanceof Mp3Playback)
		{
			return((Mp3Playback)model).Pause();
		}
		return(false);
	}
	
	public boolean Mp3Playback_Play(Object model, boolean immediate)
	{
		if (model != null && model instanceof Mp3Playback)
		{
			return((Mp3Playback)model).Play(immediate);
		}
		return(false);
	}
	
	public boolean Mp3Playback_Resume(Object model)
	{
		if (model != null && model instanceof Mp3Playback)
		{
			return((Mp3Playback)model).Resume();
		}
		return(false);
	}
	
	public boolean Mp3Playback_SetVolume(Object model, float leftVol, float rightVol)
	{
		if (model != null && model instanceof Mp3Playback)
		{
			return((Mp3Playback)model).SetVolume(leftVol, rightVol);
		}
		return(false);
	}
	
	public boolean Mp3Playback_Stop(Object model)
	{
		if (model != null && model instanceof Mp3Playback)
		{
			return((Mp3Playback)model).Stop();
		}
		return(false);
	}

	/**
	 * A failure to start the viewer, such as no app able to open the URL, is only logged.
	 */
	public void OpenURL(String url)
	{
	    Intent i = new Intent(Intent.ACTION_VIEW);
	    i.setData(Uri.parse(url));
		try
		{
			startActivity(i);
		}
		catch(Exception e)
		{
			Debug("OpenURL(" + url + ") failed: " + e.getMessage());
		}
	}

	/**
	 * Works like OpenURL(String), but the result comes back to onActivityResult with resultID as
	 * the request code.
	 */
	public void OpenURL(String url, int resultID)
	{
	    Intent i = new Intent(Intent.ACTION_VIEW);
	    i.setData(Uri.parse(url));
		try
		{
			startActivityForResult(i, resultID);
		}
		catch(Exception e)
		{
			Debug("OpenURL(" + url + "," + resultID + ") failed: " + e.getMessage());
		}
	}
	
	//-----------------
	// Package methods
	//-----------------
	
	public boolean Package_CheckPermission(String permission)
	{
		// Checks the calling process or this app, so the result is true when this app itself holds
		// the permission.
		return(this.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
	}
	
	/**
	 * Reads a string from the application's manifest meta-data bundle. Returns null when the
	 * lookup throws.
	 */
	public String Package_GetMetaData(String key)
	{
		try
		{
			ApplicationInfo ai = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			Bundle map = ai.metaData;
			if(map == null)
			{
				Log.w("raz0r", "metaData is null. Unable to get meta data for " + key);
				for (String ss: map.keySet())
				{
					Debug("    [" + ss + "=" + map.get(ss) + "]");
				}
			}
			return(map.getString(key));
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.e("raz0r", "Exception in Package_GetMetaData() : Failed to load meta-data, NameNotFound: " + e.getMessage());
		}
		catch (Exception e)
		{
			Log.e("raz0r", "Exception in Package_GetMetaData() : e = " + e);
		}
		
		return(null);
	}
	
	/**
	 * Returns "unknown" when the package info cannot be read.
	 */
	public String Package_GetVersionName()
	{
		try
		{
			PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			return(packageInfo.versionName);
		}
		catch(Exception e)
		{
		}
		
		return("unknown");
	}
	
	/**
	 * Compares against the activity names the package manager lists for this package, so the
	 * argument must match those names exactly.
	 */
	public boolean Package_IsActivityDeclared(String activity)
	{
		try
		{
			PackageInfo packageInfo = getPackageManager().getPackageInfo( this.getPackageName(), PackageManager.GET_ACTIVITIES);
			if(packageInfo.activities != null)
			{
				for(int i = 0; i < packageInfo.activities.length; ++i)
				{
					if(activity.equals(packageInfo.activities[i].name))
						return(true); 
				}
			}
		}
		catch(Exception e)
		{
			 Log.e("raz0r", " Exception in Package_GetMetaData() : e = " + e);
		}	 
		
		Debug("Didn't find activity: " + activity);
		return(false);
	}
	
	/**
	 * Hands the work to GalleryImagePicker. onActivityResult sends REQUEST_PHOTO_PICKER results
	 * back to the same picker.
	 */
	public boolean PickImageFromGallery(String destFilename) 
	{  
		return GalleryImagePicker.PickImageFromGallery(this, destFilename); 
	}
	
    /**
     * Posts an information dialog with a single OK button. Pressing it reports resultID and true
     * to the native side through HandleDialogBoxResult.
     */
    protected void PopupOkDialog(String theTitle, String theText, int resultID)
    {
    	final int handle = resultID;
    	
    	// ok dialog box
		runOnUiThread(new Runnable()
		{
			private String	title;
			private String	message;
			int 			handle;

			// Init copies the arguments into the runnable's own fields and returns the runnable,
			// so it can be handed to runOnUiThread in one expression.
			public Runnable Init(String theTitle, String theText, int returnhandle)
			{
				title	= theTitle;
				message	= theText;
				handle	= returnhandle;
				return(this);
			}
			
			public void run()
			{	
				Builder ConfirmBox = GetDialogBuilder(title, message);
				ConfirmBox.setIcon(android.R.drawable.ic_dialog_info);
				ConfirmBox.setPositiveButton("OK",
					new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface thedialog, int which) 
						{ 
							RazorNativeActivity.HandleDialogBoxResult( handle, true ); 
						}
					});
				ConfirmBox.show();
			}
		}.Init(theTitle, theText, handle));
    }

    /**
     * Yes reports true and cancel reports false for resultID through HandleDialogBoxResult.
     * Closing the dialog without pressing either button reports nothing.
     */
    protected void PopupYesNoDialog(String theTitle, String theText, int resultID)
    {
    	final int handle = resultID;

		runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				Builder ConfirmBox = GetDialogBuilder(theTitle, theText);
				ConfirmBox.setIcon( android.R.drawable.ic_dialog_info );
				ConfirmBox.setPositiveButton( getString(android.R.string.yes), 
					new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface thedialog, int which) 
						{ 
							RazorNativeActivity.HandleDialogBoxResult( handle, true ); 
						}
					});
				ConfirmBox.setNegativeButton( getString(android.R.string.cancel), 
					new DialogInterface.OnClickListener() 
					{ 
						public void onClick(DialogInterface thedialog, int which) 
						{ 
							RazorNativeActivity.HandleDialogBoxResult( handle, false ); 
						} 
					});
				ConfirmBox.show();
			}
		});
	}

    /**
     * Same as PopupYesNoDialog, but the caller chooses both button labels.
     */
    protected void PopupYesNoDialogWithNamedButtons( String theTitle, String theText, String theYesText, String theNoText, int resultID)
    {
    	final int handle = resultID;
		runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				Builder ConfirmBox = GetDialogBuilder(theTitle, theText);
				ConfirmBox.setIcon( android.R.drawable.ic_dialog_info );
				ConfirmBox.setPositiveButton( theYesText, new DialogInterface.OnClickListener() { public void onClick(DialogInterface thedialog, int which) { RazorNativeActivity.HandleDialogBoxResult( handle, true ); } } );
				ConfirmBox.setNegativeButton( theNoText,  new DialogInterface.OnClickListener() { public void onClick(DialogInterface thedialog, int which) { RazorNativeActivity.HandleDialogBoxResult( handle, false ); } } );
				ConfirmBox.show();
			}
		});
	}
    public String RZFile_GetAPKPath()
    {
        return getPackageResourcePath();
    }
    
    public String RZFile_GetCacheDir()
    {
        return getCacheDir().getAbsolutePath();
    }
    
    /**
     * Uses the platform's external cache directory when it is available. If that is null or
     * throws, the usual path is built by hand; that path ends with a slash, unlike the normal
     * result.
     */
    public String RZFile_GetExternalCacheDir()
    {
    	String result = null;
    	try
    	{
    		File file = getExternalCacheDir();
    		if(file != null)
    			result = file.getAbsolutePath();
    	}
    	catch(Exception e)
    	{
    		
    	}
    	
    	if(result == null)
    		result = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getPackageName() + "/cache/";
    	return result;
    }
    
    public String RZFile_GetExternalFilesDir()
    {
        // Built by hand as for the external cache dir when the storage is unavailable.
        File file = getExternalFilesDir(null);
        if(file == null)
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getPackageName() + "/files/";
        return file.getAbsolutePath();
    }
    
    public String RZFile_GetFilesDir()
    {
        return getFilesDir().getAbsolutePath();
    }
    
    /**
     * Looks in the external storage root for the package name plus ".zip", then plus ".lzma".
     * Returns the first that exists, or an empty string when neither does.
     */
    public String RZFile_GetSDCardWADPath()
    {
		String WadName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName() + ".zip";
		Debug("Searching for wad file " + WadName);
		if(DoesFileExist(WadName)) 
		{   
			Debug("...Found! Using " + WadName);
			return WadName;
		}
		
		WadName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName() + ".lzma";
		Debug("Searching for wad file " + WadName);
		if(DoesFileExist(WadName))
		{
			Debug("...Found! Using " + WadName);
			return WadName;
		}
			
		return "";
    }
	/**
	 * Swaps the pending list for an empty one under the lock, then runs the taken list outside it.
	 * A runnable that calls RunOnGLThread therefore neither blocks nor changes the list being
	 * iterated, and its new work runs on the next call. Any runnable taking over 1000 ms is
	 * logged; for example, 2500 ms prints 2.5 seconds.
	 */
	public void RunAllGLRunnables()
	{
		ArrayList<Runnable> ThreadsToRun = null;
		
		// Steal semaphore list
		synchronized(RunnablesLock)
		{
			if(GLRunnables.size()>0)
			{
				ThreadsToRun = GLRunnables;
				GLRunnables = new ArrayList<Runnable>();
			}
		}
		
		// Run threads 
		if(ThreadsToRun!=null)
		{
	    	long startTime;
	    	long elapsedTime;

			Iterator<Runnable> i = ThreadsToRun.iterator();
			while(i.hasNext())
			{
				startTime = System.currentTimeMillis();
					i.next().run();
				elapsedTime = System.currentTimeMillis() - startTime;
				if(elapsedTime>1000)
				{
					float fTime = elapsedTime;
					fTime/=1000.0f;
					Debug("************** Warning, a runable on the GL thread took " + fTime + " seconds **************");
				}
			}
		}
	}
	
	/**
	 * Only queues the runnable. It runs the next time some thread calls RunAllGLRunnables.
	 */
	public void RunOnGLThread(Runnable r)
	{
		synchronized(RunnablesLock)
		{
			GLRunnables.add( r );
		}
	}

	/**
	 * Every SaveData_ method checks thePreferences for null. Before onCreate creates it, reads
	 * return the given default (an empty string for strings) and writes do nothing.
	 */
	public boolean SaveData_ReadBool( String varname, boolean defaultvalue )
	{
		if( thePreferences != null )
		{
			return thePreferences.ReadBool( varname, defaultvalue );
		}
		return( defaultvalue );
	}
	
	public float SaveData_ReadFloat( String varname, float defaultvalue )
	{
		if( thePreferences != null )
		{
			return thePreferences.ReadFloat( varname, defaultvalue );
		}
		return( defaultvalue );
	}
	
	public int SaveData_ReadInt( String varname, int defaultvalue )
	{
		if( thePreferences != null )
		{
			return thePreferences.ReadInt( varname, defaultvalue );
		}
		return( defaultvalue );
	}
	
	public String SaveData_ReadString( String varname )
	{
		if( thePreferences != null )
		{
			return thePreferences.ReadString( varname, "" );
		}
		else
		{
			return "";
		}
	}

	public void SaveData_WriteBool( String varname, boolean data )
	{
		if( thePreferences != null )
		{
			thePreferences.Write( varname, data );
		}
	}
	
	public void SaveData_WriteFloat( String varname, float data )
	{
		if( thePreferences != null )
		{
			thePreferences.Write( varname, data );
		}
	}

	public void SaveData_WriteInt( String varname, int data )
	{
		if( thePreferences != null )
		{
			thePreferences.Write( varname, data );
		}
	}
	
	public void SaveData_WriteString( String varname, String data )
	{
		if( thePreferences != null )
		{
			thePreferences.Write( varname, data );
			Debug( "Writting : " + varname + " with " + data );
		}
	}

	/**
	 * Offers a chooser limited to message/rfc822 handlers. Its result comes back to
	 * onActivityResult with request code 0.
	 */
	public void SendEmail( String subject, String body, String recipient )
	{
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL  , new String[]{ recipient});
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.putExtra(Intent.EXTRA_TEXT   , body);
		try
		{
			startActivityForResult(Intent.createChooser(i, "Send mail..."), 0);
		}
		catch(Exception e)
		{
			Debug("Failed to send email: " + e.getMessage());
		}
	}
	
    // ----------------------------------------------------------------------------
	// App life cycle handling
	// ----------------------------------------------------------------------------

	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) 
	{
		// Every result goes to GPS when present and then to the native side. Only
		// REQUEST_PHOTO_PICKER results also reach the image picker.
		Debug("Java onActivityResult(" + requestCode + "," + resultCode + ")");
		super.onActivityResult(requestCode, resultCode, data);
		
		if( GPS!=null)
		{
			GPS.onActivityResult(this, requestCode, resultCode, data);
		}
		GooglePlus_Native_OnActivityResult(this, requestCode, resultCode, data);
		
		if(requestCode == REQUEST_PHOTO_PICKER)
		{
			GalleryImagePicker.onActivityResult(this, resultCode, data);
	    }
	}

	@Override
	public void onBackPressed() 
	{
		Debug("Java onBackPressed");
		super.onBackPressed();
	}
	
    /**
     * Order matters here. glview must exist before CreateFrameLayout, framelayout before
     * ShowBootImage and setContentView, the library must be loaded before NativeCreate, and GPS
     * must be constructed before GPS.Init.
     */
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	Debug("************************ Java onCreate called ************************");

        SetScreenFlags();
        
        if( UsesGooglePlayServices() )
        {
        	GPS = new GPGS();
        }

        // Set early so that anything called later in onCreate can read the static references.
        CurrentActivity = this;
    	CurrentRaz0rActivity = this;
		MediatedAds = UseMediatedAds();

	    glview = new Raz0rView(this);
	    glview.setEGLContextClientVersion(2);
	    glview.setPreserveEGLContextOnPause(true);
	    
	    // onCreate runs on the UI thread, so this completes synchronously and framelayout is ready
	    // for the next steps.
	    CreateFrameLayout();
	    
		if(WantsBootScreen())
		{
			ShowBootImage();
		}

        setContentView(framelayout);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		
        ThePackageName = getPackageName();
        
        //get the unique id of the device
        DeviceID = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        
        // Created after setContentView. Until this line, the SaveData_ methods fall back to
        // defaults.
        thePreferences = new GamePrefs(this);
        
    	setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	
    	// Get an instance of the SensorManager
    	try
        {
    	        // If there is no rotation-vector sensor, mSensor stays null and onResume and
    	        // onPause skip sensor registration.
    	        mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
    	        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR); 
    	}
        catch( Exception e )
        {
        	Debug( "Doing sensor failed" );
        }        
        
        if(mSensor == null)
        {
        	// Grr no sensor!
        	Debug("No mSensor!!!!!!!!!!!!!");
        }

        // Every native method in this class needs this library, so none may be called before this
        // line.
        System.loadLibrary("app");
        
        if( UsesGooglePlayServices() )
        {
        	GPS.Init(this, GetServerString());
        }

		assetManager = getAssets();
        // Its result decides IsDebugBuild.
        IsDebugBuild = NativeCreate( this, assetManager );
		if( GetIsDebugBuild() )
		{
			Debug( "Running debug build" );
		}
			
	    glview.setRenderer(glview);
	
	    // The ad mediator, purchase and subscription objects are created last, after NativeCreate.
	    m_AdMediator = new AdMediator();
	    m_AdMediator.onCreate(this);
	    m_IAP = new IAP(this);
	    m_Sub = new Subscription(this);
	}

	/**
	 * Detaches glview, the boot view and framelayout from their parents and sets the static
	 * framelayout and boot view to null. Only then does it call NativeDestroy.
	 */
	@Override
	public void onDestroy()
	{
		Debug("Java onDestroy");
		super.onDestroy();
		
		if(glview!=null)
		{
			ViewGroup parent = (ViewGroup) glview.getParent();
			parent.removeView(glview);
			glview = null;
		}
		
		RemoveBootImage();

        if(framelayout!=null)
        {      
            ViewGroup parent = (ViewGroup) framelayout.getParent();
            parent.removeView(framelayout);
            framelayout = null;
        }
		
		NativeDestroy(this);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		// Catch various back buttons, and home (3)
		if ( keyCode == KeyEvent.KEYCODE_BACK ||
			 keyCode == KeyEvent.KEYCODE_MENU ||
			 keyCode == KeyEvent.KEYCODE_HOME )
		{
			HardwareBackButtonPressed();
			return( true );
		} 
		else
		{
			return( super.onKeyUp(keyCode, event) );
		}
	}
	
	/**
	 * Stores the new intent, so the handleIntent call in onResume logs it rather than the launch
	 * intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
		setIntent(intent);
	}	
	
	/**
	 * Pauses the GL view and stops sensor updates before telling the native side.
	 */
	@Override
	protected void onPause() 
	{
		Debug("Java onPause");
		super.onPause();
		
		if(glview!=null)
			glview.onPause();
		
		 if( this.mSensorManager != null && this.mSensor != null)
	        {
			        mSensorManager.unregisterListener(this);
	        }
		
		NativeOnPause(this);
	}

	@Override
	protected void onRestart()
	{
		Debug("Java onRestart");
		super.onRestart();
		NativeOnRestart(this);
	}

	/**
	 * Sensor updates at game rate resume before the GL view and the native side are resumed.
	 */
	@Override
	protected void onResume() 
	{
		Debug("Java onResume");
		super.onResume(); 

	if( this.mSensorManager != null && this.mSensor != null)
	{
        mSensorManager.registerListener(this, this.mSensor, SensorManager.SENSOR_DELAY_GAME);
	}
	
		if(glview!=null)
			glview.onResume();
		
		handleIntent(getIntent());
		NativeOnResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}
    
    /**
     * Native entry points implemented in the loaded library. Lifecycle calls receive the activity
     * object; the surface, touch, dialog and result callbacks take plain values.
     */
    public static final native boolean NativeCreate(Object activity, Object asset_manager);
	public static final native void NativeOnStart(Object activity);
	public static final native void NativeOnResume(Object activity);
	public static final native boolean NativeInit(int width, int height, Object activity);
	public static final native boolean NativeTick(Object activity);
	public static final native void NativeOnPause(Object activity);
	public static final native void NativeOnStop(Object activity);
	public static final native void NativeDestroy(Object activity);
	public static final native void NativeOnRestart(Object activity);

	public static final native void	HardwareBackButtonPressed();

	public static final native void	NativeReloadGL(int width, int height);
	public static final native void	NativeSurfaceChanged(int width, int height);
	
	public static final native void NativeTouchEvent	(int theDownOrUpFlag, float theX, float theY, int pointerid, boolean bUIOwnsTouch);
    public static final native void HandleDialogBoxResult( int resultID, boolean YesOrNo );

    public static final native boolean	GetAppWantsToShowDebugOutput();

    public static final native void PickImageFromGalleryResult(boolean success, String filename);
    public static final native void onTordenoEditTextResult(String text);

	/**
	 * Only logs the intent's extras, with a two-space indent.
	 */
	private void handleIntent(Intent intent) 
	{
		Debug("handleIntent()");
		Bundle extras = intent.getExtras();
		if (extras != null) 
		{
			for (String s: bundleToStringList(extras, 2))
			{
				Debug(s);
			}
		}
	}
	
	/**
	 * Flattens a bundle into lines, recursing into nested bundles with two more spaces at each
	 * level. Example: indent 2 and one key k holding 5 give "  Bundle{", "    k => 5;", "  }". A
	 * null bundle returns null.
	 */
	public static List<String> bundleToStringList(Bundle bundle, int indent)
	{
		if (bundle == null)
		{
			return(null); 
		}
		
		List<String> buffer = new ArrayList<String>();

		// Builds indent NUL characters and turns them into spaces; an indent of 0 gives an empty
		// prefix.
		String prefix = new String(new char[indent]).replace("\0", " "); 
		
		buffer.add(prefix + "Bundle{");
		
		for (String key: bundle.keySet())
		{
			Object element = bundle.get(key);
			buffer.add(prefix + "  " + key + " => " + element + ";");
			if (element instanceof Bundle)
			{
				buffer.addAll(bundleToStringList((Bundle)element, indent + 2));
			}
		}
		buffer.add(prefix + "}");
		return (buffer);
	}
	
	@Override
	protected void onStart() 
	{
		Debug("Java onStart");
		super.onStart();
		NativeOnStart(this);
	}

	@Override
	protected void onStop() 
	{
		Debug("Java onStop");
		super.onStop();
		NativeOnStop(this);
	}
	
	/**
	 * Passes the new surface size to NativeSurfaceChanged.
	 */
	public void onSurfaceChanged(int width,int height) 
    {	
		NativeSurfaceChanged(width, height);
    }

    public final void onAccuracyChanged(Sensor sensor, int accuracy) 
    {
    	// No need to handle, we are not using the accuracy of the sensor
    }

    /**
     * Copies the first three rotation-vector components and marks the readings as valid.
     */
    public final void onSensorChanged(SensorEvent event) 
    {
    	GyroX = event.values[0];
    	GyroY = event.values[1];
    	GyroZ = event.values[2];
    	GyroGood = true;
    }
    
	/**
	 * Each time the window regains focus, the screen flags are applied again. This has an effect
	 * only when RemoveNavBar is overridden to return true.
	 */
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		
		if(hasFocus)
		{
			if(glview!=null)
			{
				glview.getVisibility();
			}
		}
	
		super.onWindowFocusChanged(hasFocus);
		Debug("Java onWindowFocus");
		 
		if (hasFocus)
		{
			SetScreenFlags();	
		}
	}

	/**
	 * Default hooks for subclasses: no mediated ads, no boot background colour, no boot layout and
	 * no text-box images (0 means none).
	 */
	protected boolean UseMediatedAds() { return false; }
	protected int GetBootImageBackgroundColour() { return (0); }
    protected int GetBootLayoutResource() { return(0); }
	protected int GetTextBoxRes_Background()
	{
		return(0);
	}
	protected int GetTextBoxRes_GameLogo()
	{
		return(0);
	}
	protected int GetTextBoxRes_TordenoLogo()
	{
		return(0);
	}
	
	/**
	 * When true, onCreate shows the boot layout or logo over the GL view until RemoveBootImage is
	 * called.
	 */
	protected boolean WantsBootScreen()
	{
		return(true);
	}

	/**
	 * The action is prefixed with the package name. With package a.b and action "DAILY", the
	 * intent action becomes "a.b.DAILY". The three-argument CancelAlarm builds the same intent.
	 */
	protected void SetAlarm(Context context, Class<?> alarmReceiverClass, String alarmReceiverAction, long alarmTime)
	{
		alarmReceiverAction=getApplicationContext().getPackageName()+ "." +alarmReceiverAction;
		
		Intent theAlarmIntent = new Intent(context, alarmReceiverClass);
		theAlarmIntent.setAction(alarmReceiverAction);
		SetAlarm(context, theAlarmIntent, alarmTime);
	}
	
	// alarmTime is the wall clock time in milliseconds since the epoch
	protected void SetAlarm(Context context, Intent theAlarmIntent, long alarmTime)
	{
		// Request code 0 means a later alarm whose intent matches this one replaces it. RTC_WAKEUP
		// wakes the device at alarmTime.
		AlarmManager theAlarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, theAlarmIntent, PendingIntent.FLAG_IMMUTABLE);
		theAlarmManager.set( AlarmManager.RTC_WAKEUP , alarmTime, pi );
	}
	/**
	 * Builds an intent with no action, so it cancels only an alarm whose intent also had no
	 * action.
	 */
	protected void CancelAlarm(Context context, Class<?> alarmReceiverClass)
	{
		Intent theAlarmIntent = new Intent(context, alarmReceiverClass);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, theAlarmIntent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager theAlarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		theAlarmManager.cancel(pi);
	}
	/**
	 * Cancels an alarm set with a receiver class and action; the action is prefixed as in SetAlarm.
	 */
	protected void CancelAlarm(Context context, Class<?> alarmReceiverClass, String alarmReceiverAction)
	{
		Intent theAlarmIntent = new Intent(context, alarmReceiverClass);
		theAlarmIntent.setAction(getApplicationContext().getPackageName() + "." + alarmReceiverAction);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, theAlarmIntent, PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).cancel(pi);
	}
	/**
	 * Applies immersive full-screen flags that hide both the navigation and status bars. In sticky
	 * mode a swipe shows the bars only briefly.
	 */
	private void SetScreenFlags()
	{
		if( RemoveNavBar() == false )
		{
			return;
		}

	    final int flags = 
	    	View.SYSTEM_UI_FLAG_LAYOUT_STABLE 				|                 
			View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION	|
			View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN		|
	        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION			| 
	        View.SYSTEM_UI_FLAG_FULLSCREEN				|
	        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; 

		getWindow().getDecorView().setSystemUiVisibility(flags); 
	}
	
	/**
	 * The dialog has no buttons and cannot be cancelled, so it stays over the game. ShowNoNEON
	 * does the same with a CPU message.
	 */
	public void ShowInsufficientGLSupport()
	{
		runOnUiThread(new Runnable()
		{
			public void run() 
			{
				Builder ConfirmBox;
				ConfirmBox = GetDialogBuilder( "Sorry", "Your device has insufficient Open GL hardware to run this game." );
				Dialog d = ConfirmBox.create();
				d.setCancelable(false);
				d.show();
			}
		});
	}
	
	// call with different thread
	public void ShowNoNEON()
	{
		runOnUiThread(new Runnable()
		{
			public void run() 
			{
				Builder ConfirmBox;
				ConfirmBox = GetDialogBuilder( "Sorry", "Your device does not have the CPU features to run this game." );
				Dialog d = ConfirmBox.create();
				d.setCancelable(false);
				d.show();
			}
		});
	}
	
	/**
	 * Shows a dialog whose Ok button only closes it. Unlike PopupOkDialog, nothing is reported to
	 * the native side.
	 */
	public void ShowPopup_Information(String theTitle, String theText)
	{
		// show information dialog box box		
		runOnUiThread(new Runnable()
		{
			private String	Title;
			private String	Message;

			public Runnable Init(String theMessageTitle,String theMessageText)
			{
				Title	= theMessageTitle;
				Message = theMessageText;
				return(this);
			}
			
			public void run()
			{
				AlertDialog alertDialog;
				alertDialog = new AlertDialog.Builder(RazorNativeActivity.this).create();
				alertDialog.setTitle(Title);
				alertDialog.setMessage(Message);
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"Ok", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { return;  }  });
				alertDialog.show();
			}
		}.Init(theTitle,theText));
	}

	/**
	 * A layout from GetBootLayoutResource takes priority. Otherwise the "logo" drawable is shown
	 * centred, with an optional background colour. framelayout must already exist, which onCreate
	 * ensures.
	 */
	private void ShowBootImage()
	{
	    int BootLayoutResource = GetBootLayoutResource();
	    LayoutInflater li = LayoutInflater.from(this);
	    if(BootLayoutResource != 0)
	    {
	    	 BootImageView = li.inflate(BootLayoutResource, null);
	    }
	    else
	    {
	    	int imageResource = GetBootImageResource();
	     	if( imageResource>0 )
	     	{	     		
	    		LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams ( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	    		Params.gravity = Gravity.CENTER;

	    		ImageView bootImageView = new ImageView(this);
	    		BootImageView = bootImageView;
				bootImageView.setLayoutParams(Params);
		    	bootImageView.setImageResource(imageResource);
		    	
		    	int bgColour = GetBootImageBackgroundColour();
		    	if( bgColour!=0 )
		    	{
		    		bootImageView.setBackgroundColor(bgColour);
		    	}
	     	}
	    }
	    if(BootImageView != null)
	    {
	    	framelayout.addView(BootImageView);
	    }
	}

	/**
	 * Detaches the boot view and forgets it; calling this again does nothing.
	 */
	public static void RemoveBootImage()
	{
		if(BootImageView!=null)
		{
			ViewGroup parent = ((ViewGroup) BootImageView.getParent() );
			parent.removeView(BootImageView);
			BootImageView=null;
		}
	}
	
	/**
	 * Posts a short or long toast through runOnUiThread, so it can be called from any thread.
	 */
	public void ToastMessage(String theMessage, boolean LongToast)
	{
		runOnUiThread(new Runnable()
		{
			boolean LongToast;
			String	theMessage;
			
			Runnable Init(String theMsg, boolean bLongToast ) 
			{ 
				theMessage	= theMsg;
				LongToast	= bLongToast;
				return(this); 
			}

			public void run() 
			{
				Toast t = Toast.makeText(getApplicationContext(), theMessage, LongToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
				t.show();
			}
		}.Init(theMessage,LongToast));
	}

	public AdMediator m_AdMediator;
	/**
	 * Both accessors return the same mediator. The Object form, like getIAP and getSub, gives
	 * callers an untyped handle.
	 */
	public AdMediator getAdMediator()	{ return( m_AdMediator ); }
	public Object getAdMediatorObject()	{ return( m_AdMediator ); }
	
	/**
	 * Looks up a string resource by name. Returns defaultValue when no such resource exists or the
	 * lookup fails.
	 */
	public String getStringResourceByName(String stringName, String defaultValue)
	{
		try
		{
			String packageName = getPackageName();
			int resId = getResources().getIdentifier(stringName, "string", packageName);
			if(resId != 0)
			{
				return getString(resId);
			}
		}
		catch(Exception e)
		{
			Debug("getStringResourceByName failed: " + e.getMessage());
		}
		return defaultValue;
	}
	
	public IAP m_IAP;
	public Object getIAP()	{ return( m_IAP ); }
	public Object getSub()	{ return( m_Sub ); }
}
