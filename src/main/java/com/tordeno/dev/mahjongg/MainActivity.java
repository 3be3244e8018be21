/*
 * Configures the shared native activity for this game. On create it runs the base setup, routes
 * the hardware volume keys to the music stream and hides the ad banner. The overrides turn on Play
 * services and mediated ads and supply the boot image and its background colour. On restart it
 * refreshes all in-app purchase states.
 */
package com.tordeno.dev.mahjongg;

import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;

import com.tordeno.dev.raz0r.RazorNativeActivity;

public class MainActivity extends RazorNativeActivity 
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        Log.d("raz0r",">>>onCreate");
		super.onCreate(savedInstanceState);
    	// Volume keys now change the music stream rather than the ringer while this activity is in
    	// front.
    	setVolumeControlStream(AudioManager.STREAM_MUSIC);
		m_AdMediator.SetBannerVisibility(false);
	}

	@Override
	protected boolean UsesGooglePlayServices()
	{
		return true;
	}

	@Override
	protected boolean UseMediatedAds()
	{
		return true;
	}

	@Override
	protected  int GetBootImageResource()
	{
		return 2131230974;
	}

	@Override
	protected  int GetBootImageBackgroundColour()
	{
		return 0xffe4c799;
	}

	@Override
	public void onRestart()
	{
		Log.d("raz0r",">>>onRestart");
		super.onRestart();
		// Purchase states are refreshed each time the activity returns from being stopped, after
		// the base restart logic has run.
		m_IAP.UpdateAllStates();
	}
}
