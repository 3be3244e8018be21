/*
 * Decides whether the advert provider should use personalised ads, and when it may start serving,
 * using the ads consent library. onCreate must run before ShowForm. It first guesses from
 * RazorNativeActivity.NeedsEUWarning and then requests the stored consent status. Outside the EEA,
 * the result enables personalised ads and serves. Inside it, a known status sets personalisation
 * and serves, while an unknown status loads and shows the consent form. Closing the form records
 * the choice and serves, and each failure callback still serves. Provider calls go through
 * null-checking wrappers.
 */
package com.tordeno.dev.raz0r;

import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class Consent {

        private RazorNativeActivity m_RzActivity;
		private ConsentInformation consentInformation;
		private ConsentForm form;
		/**
		 * Last status received from the consent info update; it stays UNKNOWN until that callback
		 * runs.
		 */
		private ConsentStatus status = ConsentStatus.UNKNOWN;
        private boolean WithinEU;
        private AdvertProviderInterface AdMob;

		public Consent(){
          form = null;
          WithinEU = false;
          AdMob = null;
		}

		ConsentStatus GetStatus(){
            return status;
        }

        public boolean GetEUStatus(){return WithinEU;}

		public void printf(String string){
			Log.w("raz0r ",(string == null) ? "" : string);
		}

        public void ShowForm()
        {
        	// Any earlier form is discarded and a fresh one loaded each time. The form appears
        	// only once loading completes, in onConsentFormLoaded.
        	if(form!=null) form = null;
           	LoadForm();
        }

        public boolean GetConsentStatus()
        {
        	// With no provider attached, personalised ads are reported as enabled.
        	if(AdMob!=null) return AdMob.GetUsePersonalisedAds();
        	return true;
        }

        void SafeSetUsePersonalisedAds(boolean b)
        {
          if(AdMob!=null)AdMob.SetUsePersonalisedAds(b);
        }

		void SafeServeAds()
        {
           if(AdMob!=null)AdMob.ServeAds();
        }

 	    void LoadForm() {
		    URL privacyUrl = null;
		    try {
			    privacyUrl = new URL("http://www.studio.example/privacy.php");
		    } catch (MalformedURLException e) {
			    e.printStackTrace();
		    }
		    form = new ConsentForm.Builder(m_RzActivity, privacyUrl)
		    .withListener(new ConsentFormListener() {
			    @Override
			    public void onConsentFormLoaded() {
				    printf("onConsentFormLoaded");
				    // Shown from the loaded callback, so showing always follows a completed load.
				    form.show();
			    }

			    @Override
			    public void onConsentFormOpened() {

			    }

			    @Override
			    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {

				    // Any status other than PERSONALIZED, including UNKNOWN, turns personalisation
				    // off.
				    if (consentStatus == ConsentStatus.PERSONALIZED)
				    {
					   //--------------------------------------
					   // User is presented with two choices.
					   // a) Personalised ads (PERSONALIZED)
					   // b) Non-personalised (NON_PERSONALIZED)
					   //--------------------------------------
					   SafeSetUsePersonalisedAds(true);
					}
					else
				    {
					   //--------------------------------------
					   // Non-personalised
					   //--------------------------------------
 					   SafeSetUsePersonalisedAds(false);
				    }
				    // Ads are served whatever the user chose.
				    SafeServeAds();
			    }

			    @Override
				public void onConsentFormError(String errorDescription) {
			    // A form error still serves ads, with whatever personalisation was last set.
			    SafeServeAds();
			    }
		    })
		    .withPersonalizedAdsOption()
		    .withNonPersonalizedAdsOption()
		    .build();

		    form.load();
	    }
        //---------------------------------------------------------------------
        // ENTRY POINT
        //---------------------------------------------------------------------
		void onCreate(RazorNativeActivity activity, AdvertProviderInterface AdvertProvider)
		{
            m_RzActivity = activity;

			//----------------------------------------------------------------
            // Store reference to the advert provider.
			//----------------------------------------------------------------
			AdMob = AdvertProvider;

			// This is a provisional choice; the consent update callback may overwrite both the
			// personalisation and WithinEU.
			if ( RazorNativeActivity.NeedsEUWarning(activity) )
			{
			   // non-personalised
				printf("Probably EU, set non-personalised.");
                SafeSetUsePersonalisedAds(false);
			   WithinEU = true;
			}
			else
			{
			   // Personalised
 				printf("Probably non-EU, set personalised.");
                SafeSetUsePersonalisedAds(true);
			    WithinEU = false;
			}

			consentInformation = ConsentInformation.getInstance(activity);
			String[] publisherIds = {"pub-0000000000000000"};	// Publisher ID
			printf("Requesting consent...");
			consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
				@Override
				public void onConsentInfoUpdated(ConsentStatus consentStatus)
				{
					printf("onConsentInfoUpdated : "+consentStatus);
                    status = consentStatus;

				  	// The library's own location check replaces the earlier guess.
				  	if(!consentInformation.isRequestLocationInEeaOrUnknown())
					{
                        WithinEU = false;
                        SafeSetUsePersonalisedAds(true);
                        SafeServeAds();
					   printf("NON-EU : Serving personalised ads");
					}
					else
					{
						WithinEU = true;

					    if (consentStatus == ConsentStatus.UNKNOWN) {
					      printf("EU & UNKNOWN consent : showing form");
					      // In this branch, serving waits until the form is closed or fails.
					      ShowForm();
				  		}
					  	else
					    {
					     if (consentStatus == ConsentStatus.PERSONALIZED )
					     {
						   printf("EU & PERSONALIZED - Showing personalised ads");
						   SafeSetUsePersonalisedAds(true);
						 }
						 else
						 {
						   printf("EU & NON-PERSONALIZED - Showing non-personalised ads");
						   SafeSetUsePersonalisedAds(false);
					     }

					     SafeServeAds();
					   }
					}
				}

				@Override
				public void onFailedToUpdateConsentInfo(String errorDescription)
				{
					printf("onFailedToUpdateConsentInfo :"+errorDescription);
                    // Ads are still served, with the provisional personalisation set at the start
                    // of onCreate.
                    SafeServeAds();
				}
			});

		}

}
